/*
 * Drives the DU and Mobvista rewarded video adapters through initialize, loadAd and showVideo as
 * AdMob would, with a HostRecorder as AdMob's listener, and compares the ordered events it heard.
 * One test checks MobvistaAdnetwork's extras and adapter class. Each test shares one recorder
 * among all the adapters it builds, so the failures of earlier adapters come first in the same
 * list.
 */
package com.mobvista.msdk.unity.admob;

import static com.mopub.mobileads.MoPubCustomEventsTest.idle;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.du.DURewardedVideoAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;
import com.mopub.mobileads.HostRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;

/** The AdMob rewarded video adapters and the Unity plugin's extras, called as their hosts call them. */
@RunWith(RobolectricTestRunner.class)
public class AdMobAdaptersTest {
    static final String DU_PARAMETER = "{\"adunit_id\":\"456\",\"json\":\"{\\\"video\\\":[{\\\"pid\\\":456}]}\"}";
    /**
     * This holds the three keys the Mobvista adapter reads. The failure tests derive their cases
     * from it by replacing values.
     */
    static final String MOBVISTA_PARAMETER = "{\"appId\":\"app\",\"appKey\":\"key\",\"unitId\":\"unit\"}";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final HostRecorder admob = new HostRecorder();

    /**
     * The JSON text goes into a bundle under "parameter", the key the Mobvista adapter reads. The
     * request and adapter extras are null, and the Mobvista adapter ignores the AdMob unit id.
     */
    static void initialize(MediationRewardedVideoAdAdapter adapter, Context context, HostRecorder admob, String parameter) {
        Bundle serverParameters = new Bundle();
        serverParameters.putString("parameter", parameter);
        adapter.initialize(context, null, "admob-unit", admob.listener(MediationRewardedVideoAdListener.class), serverParameters, null);
    }

    @Test
    public void duAdapterRewardsASuccessfulView() {
        DURewardedVideoAdapter adapter = new DURewardedVideoAdapter();
        initialize(adapter, activity, admob, DU_PARAMETER);
        adapter.loadAd(null, null, null);
        adapter.showVideo();
        // This runs everything posted to the main looper, so callbacks delivered later reach the
        // recorder before the assertion.
        idle();
        assertEquals(asList("onInitializationSucceeded", "onAdLoaded", "onAdOpened", "onVideoStarted", "onRewarded reward 1",
                "onAdClosed"), admob.events);
    }

    @Test
    public void duAdapterFailures() {
        // An Application context and text that is not JSON each fail initialization with code 1.
        initialize(new DURewardedVideoAdapter(), activity.getApplication(), admob, DU_PARAMETER);
        initialize(new DURewardedVideoAdapter(), activity, admob, "not json");
        DURewardedVideoAdapter adapter = new DURewardedVideoAdapter();
        // With 999 the ad unit id no longer matches the pid 456 in the nested config.
        // Initialization still succeeds, but the load fails.
        initialize(adapter, activity, admob, DU_PARAMETER.replace("\"456\"", "\"999\""));
        adapter.loadAd(null, null, null);
        assertEquals(asList("onInitializationFailed 1", "onInitializationFailed 1", "onInitializationSucceeded",
                "onAdFailedToLoad 1001"), admob.events);
    }

    @Test
    public void mobvistaExtrasKeepUserIdAndPackageName() {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("userId", "user-1");
        extras.put("packageName", "com.example.game");
        extras.put("gender", "f");
        MobvistaAdnetwork network = new MobvistaAdnetwork();
        Bundle bundle = network.buildExtras(extras);
        // Only the user id and package name survive; the gender entry is dropped.
        assertEquals(new HashSet<>(asList("userId", "packageName")), bundle.keySet());
        assertEquals("user-1", bundle.getString("userId"));
        assertEquals(MVToAdmobRewardVideoAdapter.class, network.getAdapterClass());
    }

    @Test
    public void mobvistaAdapterPassesTheSdkReward() {
        MVToAdmobRewardVideoAdapter adapter = new MVToAdmobRewardVideoAdapter();
        initialize(adapter, activity, admob, MOBVISTA_PARAMETER);
        adapter.loadAd(null, null, new MobvistaExtrasBuilder().setUserId("user-1").build());
        adapter.showVideo();
        idle();
        // The reward's type and amount are the name and amount the SDK reports on close, passed
        // through MVRewardItem.
        assertEquals(asList("onInitializationSucceeded", "onAdLoaded", "onAdOpened", "onVideoStarted", "onRewarded coins 10",
                "onAdClosed"), admob.events);
    }

    @Test
    public void mobvistaAdapterFailuresAndDestroy() {
        initialize(new MVToAdmobRewardVideoAdapter(), activity.getApplication(), admob, MOBVISTA_PARAMETER);
        // Without unitId the key lookup throws before the SDK init, which gives the second failure
        // with code 1.
        initialize(new MVToAdmobRewardVideoAdapter(), activity, admob, "{\"appId\":\"app\"}");
        MVToAdmobRewardVideoAdapter adapter = new MVToAdmobRewardVideoAdapter();
        // A blank unit id passes initialization but fails the load. The adapter maps that to
        // ERROR_CODE_NO_FILL, the 3 expected below.
        initialize(adapter, activity, admob, MOBVISTA_PARAMETER.replace("\"unit\"", "\"\""));
        adapter.loadAd(null, null, null);
        adapter = new MVToAdmobRewardVideoAdapter();
        initialize(adapter, activity, admob, MOBVISTA_PARAMETER);
        adapter.loadAd(null, null, null);
        adapter.showVideo();
        // Destroying after the show but before idle drops the listener. No reward and no
        // onAdClosed reach the recorder, so the expected events end at onVideoStarted.
        adapter.onDestroy();
        idle();
        assertEquals(asList("onInitializationFailed 1", "onInitializationFailed 1", "onInitializationSucceeded", "onAdFailedToLoad 3",
                "onInitializationSucceeded", "onAdLoaded", "onAdOpened", "onVideoStarted"), admob.events);
    }
}
