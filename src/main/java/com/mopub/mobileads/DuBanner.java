/*
 * Loads a DU banner view for MoPub custom events. Each load initializes DuAdNetwork with the
 * "json" extra, builds a BannerAdView for the numeric ad unit id, sizes it to full width and 50dp,
 * and starts the load. SDK callbacks are posted through a Handler, so MoPub's listener runs on the
 * thread that constructed the adapter.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.duapps.ad.banner.BannerAdView;
import com.duapps.ad.banner.BannerCloseStyle;
import com.duapps.ad.banner.BannerListener;
import com.duapps.ad.base.DuAdNetwork;
import com.mopub.common.util.Dips;

import java.util.Map;

public class DuBanner extends CustomEventBanner {
    private static final String ADUNIT_ID = "adunit_id";
    private static final String JSON = "json";

    /**
     * The no-argument Handler binds to the looper of the constructing thread, and every listener
     * callback is posted to it.
     */
    private Handler mHandler;
    private BannerAdView mBannerAdView;

    public DuBanner() {
        mHandler = new Handler();
    }

    @Override
    protected void loadBanner(Context context, final CustomEventBannerListener customEventBannerListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        if (extrasAreValid(serverExtras)) {
            String adUnitId = serverExtras.get(ADUNIT_ID);
            String json = serverExtras.get(JSON);
            // Initialization is not guarded, so it runs again on every load.
            DuAdNetwork.init(context.getApplicationContext(), json);
            // The ad unit id string is parsed to an int, so "123" becomes 123.
            mBannerAdView = new BannerAdView(context, Integer.parseInt(adUnitId), 5, new BannerListener() {
                @Override
                public void onAdLoaded() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // mBannerAdView itself is handed to MoPub as the banner view.
                            customEventBannerListener.onBannerLoaded(mBannerAdView);
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The SDK's error message is discarded, and every error is reported as
                            // SERVER_ERROR.
                            customEventBannerListener.onBannerFailed(MoPubErrorCode.SERVER_ERROR);
                        }
                    });
                }
            });
            // A height of 50dp is converted with the screen density, so at density 2.0 it is 100
            // px.
            mBannerAdView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Dips.dipsToIntPixels(50f, context)));
            mBannerAdView.setCloseStyle(BannerCloseStyle.STYLE_TOP);
            mBannerAdView.load();
        } else {
            customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void onInvalidate() {
        // The view is destroyed, but the reference is kept.
        if (mBannerAdView != null) {
            mBannerAdView.onDestory();
        }
    }

    private boolean extrasAreValid(Map<String, String> serverExtras) {
        return serverExtras != null && serverExtras.containsKey(ADUNIT_ID) && serverExtras.containsKey(JSON);
    }
}
