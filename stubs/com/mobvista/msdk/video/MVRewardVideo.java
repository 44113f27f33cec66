/*
 * Stand-in for the Mobvista SDK, which is not served: a reward video of one unit. A load fails for
 * an empty unit id; a show starts at once and posts the end of a completed view, with the unit's
 * reward, to the main looper.
 */
package com.mobvista.msdk.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MVRewardVideo {
    /** The reward that the units of this stand-in grant. */
    private static final String REWARD_NAME = "coins";
    private static final int REWARD_AMOUNT = 10;

    private final String mUnitId;
    private MVRewardVideoListener mListener;
    private boolean mReady;

    public static void init(Context context, String appId, String appKey) {
    }

    public MVRewardVideo(Activity activity, String unitId) {
        mUnitId = unitId;
    }

    public void setListener(MVRewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        mReady = mUnitId != null && !mUnitId.isEmpty();
        if (mReady) {
            mListener.onLoadSuccess();
        } else {
            mListener.onLoadFailed("empty unit id");
        }
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * This stub ignores the user id, whereas the Mobvista SDK passes it on with the reward for
     * server-side reward callbacks.
     */
    public void show(String userId) {
        mReady = false;
        mListener.onShow();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onClose(true, REWARD_NAME, REWARD_AMOUNT);
                }
            }
        });
    }
}
