/* Stand-in for the DU ad SDK, which is not served: where a banner's close button sits. */
package com.duapps.ad.banner;

public enum BannerCloseStyle {
    STYLE_TOP
}
