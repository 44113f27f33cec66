/*
 * Builds each custom event by class name, feeds it sample server extras and prints what it
 * reports. Banners are loaded, drained with idle and invalidated. Interstitials are loaded,
 * drained, shown, drained again and invalidated. A new recorder for each event keeps every printed
 * list to that event's own callbacks. The DU rewarded video then runs through
 * MoPubRewardedVideoManager with the helpers of MoPubCustomEventsTest.
 */
package com.mopub.mobileads;

import static com.mopub.mobileads.MoPubCustomEventsTest.DU_CONFIG;
import static com.mopub.mobileads.MoPubCustomEventsTest.extras;
import static com.mopub.mobileads.MoPubCustomEventsTest.idle;

import android.app.Activity;

import com.mopub.mobileads.CustomEventBanner.CustomEventBannerListener;
import com.mopub.mobileads.CustomEventInterstitial.CustomEventInterstitialListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/**
 * Does MoPub's part for the six custom events, with sample server extras, and prints what MoPub
 * hears from each. Run it with: mvn test -Dtest=MoPubExample
 */
@RunWith(RobolectricTestRunner.class)
public class MoPubExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> localExtras = Collections.emptyMap();
        Object[][] customEvents = {
                {"com.mopub.mobileads.DuBanner", extras("adunit_id", "123", "json", DU_CONFIG)},
                {"com.mopub.mobileads.DuInterstitial", extras("adunit_id", "123", "json", DU_CONFIG)},
                {"com.mopub.mobileads.BatMobiBanner", extras("app_key", "key", "placement_id", "p1", "ad_width", "320", "ad_height", "50")},
                {"com.mopub.mobileads.BatMobiInterstitial", extras("app_key", "key", "placement_id", "p2")},
                {"com.mopub.mobileads.YeahMobiInterstitial", extras("adunit_id", "ct-unit")},
        };
        for (Object[] customEvent : customEvents) {
            @SuppressWarnings("unchecked")
            Map<String, String> serverExtras = (Map<String, String>) customEvent[1];
            // newInstance needs a public no-argument constructor. A misspelled name throws
            // ClassNotFoundException and ends the run.
            Object instance = Class.forName((String) customEvent[0]).newInstance();
            HostRecorder mopub = new HostRecorder();
            // Anything that is not a banner is cast to CustomEventInterstitial, so a class of
            // neither kind throws ClassCastException.
            if (instance instanceof CustomEventBanner) {
                CustomEventBanner banner = (CustomEventBanner) instance;
                banner.loadBanner(activity, mopub.listener(CustomEventBannerListener.class), localExtras, serverExtras);
                idle();
                banner.onInvalidate();
            } else {
                CustomEventInterstitial interstitial = (CustomEventInterstitial) instance;
                interstitial.loadInterstitial(activity, mopub.listener(CustomEventInterstitialListener.class), localExtras, serverExtras);
                // idle lets results posted to the main looper arrive, so the interstitial has
                // loaded before its show.
                idle();
                interstitial.showInterstitial();
                // A second idle delivers the close the show posts, which is heard as
                // onInterstitialDismissed.
                idle();
                interstitial.onInvalidate();
            }
            System.out.println(customEvent[0] + " -> MoPub heard " + mopub.events);
        }

        HostRecorder mopub = new HostRecorder();
        // The order matches the manager test: init and listener, load, idle, deliver the response,
        // show, idle.
        MoPubRewardedVideoManager.init(activity);
        MoPubRewardedVideoManager.setVideoListener(mopub.listener(MoPubRewardedVideoListener.class));
        CustomEventRewardedAd video = (CustomEventRewardedAd) Class.forName("com.mopub.mobileads.DuRewardedVideo").newInstance();
        MoPubCustomEventsTest.loadRewardedVideo(activity, "mopub-rewarded", video, extras("adunit_id", "456", "json", DU_CONFIG));
        idle();
        MoPubCustomEventsTest.deliverResponse(activity, "mopub-rewarded");
        MoPubRewardedVideos.showRewardedVideo("mopub-rewarded");
        idle();
        System.out.println("com.mopub.mobileads.DuRewardedVideo -> MoPubRewardedVideoManager's listener heard " + mopub.events);
    }
}
