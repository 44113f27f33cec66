/* Stand-in for the DU ad SDK, which is not served: what a DU video reports. */
package com.duapps.ad.video;

import com.duapps.ad.AdError;

public interface DuVideoAdListener {
    void onAdStart();

    void onAdEnd(AdResult adResult);

    void onAdError(AdError adError);

    void onAdPlayable();
}
