/*
 * Stand-in for the BatMobi SDK, which is not served. A load hands the listener the ad of the type
 * it asks for; a type that BatMobi does not know, such as -1, fails.
 */
package com.batmobi;

import android.content.Context;

public class BatmobiLib {
    public static void init(Context context, String appKey) {
    }

    public static void load(BatAdBuild build) {
        if (build.mAdType == BatAdType.Banner.BANNER_320X50.getType()) {
            build.mListener.onAdLoadFinish(new BatBannerAd(build.mContext, build.mListener));
        } else if (build.mAdType == BatAdType.Banner.MEDIUM_300X250.getType()) {
            build.mListener.onAdLoadFinish(new BatRectangleBanner(build.mContext, build.mListener));
        } else if (build.mAdType == BatAdType.INTERSTITIAL_320X480.getType()) {
            build.mListener.onAdLoadFinish(new BatInterstitialAd(build.mListener));
        } else {
            build.mListener.onAdError(new AdError());
        }
    }
}
