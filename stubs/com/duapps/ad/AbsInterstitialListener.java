/* Stand-in for the DU ad SDK, which is not served: what a DU interstitial reports. */
package com.duapps.ad;

public abstract class AbsInterstitialListener {
    public abstract void onAdPresent();

    public abstract void onAdClicked();

    public abstract void onAdDismissed();

    public abstract void onAdReceive();

    public abstract void onAdFail(int errorCode);
}
