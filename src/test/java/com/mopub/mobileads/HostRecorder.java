/*
 * Records the callbacks a host would receive. listener turns this handler into a dynamic proxy for
 * any listener interface, and every call on that proxy runs invoke. invoke logs the method name
 * plus the error codes or reward found among the arguments, and keeps the latest View passed. The
 * tests then compare events with an expected ordered list.
 */
package com.mopub.mobileads;

import android.view.View;

import com.google.android.gms.ads.reward.RewardItem;
import com.mopub.common.MoPubReward;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Hears what a host (MoPub or AdMob) hears from an adapter: any host listener interface, each call
 * kept as its method name followed by its error code or reward.
 */
public class HostRecorder implements InvocationHandler {
    public final List<String> events = new ArrayList<>();
    public View view;

    public <T> T listener(Class<T> type) {
        // Every proxy made here shares this recorder's events list, so listeners of several types
        // record into one ordered list.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        // equals, hashCode and toString on the proxy are answered by the recorder itself and are
        // not logged as events.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        StringBuilder event = new StringBuilder(method.getName());
        // A callback with no arguments gets null args and is recorded as its bare name.
        for (Object arg : args == null ? new Object[0] : args) {
            if (arg instanceof View) {
                // A View argument is stored, the latest one winning, and adds nothing to the event
                // text.
                view = (View) arg;
            } else if (arg instanceof MoPubErrorCode) {
                event.append(' ').append(((MoPubErrorCode) arg).name());
            } else if (arg instanceof Integer) {
                // An AdMob error code is appended as a number: onAdFailedToLoad(adapter, 3)
                // becomes "onAdFailedToLoad 3". Arguments of other types, such as the adapter
                // itself, are skipped.
                event.append(' ').append(arg);
            } else if (arg instanceof MoPubReward) {
                event.append(' ').append(((MoPubReward) arg).getLabel()).append(' ').append(((MoPubReward) arg).getAmount());
            } else if (arg instanceof RewardItem) {
                event.append(' ').append(((RewardItem) arg).getType()).append(' ').append(((RewardItem) arg).getAmount());
            }
        }
        events.add(event.toString());
        // Returning null fits listener methods that return void or an object. A method that
        // returns a primitive would make the proxy throw.
        return null;
    }
}
