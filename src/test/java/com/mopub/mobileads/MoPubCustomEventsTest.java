/*
 * Loads and shows the DU, BatMobi and YeahMobi custom events the way MoPub calls them, with a
 * HostRecorder as MoPub's listener, and asserts the ordered events. Banner and interstitial tests
 * call the custom event directly. The rewarded video test goes through MoPubRewardedVideoManager,
 * using loadRewardedVideo and deliverResponse to play the ad server's part. idle drains the main
 * looper, which is where posted results arrive, and AdMobAdaptersTest reuses it.
 */
package com.mopub.mobileads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.mopub.common.AdFormat;
import com.mopub.mobileads.CustomEventBanner.CustomEventBannerListener;
import com.mopub.mobileads.CustomEventInterstitial.CustomEventInterstitialListener;
import com.mopub.network.AdLoader;
import com.mopub.network.AdResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The MoPub custom events, loaded and shown as MoPub does it. */
@RunWith(RobolectricTestRunner.class)
public class MoPubCustomEventsTest {
    /**
     * pid 123 is the native placement and 456 the video one. The tests use 123 for banners and
     * interstitials, 456 for rewarded video, and 999 as an id that matches neither.
     */
    static final String DU_CONFIG = "{\"native\":[{\"pid\":123}],\"video\":[{\"pid\":456}]}";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final HostRecorder mopub = new HostRecorder();

    /**
     * The arguments are read as key, value pairs. A later duplicate key replaces the earlier
     * value, and an odd count throws ArrayIndexOutOfBoundsException on the missing value.
     */
    static Map<String, String> extras(String... keysAndValues) {
        Map<String, String> extras = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return extras;
    }

    private void loadBanner(CustomEventBanner banner, Map<String, String> serverExtras) {
        // Local extras are always empty. Each call makes a fresh proxy, but all proxies record
        // into the one mopub list.
        banner.loadBanner(activity, mopub.listener(CustomEventBannerListener.class), Collections.<String, Object>emptyMap(), serverExtras);
    }

    private void loadInterstitial(CustomEventInterstitial interstitial, Map<String, String> serverExtras) {
        interstitial.loadInterstitial(activity, mopub.listener(CustomEventInterstitialListener.class), Collections.<String, Object>emptyMap(), serverExtras);
    }

    public static void idle() {
        // This runs every task queued on Robolectric's main looper. Callbacks posted there are
        // heard only after this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void duBannerIsFullWidth50dpHighAndRepostsItsResult() {
        loadBanner(new DuBanner(), extras("adunit_id", "123", "json", DU_CONFIG));
        // Nothing is heard before idle, so the banner's result is posted to the main looper rather
        // than reported inside loadBanner.
        assertEquals(asList(), mopub.events);
        idle();
        assertEquals(asList("onBannerLoaded"), mopub.events);
        ViewGroup.LayoutParams params = mopub.view.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // The height is 50 dp in pixels: with a density of 2 the expected height is
        // Math.round(100.0f) = 100.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), params.height);
    }

    @Test
    public void duBannerFailures() {
        // Both failing loads are queued before one idle, and their failures are expected in load
        // order: an unknown unit id, then a missing json entry.
        loadBanner(new DuBanner(), extras("adunit_id", "999", "json", DU_CONFIG));
        loadBanner(new DuBanner(), extras("adunit_id", "123"));
        idle();
        assertEquals(asList("onBannerFailed ADAPTER_CONFIGURATION_ERROR", "onBannerFailed SERVER_ERROR"), mopub.events);
    }

    @Test
    public void duInterstitialLoadsShowsAndNeedsAnActivity() {
        DuInterstitial interstitial = new DuInterstitial();
        loadInterstitial(interstitial, extras("adunit_id", "123", "json", DU_CONFIG));
        idle();
        interstitial.showInterstitial();
        idle();
        assertEquals(asList("onInterstitialLoaded", "onInterstitialShown", "onInterstitialDismissed"), mopub.events);

        // An Application context instead of an Activity fails the interstitial.
        new DuInterstitial().loadInterstitial(activity.getApplication(), mopub.listener(CustomEventInterstitialListener.class),
                Collections.<String, Object>emptyMap(), extras("adunit_id", "123", "json", DU_CONFIG));
        loadInterstitial(new DuInterstitial(), extras("adunit_id", "999", "json", DU_CONFIG));
        idle();
        // subList(3, 5) skips the three events of the successful show above and keeps the two
        // failures.
        assertEquals(asList("onInterstitialFailed ADAPTER_CONFIGURATION_ERROR", "onInterstitialFailed SERVER_ERROR"),
                mopub.events.subList(3, 5));
    }

    /** Loads a rewarded custom event for a MoPub ad unit, as MoPub does once its ad server names the event. */
    static void loadRewardedVideo(Activity activity, String moPubId, CustomEventRewardedAd customEvent, Map<String, String> serverExtras) {
        // The custom event is mapped to the MoPub ad unit, together with the network's own id from
        // adunit_id, before it loads.
        MoPubRewardedVideoManager.getRewardedAdData().updateAdUnitCustomEventMapping(moPubId, customEvent, serverExtras.get("adunit_id"));
        customEvent.loadCustomEvent(activity, Collections.<String, Object>emptyMap(), serverExtras);
    }

