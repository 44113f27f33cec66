/*
 * Loads BatMobi banners for MoPub custom events. loadBanner validates the server extras,
 * initializes BatmobiLib at most once through a static flag, maps the width and height to a
 * BatMobi banner type, and starts the load. The listener stores whichever ad object arrives and
 * hands its view to MoPub. onInvalidate cleans up and drops whichever ad was stored.
 */
package com.mopub.mobileads;

import android.content.Context;

import com.batmobi.AdError;
import com.batmobi.BatAdBuild;
import com.batmobi.BatAdType;
import com.batmobi.BatBannerAd;
import com.batmobi.BatRectangleBanner;
import com.batmobi.BatmobiLib;
import com.batmobi.IAdListener;

import java.util.Map;

public class BatMobiBanner extends CustomEventBanner {
    /**
     * This flag is static and shared by all banner instances. BatMobiInterstitial keeps its own
     * flag, so each class can call init once.
     */
    public static boolean IS_SDK_INITIALIZED = false;

    /**
     * At most one of these two fields is set per load, depending on the type of object the SDK
     * returns.
     */
    private BatBannerAd mBannerAd;
    private BatRectangleBanner mRectangleAd;

    private static final String APP_KEY = "app_key";
    private static final String PLACEMENT_ID = "placement_id";
    private static final String AD_WIDTH_KEY = "ad_width";
    private static final String AD_HEIGHT_KEY = "ad_height";

    @Override
    protected void loadBanner(Context context, final CustomEventBannerListener customEventBannerListener,
                              Map<String, Object> localExtras, Map<String, String> serverExtras) {
        if (extrasAreValid(serverExtras)) {
            String appKey = serverExtras.get(APP_KEY);
            String placementId = serverExtras.get(PLACEMENT_ID);

            // These parses are already known to succeed, because extrasAreValid parsed the same
            // values.
            int width = Integer.parseInt(serverExtras.get(AD_WIDTH_KEY));
            int height = Integer.parseInt(serverExtras.get(AD_HEIGHT_KEY));

            // The app key from the first banner load is used for init, and app keys from later
            // loads are ignored.
            if (!IS_SDK_INITIALIZED) {
                IS_SDK_INITIALIZED = true;
                BatmobiLib.init(context.getApplicationContext(), appKey);
            }

            BatAdBuild.Builder builder = new BatAdBuild.Builder(
                    context,
                    placementId, getBannerType(width, height)
                    , new IAdListener() {
                @Override
                public void onAdError(AdError adError) {
                    // Every BatMobi error is reported to MoPub as NO_FILL.
                    customEventBannerListener.onBannerFailed(MoPubErrorCode.NO_FILL);
                }

                @Override
                public void onAdLoadFinish(Object obj) {
                    // The runtime type of the loaded object decides which field keeps it. Any
                    // other type is reported as NO_FILL.
                    if (obj instanceof BatRectangleBanner) {
                        mRectangleAd = (BatRectangleBanner) obj;
                        customEventBannerListener.onBannerLoaded(mRectangleAd.getView());
                    } else if (obj instanceof BatBannerAd) {
                        mBannerAd = (BatBannerAd) obj;
                        customEventBannerListener.onBannerLoaded(mBannerAd.getView());
                    } else {
                        customEventBannerListener.onBannerFailed(MoPubErrorCode.NO_FILL);
                    }
                }

                @Override
                public void onAdShowed() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdClicked() {
                    customEventBannerListener.onBannerClicked();
                }
            });

            BatmobiLib.load(builder.build());
        } else {
            customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void onInvalidate() {
        if (mBannerAd != null) {
            mBannerAd.clean();
            mBannerAd = null;
        }

        if (mRectangleAd != null) {
            mRectangleAd.clean();
            mRectangleAd = null;
        }
    }

    /**
     * Only 320x50 and 300x250 are mapped. Any other size, such as 728x90, returns -1, which is
     * still passed to the builder.
     */
    private int getBannerType(int width, int height) {
        if (width == 320 && height == 50) {
            return BatAdType.Banner.BANNER_320X50.getType();
        }

        if (width == 300 && height == 250) {
            return BatAdType.Banner.MEDIUM_300X250.getType();
        }

        return -1;
    }

    /**
     * Width and height must parse as integers, and a missing key makes parseInt(null) throw
     * NumberFormatException, which returns false. The app_key and placement_id keys must also be
     * present.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        try {
            Integer.parseInt(serverExtras.get(AD_WIDTH_KEY));
            Integer.parseInt(serverExtras.get(AD_HEIGHT_KEY));
        } catch (NumberFormatException e) {
            return false;
        }

        return serverExtras != null && serverExtras.containsKey(APP_KEY)
                && serverExtras.containsKey(PLACEMENT_ID);
    }

}
