/*
 * Stand-in for the DU ad SDK, which is not served: a DU interstitial. A load succeeds for a
 * placement id that the DU config names; a show presents the ad at once and posts its dismissal
 * to the main looper.
 */
package com.duapps.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.base.DuAdNetwork;

public class InterstitialAd {
    public enum Type {
        SCREEN
    }

    private final int mPid;
    private AbsInterstitialListener mListener;

    /**
     * This stub ignores the activity and the type; the DU SDK needs the activity to show the
     * interstitial in it.
     */
    public InterstitialAd(Activity activity, int pid, Type type) {
        mPid = pid;
    }

    public void setInterstitialListener(AbsInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        if (DuAdNetwork.serves(mPid)) {
            mListener.onAdReceive();
        } else {
            mListener.onAdFail(AdError.NO_FILL_ERROR_CODE);
        }
    }

    public void show() {
        mListener.onAdPresent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdDismissed();
                }
            }
        });
    }

    public void destory() {
        mListener = null;
    }
}
