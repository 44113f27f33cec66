/*
 * Loads and shows BatMobi interstitials for MoPub custom events. After validating the extras, it
 * initializes BatmobiLib once through a static flag and loads a fixed 320x480 interstitial type.
 * The listener stores the loaded ad and forwards shown, dismissed and clicked events to MoPub.
 * showInterstitial and onInvalidate both act on the stored ad, which is set only after a
 * successful load.
 */
package com.mopub.mobileads;

import android.content.Context;

import com.batmobi.AdError;
import com.batmobi.BatAdBuild;
import com.batmobi.BatAdType;
import com.batmobi.BatInterstitialAd;
import com.batmobi.BatmobiLib;
import com.batmobi.IAdListener;

import java.util.Map;

public class BatMobiInterstitial extends CustomEventInterstitial {
    /**
     * This flag is separate from BatMobiBanner's, so the first interstitial load initializes the
     * SDK with its own app key.
     */
    public static boolean IS_SDK_INITIALIZED = false;
    private BatInterstitialAd mInterstitialAd;

    private static final String APP_KEY = "app_key";
    private static final String PLACEMENT_ID = "placement_id";

    @Override
    protected void loadInterstitial(Context context, final CustomEventInterstitialListener customEventInterstitialListener,
                                    Map<String, Object> localExtras, Map<String, String> serverExtras) {
        if (extrasAreValid(serverExtras)) {
            String appKey = serverExtras.get(APP_KEY);
            String placementId = serverExtras.get(PLACEMENT_ID);

            if (!IS_SDK_INITIALIZED) {
                IS_SDK_INITIALIZED = true;
                BatmobiLib.init(context.getApplicationContext(), appKey);
            }

            // The ad type is fixed and does not depend on any server extra.
            BatAdBuild.Builder builder = new BatAdBuild.Builder(
                    context,
                    placementId, BatAdType.INTERSTITIAL_320X480.getType()
                    , new IAdListener() {
                @Override
                public void onAdError(AdError adError) {
                    // Every BatMobi error is reported as NO_FILL.
                    customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.NO_FILL);
                }

                @Override
                public void onAdLoadFinish(Object obj) {
                    // Only a BatInterstitialAd counts as a successful load.
                    if (obj instanceof BatInterstitialAd) {
                        mInterstitialAd = (BatInterstitialAd) obj;
                        customEventInterstitialListener.onInterstitialLoaded();
                    } else {
                        customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.NO_FILL);
                    }
                }

                @Override
                public void onAdShowed() {
                    customEventInterstitialListener.onInterstitialShown();
                }

                @Override
                public void onAdClosed() {
                    customEventInterstitialListener.onInterstitialDismissed();
                }

                @Override
                public void onAdClicked() {
                    customEventInterstitialListener.onInterstitialClicked();
                }
            });

            BatmobiLib.load(builder.build());
        } else {
            customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void showInterstitial() {
        // mInterstitialAd is set only in onAdLoadFinish, so this needs a successful load first.
        mInterstitialAd.show();
    }

    @Override
    protected void onInvalidate() {
        if (mInterstitialAd != null) {
            // Releases the SDK ad and then drops the reference, so a repeated invalidation does
            // nothing.
            mInterstitialAd.onDestory();
            mInterstitialAd = null;
        }
    }

    /**
     * Only the presence of the keys is checked; their values are not.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        return serverExtras != null && serverExtras.containsKey(APP_KEY)
                && serverExtras.containsKey(PLACEMENT_ID);
    }

}
