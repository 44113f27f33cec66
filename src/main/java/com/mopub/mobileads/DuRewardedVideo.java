/*
 * Serves DU rewarded videos through MoPub's rewarded-video manager. checkAndInitializeSdk
 * validates the extras and starts both DU SDKs. loadWithSdkInitialized fetches a DuVideoAd and
 * reports each DU event to MoPubRewardedVideoManager, keyed by this class and the ad unit id.
 * hasVideoAvailable and showVideo check and play that ad, and onInvalidate detaches its listener.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.duapps.ad.AdError;
import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.video.AdResult;
import com.duapps.ad.video.DuVideoAd;
import com.duapps.ad.video.DuVideoAdListener;
import com.duapps.ad.video.DuVideoAdSDK;
import com.duapps.ad.video.DuVideoAdsManager;
import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPubReward;

import java.util.Map;

public class DuRewardedVideo extends CustomEventRewardedVideo {

    private static final String ADUNIT_ID = "adunit_id";
    private static final String JSON = "json";

    private Context mContext;
    /**
     * The same value is returned as the ad network id.
     */
    private String mAdUnitId;// DU 的广告位id
    private DuVideoAd mDuVideoAd;

    @Override
    protected boolean hasVideoAvailable() {
        // Returns false before any load and after onInvalidate, because the ad is null then.
        return mDuVideoAd != null && mDuVideoAd.isAdPlayable();
    }

    @Override
    protected void showVideo() {
        // This dereferences mDuVideoAd without a null check and plays only when the ad is
        // playable; otherwise nothing happens.
        if (mDuVideoAd.isAdPlayable()) {
            mDuVideoAd.playAd(mContext);
        }
    }

    @Nullable
    @Override
    protected LifecycleListener getLifecycleListener() {
        // With no lifecycle listener, Activity events are not forwarded to the SDK.
        return null;
    }

    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity launcherActivity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) throws Exception {
        // When a key is missing, this returns false and skips both SDK inits.
        if (extrasAreValid(serverExtras)) {
            mAdUnitId = serverExtras.get(ADUNIT_ID);
            String json = serverExtras.get(JSON);
            DuAdNetwork.init(launcherActivity.getApplicationContext(), json);
            DuVideoAdSDK.init(launcherActivity.getApplicationContext(), json);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void loadWithSdkInitialized(@NonNull final Activity activity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) throws Exception {
        // The ad unit id is read again from the extras, so the load does not depend on the value
        // stored during init.
        mAdUnitId = serverExtras.get(ADUNIT_ID);
        // The activity is kept so that showVideo can later pass it to playAd.
        mContext = activity;
        mDuVideoAd = DuVideoAdsManager.getVideoAd(activity, Integer.parseInt(mAdUnitId));
        mDuVideoAd.setListener(new DuVideoAdListener() {
            @Override
            public void onAdStart() {
                MoPubRewardedVideoManager.onRewardedVideoStarted(DuRewardedVideo.class, mAdUnitId);
            }

            @Override
            public void onAdEnd(AdResult adResult) {
                // The reward is always "reward" with amount 1 and is reported only for a
                // successful view, before the close event that follows in every case.
                if (adResult.isSuccessfulView()) {
                    MoPubRewardedVideoManager.onRewardedVideoCompleted(DuRewardedVideo.class, mAdUnitId, MoPubReward.success("reward", 1));
                }
                MoPubRewardedVideoManager.onRewardedVideoClosed(DuRewardedVideo.class, mAdUnitId);
            }

            @Override
            public void onAdError(AdError adError) {
                // Every DU error is reported as NO_FILL.
                MoPubRewardedVideoManager.onRewardedVideoLoadFailure(DuRewardedVideo.class, mAdUnitId, MoPubErrorCode.NO_FILL);
            }

            @Override
            public void onAdPlayable() {
                // Playability counts as a successful load.
                MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(DuRewardedVideo.class, mAdUnitId);
            }
        });
        mDuVideoAd.load();
    }

    @NonNull
    @Override
    protected String getAdNetworkId() {
        return mAdUnitId;
    }

    @Override
    protected void onInvalidate() {
        // Clearing the listener stops later DU events from reaching the manager, and nulling the
        // ad makes hasVideoAvailable return false.
        if (mDuVideoAd != null) {
            mDuVideoAd.clearListener();
            mDuVideoAd = null;
        }
    }

    private boolean extrasAreValid(Map<String, String> serverExtras) {
        // Only the presence of adunit_id and json is checked, so a non-numeric id fails later, in
        // parseInt during load.
        return serverExtras != null && serverExtras.containsKey(ADUNIT_ID) && serverExtras.containsKey(JSON);
    }
}
