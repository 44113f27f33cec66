/*
 * Stand-in for the DU ad SDK, which is not served: a DU video. A load makes it playable for a
 * placement id that the DU config names; a play starts at once and posts the end of a successful
 * view to the main looper.
 */
package com.duapps.ad.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.AdError;
import com.duapps.ad.base.DuAdNetwork;

public class DuVideoAd {
    private final int mPid;
    private DuVideoAdListener mListener;
    private boolean mPlayable;

    DuVideoAd(int pid) {
        mPid = pid;
    }

    public void setListener(DuVideoAdListener listener) {
        mListener = listener;
    }

    public void clearListener() {
        mListener = null;
    }

    public void load() {
        mPlayable = DuAdNetwork.serves(mPid);
        if (mPlayable) {
            mListener.onAdPlayable();
        } else {
            mListener.onAdError(new AdError(AdError.NO_FILL_ERROR_CODE));
        }
    }

    public boolean isAdPlayable() {
        return mPlayable;
    }

    /**
     * This stub ignores the context, whereas the DU SDK plays the video in a screen it opens from
     * that context.
     */
    public void playAd(Context context) {
        mPlayable = false;
        mListener.onAdStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdEnd(new AdResult(true));
                }
            }
        });
    }
}
