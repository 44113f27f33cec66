/*
 * Wraps an external ad SDK's interstitial as a MoPub custom event. loadInterstitial checks the
 * server extras, initialises the SDK with the ad unit id and preloads an ad, passing the SDK's
 * callbacks on to MoPub's listener. The ad object delivered on success is kept in a field so that
 * showInterstitial can display it later. onInvalidate clears the stored ad and listener, so a
 * later show does nothing.
 */
package com.mopub.mobileads;

import android.content.Context;

import com.cloudtech.ads.callback.CTAdEventListener;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.cloudtech.ads.vo.AdsNativeVO;

import java.util.Map;

public class YeahMobiInterstitial extends CustomEventInterstitial{
    private static final String ADUNIT_ID = "adunit_id";
    private CustomEventInterstitialListener mCustomEventInterstitialListener;
    private CTNative mCTNative;

    @Override
    protected void loadInterstitial(Context context, final CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {

        // Fails with INTERNAL_ERROR when the extras are null or have no "adunit_id" key, before
        // anything is initialised.
        if (!extrasAreValid(serverExtras)) {
            customEventInterstitialListener
                    .onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
            return;
        }

        String adUnitID = serverExtras.get(ADUNIT_ID);
        // Kept so showInterstitial can report onInterstitialShown; the callbacks below use the
        // final parameter directly, not this field.
        this.mCustomEventInterstitialListener = customEventInterstitialListener;
        CTService.init(context, adUnitID);
        CTService.preloadInterstitial(adUnitID, true, true, context, new CTAdEventListener() {
            @Override
            public void onAdviewGotAdSucceed(CTNative ctNative) {
                // Stored before reporting loaded, so a show triggered from onInterstitialLoaded
                // finds the ad.
                mCTNative = ctNative;
                customEventInterstitialListener.onInterstitialLoaded();
            }

            @Override
            public void onAdviewGotAdFail(CTNative ctNative) {
                customEventInterstitialListener
                        .onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
            }

            // Entering the landing page and onAdviewClicked both map to onInterstitialClicked.
            @Override
            public void onAdviewIntoLandpage(CTNative ctNative) {
                customEventInterstitialListener.onInterstitialClicked();
            }

            @Override
            public void onStartLandingPageFail(CTNative ctNative) {

            }

            @Override
            public void onAdviewDismissedLandpage(CTNative ctNative) {

            }

            @Override
            public void onAdviewClicked(CTNative ctNative) {
                customEventInterstitialListener.onInterstitialClicked();
            }

            @Override
            public void onAdviewClosed(CTNative ctNative) {
                customEventInterstitialListener.onInterstitialDismissed();
            }

            @Override
            public void onInterstitialLoadSucceed(CTNative ctNative) {

            }

            @Override
            public void onAdviewDestroyed(CTNative ctNative) {

            }

            @Override
            public void onAdsVoGotAdSucceed(AdsNativeVO adsNativeVO) {

            }
        });
    }

    @Override
    protected void showInterstitial() {
        // Shows only if a success callback delivered an ad and the SDK reports it loaded;
        // otherwise it returns silently without reporting a failure.
        if (mCTNative != null && mCTNative.isLoaded()) {
            mCTNative.showAsInterstitial();
            if (mCustomEventInterstitialListener != null) {
                mCustomEventInterstitialListener.onInterstitialShown();
            }
        }
    }

    @Override
    protected void onInvalidate() {
        mCTNative = null;
        mCustomEventInterstitialListener = null;
    }

    /**
     * Null-safe: a null map returns false instead of throwing.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        return (serverExtras != null && serverExtras.containsKey(ADUNIT_ID));
    }

}
