/*
 * Stand-in for the CloudTech SDK, which is not served: one CloudTech ad. Shown as an interstitial,
 * it posts its close to the main looper.
 */
package com.cloudtech.ads.core;

import android.os.Handler;
import android.os.Looper;

import com.cloudtech.ads.callback.CTAdEventListener;

public class CTNative {
    private final CTAdEventListener mListener;
    boolean mLoaded;

    CTNative(CTAdEventListener listener) {
        mListener = listener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void showAsInterstitial() {
        mLoaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdviewClosed(CTNative.this);
            }
        });
    }
}
