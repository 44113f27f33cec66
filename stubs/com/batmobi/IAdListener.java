/* Stand-in for the BatMobi SDK, which is not served: what a BatMobi ad reports. */
package com.batmobi;

public interface IAdListener {
    void onAdError(AdError adError);

    void onAdLoadFinish(Object ad);

    void onAdShowed();

    void onAdClosed();

    void onAdClicked();
}
