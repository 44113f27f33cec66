/*
 * Runs both rewarded video adapters end to end and prints each event list. It reuses the
 * parameters and the initialize helper of AdMobAdaptersTest. The Mobvista half takes every type by
 * name or through interfaces: MobvistaAdnetwork through AdNetworkExtras, and the adapter through
 * the class that the extras object reports. Its output therefore shows what a host that knows only
 * these names would get.
 */
package com.mobvista.msdk.unity.admob;

import static com.mobvista.msdk.unity.admob.AdMobAdaptersTest.initialize;
import static com.mopub.mobileads.MoPubCustomEventsTest.idle;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.du.DURewardedVideoAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.unity.ads.AdNetworkExtras;
import com.mopub.mobileads.HostRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.TreeSet;

/**
 * Does AdMob's part for the two rewarded video adapters, and the Unity plugin's part for the
 * Mobvista extras, and prints what AdMob hears. Run it with: mvn test -Dtest=AdMobExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostRecorder admob = new HostRecorder();
        DURewardedVideoAdapter du = new DURewardedVideoAdapter();
        initialize(du, activity, admob, AdMobAdaptersTest.DU_PARAMETER);
        du.loadAd(null, null, null);
        du.showVideo();
        // idle comes before onDestroy, so the show's later callbacks are heard before the listener
        // is dropped.
        idle();
        du.onDestroy();
        System.out.println("DURewardedVideoAdapter -> AdMob heard " + admob.events);

        // MobvistaAdnetwork is found by name and used only as AdNetworkExtras. newInstance needs a
        // public no-argument constructor.
        AdNetworkExtras network = (AdNetworkExtras) Class.forName("com.mobvista.msdk.unity.admob.MobvistaAdnetwork").newInstance();
        HashMap<String, String> unityExtras = new HashMap<>();
        unityExtras.put("userId", "user-1");
        unityExtras.put("packageName", "com.example.game");
        unityExtras.put("gender", "f");
        // The tests expect the gender entry to be dropped, so the printed key set should hold only
        // userId and packageName.
        Bundle extras = network.buildExtras(unityExtras);
        System.out.println("Mobvista extras: userId=" + extras.getString("userId") + ", packageName="
                + extras.getString("packageName") + ", keys " + new TreeSet<>(extras.keySet()));

        // A fresh recorder makes the second print hold only the Mobvista adapter's events.
        admob = new HostRecorder();
        // The adapter is built from the class that the extras object names, not from a direct
        // reference.
        MediationRewardedVideoAdAdapter adapter = (MediationRewardedVideoAdAdapter) network.getAdapterClass().newInstance();
        initialize(adapter, activity, admob, AdMobAdaptersTest.MOBVISTA_PARAMETER);
        // The bundle built above is passed as network extras, and it carries the user id to the
        // show.
        adapter.loadAd(null, null, extras);
        adapter.showVideo();
        idle();
        adapter.onDestroy();
        System.out.println(adapter.getClass().getSimpleName() + " -> AdMob heard " + admob.events);
    }
}
