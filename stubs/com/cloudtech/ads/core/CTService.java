/*
 * Stand-in for the CloudTech SDK, which is not served. A preload hands the listener a loaded
 * interstitial; an empty ad unit id fails.
 */
package com.cloudtech.ads.core;

import android.content.Context;

import com.cloudtech.ads.callback.CTAdEventListener;

public class CTService {
    public static void init(Context context, String adUnitId) {
    }

    public static void preloadInterstitial(String adUnitId, boolean arg1, boolean arg2, Context context,
                                           CTAdEventListener listener) {
        CTNative ctNative = new CTNative(listener);
        if (adUnitId == null || adUnitId.isEmpty()) {
            listener.onAdviewGotAdFail(ctNative);
        } else {
            ctNative.mLoaded = true;
            listener.onAdviewGotAdSucceed(ctNative);
        }
    }
}
