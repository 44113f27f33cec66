/*
 * Connects the DU video ad SDK to Google Mobile Ads rewarded-video mediation. initialize parses a
 * JSON object from the server bundle's "parameter" entry, starts both DU SDKs with its "json"
 * field, and stores the ad unit id and an Activity context. loadAd reads those stored fields, so
 * it depends on a successful initialize. It fetches a DuVideoAd and translates the ad's callbacks
 * into calls on the mediation listener. showVideo plays the ad once it is playable, and onDestroy
 * detaches the listener.
 */
package com.google.ads.mediation.du;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.duapps.ad.AdError;
import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.video.AdResult;
import com.duapps.ad.video.DuVideoAd;
import com.duapps.ad.video.DuVideoAdListener;
import com.duapps.ad.video.DuVideoAdSDK;
import com.duapps.ad.video.DuVideoAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

import org.json.JSONObject;

public class DURewardedVideoAdapter implements MediationRewardedVideoAdAdapter {
    private static final String TAG = "DURewardedVideoAdapter";
    private static final String ADUNIT_ID = "adunit_id";
    private static final String JSON = "json";

    private Context mContext;
    private DuVideoAd mDuVideoAd;

    private MediationRewardedVideoAdListener mAdmobListener;

    /**
     * Set true only when the parameters parse and the context is an Activity; isInitialized()
     * reports it.
     */
    private boolean isInitialized = false;
    private String mAdUnitId;// DU 的广告位id

    @Override
    public void initialize(Context context, MediationAdRequest mediationAdRequest, String adUnitId, MediationRewardedVideoAdListener adListener, Bundle admobServerParameters, Bundle adapterExtras) {
        mAdmobListener = adListener;
        // Expected to hold a JSON object with string fields adunit_id and json, for example an
        // adunit_id of "123".
        String parameter = admobServerParameters.getString("parameter");
        // Any exception here, such as missing or malformed JSON, a missing key or a failing SDK
        // init, reports ERROR_CODE_INVALID_REQUEST and returns before the Activity check.
        try {
            JSONObject jsonObject = new JSONObject(parameter);
            mAdUnitId = jsonObject.getString(ADUNIT_ID);
            String json = jsonObject.getString(JSON);
            // Both SDKs receive the same config string and the application context rather than the
            // caller's context.
            DuAdNetwork.init(context.getApplicationContext(), json);
            DuVideoAdSDK.init(context.getApplicationContext(), json);
        } catch (Exception e) {
            Log.w(TAG, "Parameters are invalid.");
            adListener.onInitializationFailed(this, AdRequest.ERROR_CODE_INVALID_REQUEST);
            e.printStackTrace();
            return;
        }
        // The SDKs are already initialized when this check runs, so a non-Activity context still
        // fails after init. The stored context is later passed to getVideoAd and playAd.
        if (!(context instanceof Activity)) {
            Log.w(TAG, "Context must be of type Activity.");
            adListener.onInitializationFailed(this, AdRequest.ERROR_CODE_INVALID_REQUEST);
        } else {
            mContext = context;
            mAdmobListener.onInitializationSucceeded(this);
            isInitialized = true;
        }
    }

    @Override
    public void loadAd(MediationAdRequest mediationAdRequest, Bundle serverParameters, Bundle networkExtras) {
        // The ad unit id is a numeric string, so "123" becomes 123. Each call fetches the ad again
        // and installs a new listener on it.
        mDuVideoAd = DuVideoAdsManager.getVideoAd(mContext, Integer.parseInt(mAdUnitId));
        mDuVideoAd.setListener(new DuVideoAdListener() {
            @Override
            public void onAdStart() {
                if (mAdmobListener != null) {
                    mAdmobListener.onAdOpened(DURewardedVideoAdapter.this);
                    mAdmobListener.onVideoStarted(DURewardedVideoAdapter.this);
                }
            }

            @Override
            public void onAdEnd(AdResult adResult) {
                if (mAdmobListener != null) {
                    // The reward is sent only for a successful view, and it is always type
                    // "reward" with amount 1. onAdClosed follows in either case.
                    if (adResult.isSuccessfulView())
                        mAdmobListener.onRewarded(DURewardedVideoAdapter.this, new RewardItem() {
                            @Override
                            public String getType() {
                                return "reward";
                            }

                            @Override
                            public int getAmount() {
                                return 1;
                            }
                        });
                    mAdmobListener.onAdClosed(DURewardedVideoAdapter.this);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                // The DU error code is passed straight through as the mediation load-failure code.
                if (mAdmobListener != null)
                    mAdmobListener.onAdFailedToLoad(DURewardedVideoAdapter.this, adError.getErrorCode());
            }

            @Override
            public void onAdPlayable() {
                // Playability is the signal that counts as a successful load.
                if (mAdmobListener != null)
                    mAdmobListener.onAdLoaded(DURewardedVideoAdapter.this);
            }
        });
        mDuVideoAd.load();
    }

    /**
     * Lifecycle hooks are left empty, so pause and resume are not forwarded to the SDK.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Clearing the listener stops later DU callbacks from reaching the mediation listener. The
        // null check makes repeated calls do nothing.
        if (mDuVideoAd != null) {
            mDuVideoAd.clearListener();
            mDuVideoAd = null;
        }
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public void showVideo() {
        // If the ad is not yet playable, nothing plays and no callback is sent.
        if (mDuVideoAd.isAdPlayable())
            mDuVideoAd.playAd(mContext);
    }
}
