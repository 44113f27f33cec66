/*
 * Stand-in for the BatMobi SDK, which is not served: a 320x480 interstitial. A show reports it
 * shown at once and posts its close to the main looper.
 */
package com.batmobi;

import android.os.Handler;
import android.os.Looper;

public class BatInterstitialAd {
    private IAdListener mListener;

    BatInterstitialAd(IAdListener listener) {
        mListener = listener;
    }

    public void show() {
        mListener.onAdShowed();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdClosed();
                }
            }
        });
    }

    public void onDestory() {
        mListener = null;
    }
}
