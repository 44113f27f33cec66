/*
 * Stand-in for the DU ad SDK, which is not served: a DU banner, a plain view. A load succeeds for
 * a placement id that the DU config names.
 */
package com.duapps.ad.banner;

import android.content.Context;
import android.view.View;

import com.duapps.ad.base.DuAdNetwork;

public class BannerAdView extends View {
    private final int mPid;
    private BannerListener mListener;

    public BannerAdView(Context context, int pid, int option, BannerListener listener) {
        super(context);
        mPid = pid;
        mListener = listener;
    }

    /**
     * This stub ignores the style, so no close button appears, whereas the DU SDK places one by
     * it.
     */
    public void setCloseStyle(BannerCloseStyle style) {
    }

    public void load() {
        if (DuAdNetwork.serves(mPid)) {
            mListener.onAdLoaded();
        } else {
            mListener.onError("no ad for placement " + mPid);
        }
    }

    public void onDestory() {
        mListener = null;
    }
}
