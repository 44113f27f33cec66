/* Stand-in for the DU ad SDK, which is not served: what a DU banner reports. */
package com.duapps.ad.banner;

public interface BannerListener {
    void onAdLoaded();

    void onError(String message);
}
