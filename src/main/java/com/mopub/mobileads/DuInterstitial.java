/*
 * Loads and shows DU full-screen interstitials for MoPub custom events. It requires both the
 * adunit_id and json extras and an Activity context, initializes DuAdNetwork on each load, and
 * creates a SCREEN-type InterstitialAd. All five SDK callbacks are reposted through a Handler
 * created in the constructor, so MoPub's listener runs on that Handler's thread. showInterstitial
 * uses the ad created by the last successful load.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.duapps.ad.AbsInterstitialListener;
import com.duapps.ad.InterstitialAd;
import com.duapps.ad.base.DuAdNetwork;

import java.util.Map;

public class DuInterstitial extends CustomEventInterstitial {
    private static final String ADUNIT_ID = "adunit_id";
    private static final String JSON = "json";

    private InterstitialAd mInterstitial;
    private Handler mHandler;

    public DuInterstitial() {
        mHandler = new Handler();
    }

	@Override
	protected void loadInterstitial(Context context,
			final CustomEventInterstitialListener customEventInterstitialListener,
			Map<String, Object> localExtras, Map<String, String> serverExtras) {
		if(extrasAreValid(serverExtras)){
			String adUnitId = serverExtras.get(ADUNIT_ID);
			String json = serverExtras.get(JSON);
			DuAdNetwork.init(context.getApplicationContext(), json);
			// DuAdNetwork is already initialized when a non-Activity context fails this check and
			// is reported as a configuration error.
			if (context instanceof Activity) {
				mInterstitial = new InterstitialAd((Activity) context, Integer.parseInt(adUnitId), InterstitialAd.Type.SCREEN);
				mInterstitial.setInterstitialListener(new AbsInterstitialListener() {
					@Override
					public void onAdPresent() {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								customEventInterstitialListener.onInterstitialShown();
							}
						});
					}

					@Override
					public void onAdClicked() {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								customEventInterstitialListener.onInterstitialClicked();
							}
						});
					}

					@Override
					public void onAdDismissed() {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								customEventInterstitialListener.onInterstitialDismissed();
							}
						});
					}

					@Override
					public void onAdReceive() {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								customEventInterstitialListener.onInterstitialLoaded();
							}
						});
					}

					@Override
					public void onAdFail(int errorCode) {
						// The DU error code is discarded, and every failure becomes SERVER_ERROR.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.SERVER_ERROR);
							}
						});
					}
				});
				mInterstitial.load();
			} else {
				customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			}
		} else {
			customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
		}
	}

	@Override
	protected void showInterstitial() {
		// mInterstitial is set only when loadInterstitial received an Activity, so this needs that
		// load first.
		mInterstitial.show();
	}

	@Override
	protected void onInvalidate() {
		// The ad is destroyed, but the reference is kept.
		if (mInterstitial != null) {
			mInterstitial.destory();
		}
	}
	
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        return serverExtras != null && serverExtras.containsKey(ADUNIT_ID) && serverExtras.containsKey(JSON);
    }

}
