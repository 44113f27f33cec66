/* Stand-in for the BatMobi SDK, which is not served: a 300x250 banner. */
package com.batmobi;

import android.content.Context;

public class BatRectangleBanner extends BatBannerAd {
    BatRectangleBanner(Context context, IAdListener listener) {
        super(context, listener);
    }
}
