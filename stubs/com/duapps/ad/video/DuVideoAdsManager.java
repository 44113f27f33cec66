/* Stand-in for the DU ad SDK, which is not served: hands out the video of a placement id. */
package com.duapps.ad.video;

import android.content.Context;

public class DuVideoAdsManager {
    public static DuVideoAd getVideoAd(Context context, int pid) {
        return new DuVideoAd(pid);
    }
}
