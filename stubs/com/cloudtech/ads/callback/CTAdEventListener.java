/* Stand-in for the CloudTech SDK, which is not served: what a CloudTech ad reports. */
package com.cloudtech.ads.callback;

import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.vo.AdsNativeVO;

public interface CTAdEventListener {
    void onAdviewGotAdSucceed(CTNative ctNative);

    void onAdviewGotAdFail(CTNative ctNative);

    void onAdviewIntoLandpage(CTNative ctNative);

    void onStartLandingPageFail(CTNative ctNative);

    void onAdviewDismissedLandpage(CTNative ctNative);

    void onAdviewClicked(CTNative ctNative);

    void onAdviewClosed(CTNative ctNative);

    void onInterstitialLoadSucceed(CTNative ctNative);

    void onAdviewDestroyed(CTNative ctNative);

    void onAdsVoGotAdSucceed(AdsNativeVO adsNativeVO);
}
