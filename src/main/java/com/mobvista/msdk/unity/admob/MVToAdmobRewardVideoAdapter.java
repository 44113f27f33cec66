/*
 * Bridges a Mobvista reward video into AdMob's rewarded video mediation. initialize reads the
 * Mobvista app id, app key and unit id from a JSON server parameter, starts the SDK and keeps the
 * Activity and the AdMob listener. loadAd builds an MVRewardVideo whose listener turns each
 * Mobvista event into AdMob callbacks. showVideo plays the video with the user id taken from that
 * load's extras, and onDestroy detaches the listener. Calls must come in order: a successful
 * initialize, then loadAd, then showVideo, because each step uses state the one before it stores.
 */
package com.mobvista.msdk.unity.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;
import com.mobvista.msdk.video.MVRewardVideo;
import com.mobvista.msdk.video.MVRewardVideoListener;

import org.json.JSONObject;

/**
 * Bridges the Mobvista SDK's reward video into AdMob rewarded video mediation. All AdMob callbacks
 * go to the listener stored in initialize.
 */
public class MVToAdmobRewardVideoAdapter implements MediationRewardedVideoAdAdapter {
    private static final String TAG = "MVToAdmobRewardVideoAdapter";
    /**
     * These are the keys of the JSON in the "parameter" server parameter. If one is missing,
     * getString throws, and initialize reports that as a failed initialization.
     */
    private static final String APP_ID = "appId";
    private static final String APP_KEY = "appKey";
    private static final String UNIT_ID = "unitId";

    private Activity mActivity;
    private MVRewardVideo mRewardVideo;
    private MediationRewardedVideoAdListener mAdmobListener;

    /**
     * This is set only after onInitializationSucceeded has returned, so isInitialized() called
     * from inside that callback still answers false. After any failure it stays false.
     */
    private boolean isInitialized = false;
    private String mUnitId;
    private String mUserId;

    @Override
    public void initialize(Context context, MediationAdRequest mediationAdRequest, String adUnitId, MediationRewardedVideoAdListener adListener, Bundle admobServerParameters, Bundle adapterExtras) {
        mAdmobListener = adListener;
        // The server parameter must be a JSON object with the Mobvista app id, app key and unit id.
        try {
            // A null bundle, a missing "parameter" entry, text that is not JSON or a missing key
            // all throw here or on the next two lines, and all end in the catch. The unit id is
            // read before init, so with {"appId":"app"} the SDK is never initialized.
            JSONObject jsonObject = new JSONObject(admobServerParameters.getString("parameter"));
            mUnitId = jsonObject.getString(UNIT_ID);
            MVRewardVideo.init(context.getApplicationContext(), jsonObject.getString(APP_ID), jsonObject.getString(APP_KEY));
        } catch (Exception e) {
            Log.w(TAG, "Parameters are invalid.", e);
            adListener.onInitializationFailed(this, AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        // This check runs after the SDK init. A non-Activity context therefore still starts the
        // SDK but reports ERROR_CODE_INVALID_REQUEST, which the tests record as 1. mActivity is
        // needed later, in loadAd.
        if (!(context instanceof Activity)) {
            Log.w(TAG, "Context must be of type Activity.");
            adListener.onInitializationFailed(this, AdRequest.ERROR_CODE_INVALID_REQUEST);
        } else {
            mActivity = (Activity) context;
            mAdmobListener.onInitializationSucceeded(this);
            isInitialized = true;
        }
    }

    @Override
    public void loadAd(MediationAdRequest mediationAdRequest, Bundle serverParameters, Bundle networkExtras) {
        // The extras come from MobvistaExtrasBuilder; the user id goes with the show.
        mUserId = networkExtras == null ? null : networkExtras.getString(MobvistaExtrasBuilder.USER_ID);
        // Each load builds a new MVRewardVideo from the Activity and unit id that initialize
        // stored, and it replaces any earlier one in mRewardVideo.
        mRewardVideo = new MVRewardVideo(mActivity, mUnitId);
        mRewardVideo.setListener(new MVRewardVideoListener() {
            @Override
            public void onLoadSuccess() {
                mAdmobListener.onAdLoaded(MVToAdmobRewardVideoAdapter.this);
            }

            @Override
            public void onLoadFailed(String message) {
                Log.w(TAG, "Load failed: " + message);
                // Every Mobvista failure message maps to ERROR_CODE_NO_FILL. With a blank unit id
                // the tests expect "onAdFailedToLoad 3".
                mAdmobListener.onAdFailedToLoad(MVToAdmobRewardVideoAdapter.this, AdRequest.ERROR_CODE_NO_FILL);
            }

            @Override
            public void onShow() {
                // One Mobvista show event becomes two AdMob callbacks, always opened then started.
                mAdmobListener.onAdOpened(MVToAdmobRewardVideoAdapter.this);
                mAdmobListener.onVideoStarted(MVToAdmobRewardVideoAdapter.this);
            }

            @Override
            public void onClose(boolean completed, String rewardName, int rewardAmount) {
                // The reward is sent only for a completed view, and always before onAdClosed. An
                // early close sends onAdClosed alone.
                if (completed) {
                    mAdmobListener.onRewarded(MVToAdmobRewardVideoAdapter.this, new MVRewardItem(rewardName, rewardAmount));
                }
                mAdmobListener.onAdClosed(MVToAdmobRewardVideoAdapter.this);
            }
        });
        mRewardVideo.load();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (mRewardVideo != null) {
            // Dropping the listener stops later Mobvista callbacks from reaching AdMob.
            mRewardVideo.setListener(null);
            mRewardVideo = null;
        }
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public void showVideo() {
        // A show before a load has succeeded, or after onDestroy, does nothing and sends AdMob no
        // callback.
        if (mRewardVideo != null && mRewardVideo.isReady()) {
            // The show uses the user id stored by the latest loadAd. It is null when that load had
            // no extras.
            mRewardVideo.show(mUserId);
        }
    }
}