    /** Stands for the response of MoPub's ad server that a show of the ad unit needs. */
    static void deliverResponse(Activity activity, String moPubId) {
        // This puts a loader whose last delivered response is non-null under the ad unit id. Call
        // it after the load and before showRewardedVideo. The loader's own listener is a separate
        // recorder whose events are never checked.
        MoPubRewardedVideoManager.getAdRequestStatusMapping().getLoadersMap().put(moPubId,
                new AdLoaderRewardedVideo(moPubId, AdFormat.REWARDED_VIDEO, moPubId, activity, new HostRecorder().listener(AdLoader.Listener.class)) {
                    {
                        // The anonymous subclass's instance initializer sets the inherited field
                        // as the loader is built.
                        mLastDeliveredResponse = new AdResponse.Builder().build();
                    }
                });
    }

    @Test
    public void duRewardedVideoReachesTheManager() throws Exception {
        // init and setVideoListener come before any load, so the recorder hears the load result.
        MoPubRewardedVideoManager.init(activity);
        MoPubRewardedVideoManager.setVideoListener(mopub.listener(MoPubRewardedVideoListener.class));
        loadRewardedVideo(activity, "mopub-unit", new DuRewardedVideo(), extras("adunit_id", "456", "json", DU_CONFIG));
        idle();
        deliverResponse(activity, "mopub-unit");
        MoPubRewardedVideos.showRewardedVideo("mopub-unit");
        idle();
        assertEquals(asList("onRewardedVideoLoadSuccess", "onRewardedVideoStarted", "onRewardedVideoCompleted reward 1",
                "onRewardedVideoClosed"), mopub.events);

        // Without a json entry the call returns false.
        assertFalse(new DuRewardedVideo().checkAndInitializeSdk(activity, Collections.<String, Object>emptyMap(), extras("adunit_id", "456")));
        loadRewardedVideo(activity, "mopub-other", new DuRewardedVideo(), extras("adunit_id", "999", "json", DU_CONFIG));
        idle();
        // Index 4 is the first event after the four from the successful show; an id of 999 ends in
        // NO_FILL.
        assertEquals("onRewardedVideoLoadFailure NO_FILL", mopub.events.get(4));
    }

    @Test
    public void batMobiBannerSizesAndClicks() {
        // BatmobiLib.load calls the listener before it returns, so the BatMobi banner events are
        // heard without idle.
        loadBanner(new BatMobiBanner(), extras("app_key", "key", "placement_id", "p1", "ad_width", "320", "ad_height", "50"));
        // mopub.view holds the view from the latest onBannerLoaded, so this clicks the first
        // banner, whose view reports the click.
        mopub.view.performClick();
        loadBanner(new BatMobiBanner(), extras("app_key", "key", "placement_id", "p1", "ad_width", "300", "ad_height", "250"));
        // Only 320x50 and 300x250 are expected to load. 728x90 fails with NO_FILL, and a width
        // that is not a number fails with ADAPTER_CONFIGURATION_ERROR.
        loadBanner(new BatMobiBanner(), extras("app_key", "key", "placement_id", "p1", "ad_width", "728", "ad_height", "90"));
        loadBanner(new BatMobiBanner(), extras("app_key", "key", "placement_id", "p1", "ad_width", "wide", "ad_height", "50"));
        assertEquals(asList("onBannerLoaded", "onBannerClicked", "onBannerLoaded", "onBannerFailed NO_FILL",
                "onBannerFailed ADAPTER_CONFIGURATION_ERROR"), mopub.events);
    }

    @Test
    public void batMobiInterstitialLoadsAndShows() {
        BatMobiInterstitial interstitial = new BatMobiInterstitial();
        loadInterstitial(interstitial, extras("app_key", "key", "placement_id", "p2"));
        interstitial.showInterstitial();
        // The interstitial reports the show at once and posts its close, so the dismissal is heard
        // only after idle.
        idle();
        assertEquals(asList("onInterstitialLoaded", "onInterstitialShown", "onInterstitialDismissed"), mopub.events);
    }

    @Test
    public void yeahMobiInterstitialShowsUntilInvalidated() {
        YeahMobiInterstitial interstitial = new YeahMobiInterstitial();
        loadInterstitial(interstitial, extras("adunit_id", "ct-unit"));
        interstitial.showInterstitial();
        idle();
        // The same object loads again after its first show. onInvalidate then keeps the next show
        // from producing any event.
        loadInterstitial(interstitial, extras("adunit_id", "ct-unit"));
        interstitial.onInvalidate();
        interstitial.showInterstitial();
        // An empty ad unit id makes CTService's preload fail, which is expected here as
        // INTERNAL_ERROR.
        loadInterstitial(new YeahMobiInterstitial(), extras("adunit_id", ""));
        idle();
        assertEquals(asList("onInterstitialLoaded", "onInterstitialShown", "onInterstitialDismissed", "onInterstitialLoaded",
                "onInterstitialFailed INTERNAL_ERROR"), mopub.events);
    }
}
