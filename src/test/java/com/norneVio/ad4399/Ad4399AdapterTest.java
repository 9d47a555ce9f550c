/*
 * Drives Ad4399Adapter the way the mediation host does, on Robolectric's paused main looper, and
 * checks the ordered statuses recorded by the host callback. setUp clears the singletons held by
 * Ad4399Manager and AD4399Init so each test starts uninitialised, moves the clock on, builds a
 * visible activity, registers the callback and inits a fresh adapter. Tests call start() to load
 * the ad source, then the load, open and click helpers, each of which idles the looper so posted
 * answers and delays can run. Network loss is set through the shadow ConnectivityManager, and init
 * failures and the splash track are read back from ShadowLog.
 */
package com.norneVio.ad4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norneVio.ad4399.adapter.Ad4399Adapter;
import com.norneVio.ad4399.agents.AD4399Init;
import com.norneVio.ad4399.agents.Ad4399Manager;
import com.norneVio.ad4399.agents.Ad4399Video;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADDefine;
import com.vimedia.ad.common.ADError;
import com.vimedia.ad.common.ADManager;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;
import com.vimedia.ad.common.SDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each job from Ad4399Adapter, as the host calls it, to the statuses the host is told. */
@RunWith(RobolectricTestRunner.class)
public class Ad4399AdapterTest {
    /** What the host is told, in order: "id status", and "id code C" for a failed open. */
    private final List<String> events = new ArrayList<>();
    /**
     * ADManager calls this for the test, and onStatusChanged turns the status index into its name
     * through ADParam.STATUS, so an entry reads like "3 LoadSuccess"; told() later cuts off the
     * id.
     */
    private final ADManager.ADParamCallback host = new ADManager.ADParamCallback() {
        @Override
        public void onStatusChanged(ADParam item, int status) {
            events.add(item.getId() + " " + ADParam.STATUS[status]);
        }

        @Override
        public void onNativeLoaded(ADParam item) {
        }

        @Override
        public void onClicked(ADParam item) {
        }

        @Override
        public void onOpenResult(ADParam item, ADDefine.ADResult result, ADError error) {
            // A successful open passes a null error and adds nothing, which is why a failure code
            // in the expected lists always sits right after "OpenFail"; error.code is concatenated
            // as it stands.
            if (error != null) {
                events.add(item.getId() + " code " + error.code);
            }
        }
    };
    private Activity activity;
    private Ad4399Adapter adapter;
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        // Ad4399Manager's static instance can be nulled directly, but AD4399Init keeps its
        // instance in a private static field, so reflection clears it; otherwise an init that
        // succeeded in an earlier test would carry over into this one.
        Ad4399Manager.mAd4399Manager = null;
        Field init = AD4399Init.class.getDeclaredField("mInstance");
        init.setAccessible(true);
        init.set(null, null);
        // The clock starts near 0, but a device's clock is far past the agents' initial load times.
        idle(10000);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        connectivity = (ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that setNetwork(network) can restore the original connection after a test has
        // set it to null.
        network = connectivity.getActiveNetworkInfo();
        SDKManager.getInstance().setCurrentActivity(activity);
        // Registered before the adapter exists, so no status the adapter reports is missed by
        // events.
        ADManager.getInstance().addADParamCallback(host);
        adapter = new Ad4399Adapter();
        adapter.init(activity);
    }

    @After
    public void tearDown() {
        // ADManager's instance outlives this test object, so the callback is removed to keep a
        // later test's statuses out of this test's list.
        ADManager.getInstance().removeADParamCallback(host);
    }

    // Job 1: start and SDK init.

    @Test
    public void loadsBeforeInitAreQueuedAndReplayedInOrderOnceARetriedInitSucceeds() {
        ADParam first = ad("banner");
        ADParam second = ad("banner");
        // Both loads come before loadAdSource, so nothing has initialised yet and the test expects
        // them to be held back.
        adapter.loadAD(first);
        adapter.loadAD(second);
        // With no network the first init fails. After the network is restored, 80 s covers the
        // first retry, and both queued banners must then report LoadSuccess in the order they were
        // loaded.
        setNetwork(null);
        start();
        assertEquals(1, initFailures());
        setNetwork(network);
        idle(80000);
        assertEquals(Arrays.asList(first.getId() + " LoadSuccess", second.getId() + " LoadSuccess"), events);
    }

    @Test
    public void aFailedInitIsRetriedEvery80SecondsAtMostFiveTimes() {
        // The network stays off for the whole test, so every init attempt fails and logs the
        // message that initFailures counts.
        setNetwork(null);
        start();
        // After 79 s there is still one failure, and at 80 s the first retry has run. Ten more
        // periods bring the count only to 6, the first attempt plus five retries, so the retries
        // stop there.
        idle(79000);
        assertEquals(1, initFailures());
        idle(1000);
        assertEquals(2, initFailures());
        idle(10 * 80000);
        assertEquals(6, initFailures());
    }

    // Job 2: cold-start splash.

    @Test
    public void coldStartSplashOpensWithoutADParamWhenInitSucceedsWithin2Seconds() {
        // openSplash comes before any loadAdSource, so it also starts init; no ADParam is
        // involved.
        adapter.openSplash("splash-pos", "app-id", "", "");
        idle(100);
        View root = activity.findViewById(R.id.ad4399_splash_layout);
        // The background is identified by the resource id it was created from.
        assertEquals(R.drawable.bg_splash_vigame, shadowOf(root.getBackground()).getCreatedFromResId());
        assertEquals(Arrays.asList("ad4399 SHOW splash-pos"), splashTrack());
        // After 5 s more the track holds two SHOW entries and then a CLOSE, and the splash layout
        // has been removed from the activity.
        idle(5000);
        assertEquals(Arrays.asList("ad4399 SHOW splash-pos", "ad4399 SHOW splash-pos", "ad4399 CLOSE splash-pos"), splashTrack());
        assertNull(activity.findViewById(R.id.ad4399_splash_layout));
    }

    @Test
    public void coldStartSplashIsDroppedWhenInitSucceedsLaterThan2Seconds() {
        // The network is off when openSplash starts init, so init only succeeds on the 80 s retry,
        // well past 2 s; no track entry and no splash layout are expected.
        setNetwork(null);
        adapter.openSplash("splash-pos", "app-id", "", "");
        idle(100);
        setNetwork(network);
        idle(80000);
        assertEquals(Arrays.asList(), splashTrack());
        assertNull(activity.findViewById(R.id.ad4399_splash_layout));
    }

    // Job 3: splash.

    @Test
    public void splashIsShownInTheContainerAndBackIsSwallowedOnlyWhileItIsOnScreen() {
        start();
        ADParam splash = load("splash");
        // Back is not consumed before the splash opens, is consumed while it is on screen, and is
        // not consumed again after Skip removes it.
        assertFalse(adapter.onBackPressed());
        open(splash);
        assertTrue(adapter.onBackPressed());
        click("Skip");
        assertFalse(adapter.onBackPressed());
        assertEquals(Arrays.asList("LoadSuccess", "DataLoaded", "Show", "OpenSuccess", "Closed"), told(splash));
        assertNull(activity.findViewById(R.id.ad4399_splash_layout));

        ADParam clicked = load("splash");
        open(clicked);
        // clickAd taps the ad view, which is the parent of the text showing the code; the host
        // hears Clicked before OpenSuccess.
        clickAd("splash-code");
        assertEquals(Arrays.asList("LoadSuccess", "DataLoaded", "Show", "Clicked", "OpenSuccess", "Closed"), told(clicked));

        // The container's activity already has the splash layout as its content. After 300 ms only
        // Show has been reported, with no OpenSuccess or Closed, because the splash is still up.
        Activity holding = Robolectric.buildActivity(Activity.class).setup().get();
        holding.setContentView(R.layout.m4399_activity_splash);
        ADParam reused = load("splash");
        adapter.openAD(reused, new ADContainer(holding));
        idle(300);
        assertEquals(Arrays.asList("LoadSuccess", "DataLoaded", "Show"), told(reused));
    }

    @Test
    public void splashOpenFailsWithoutExposureOnEarlyDismissAndOnFailedLoad() {
        start();
        ADParam unseen = load("splash");
        // The activity is only created and never made visible, so the ad is never attached to a
        // window and never seen; after 3 s the open is expected to fail with -15.
        adapter.openAD(unseen, new ADContainer(Robolectric.buildActivity(Activity.class).create().get()));
        idle(3000);
        assertEquals(Arrays.asList("LoadSuccess", "OpenFail", "code -15", "Closed"), told(unseen));

        Activity hidden = Robolectric.buildActivity(Activity.class).create().get();
        ADParam skipped = load("splash");
        adapter.openAD(skipped, new ADContainer(hidden));
        idle(100);
        // Skip is searched for in the hidden activity's own content, because click() searches only
        // the main activity.
        find(hidden.findViewById(android.R.id.content), "Skip").performClick();
        assertEquals(Arrays.asList("LoadSuccess", "OpenFail", "code -13", "Closed"), told(skipped));

        // The splash loads while online, and the network is dropped only before the open, so the
        // -5 failure comes from the open and not from the load.
        ADParam offline = load("splash");
        setNetwork(null);
        open(offline);
        assertEquals(Arrays.asList("LoadSuccess", "OpenFail", "code -5", "Closed"), told(offline));
    }

    // Job 4: interstitial.

    @Test
    public void plaqueIsLoadedOpenedAndClosedByCloseADAndByItsCloseControl() {
        start();
        ADParam plaque = load("plaque");
        open(plaque);
        // closeAD reports Closed but leaves the plaque on screen. Tapping its Close control
        // afterwards reports OpenSuccess and Closed once more, and removes the view.
        adapter.closeAD(plaque);
        assertEquals(Arrays.asList("DataLoaded", "LoadSuccess", "Show", "Closed"), told(plaque));
        click("Close");
        assertEquals(Arrays.asList("DataLoaded", "LoadSuccess", "Show", "Closed", "OpenSuccess", "Closed"), told(plaque));
        assertNull(find(content(), "plaque-code"));
    }

    @Test
    public void plaqueLoadsParkedWhileOneIsPendingShareItsFailureOrOnlyTheNewestReloadsOnClose() {
        start();
        ADParam failing = ad("plaque");
        // failing is loaded without idling, so the next load arrives while it is still pending.
        // With the network off, the pending load fails and the parked one is told the same
        // LoadFail.
        adapter.loadAD(failing);
        setNetwork(null);
        ADParam parked = load("plaque");
        assertEquals(Arrays.asList("LoadFail"), told(failing));
        assertEquals(Arrays.asList("LoadFail"), told(parked));

        setNetwork(network);
        // The wait clears the 1 s window after a failed plaque load, inside which a new load fails
        // at once.
        idle(1000);
        // older and newest arrive while shown is still held. After shown is opened and closed,
        // only newest is reloaded and older hears nothing.
        ADParam shown = load("plaque");
        ADParam older = load("plaque");
        ADParam newest = load("plaque");
        idle(1000);
        open(shown);
        click("Close");
        assertEquals(Arrays.asList(), told(older));
        assertEquals(Arrays.asList("DataLoaded", "LoadSuccess"), told(newest));
    }

    @Test
    public void plaqueLoadWithin1SecondOfAFailedOneFailsAndOpenWithNothingLoadedFailsItAndTheParkedLoads() {
        start();
        setNetwork(null);
        // failed fails for lack of network. retried comes with the network back, but within 1 s of
        // that failure, so it is expected to fail too.
        ADParam failed = load("plaque");
        setNetwork(network);
        ADParam retried = load("plaque");
        assertEquals(Arrays.asList("LoadFail"), told(failed));
        assertEquals(Arrays.asList("LoadFail"), told(retried));

        // After 1 s one load succeeds and a second is parked with no status. Opening the parked
        // ADParam reports LoadFail and then an open failure for it.
        idle(1000);
        load("plaque");
        ADParam parked = load("plaque");
        assertEquals(Arrays.asList(), told(parked));
        adapter.openAD(parked, new ADContainer(activity));
        assertEquals(Arrays.asList("LoadFail", "OpenFail", "code "), told(parked));
    }

    // Job 5: full-screen video.

    @Test
    public void plaqueVideoIsLoadedOpenedAndClosed() {
        start();
        ADParam video = load("plaqueVideo");
        open(video);
        click("Close");
        assertEquals(Arrays.asList("DataLoaded", "LoadSuccess", "Show", "OpenSuccess", "Closed"), told(video));
    }

    @Test
    public void plaqueVideosLoadOneAtATimeTheNextWhenOneFailsOrClosesAndOpenOnlyWhenReady() {
        start();
        setNetwork(null);
        ADParam failing = ad("plaqueVideo");
        ADParam next = ad("plaqueVideo");
        // Both loads are queued while offline, and next is told its LoadFail only after failing
        // has failed.
        adapter.loadAD(failing);
        adapter.loadAD(next);
        idle(100);
        assertEquals(Arrays.asList("LoadFail"), told(next));

        setNetwork(network);
        // openAD follows loadAD before the looper runs, so nothing is ready yet: OpenFail comes
        // first, and then the load completes. waiting, loaded afterwards, stays silent while video
        // is held.
        ADParam video = ad("plaqueVideo");
        adapter.loadAD(video);
        adapter.openAD(video, new ADContainer(activity));
        ADParam waiting = load("plaqueVideo");
        assertEquals(Arrays.asList("OpenFail", "code ", "DataLoaded", "LoadSuccess"), told(video));
        assertEquals(Arrays.asList(), told(waiting));
        // Once video has been shown and closed, waiting is loaded.
        open(video);
        click("Close");
        assertEquals(Arrays.asList("DataLoaded", "LoadSuccess"), told(waiting));
    }

    // Job 6: banner.

    @Test
    public void bannerLoadsAtOnceShowsAtTheBottomClosesAndShowsAgain() {
        start();
        ADParam banner = ad("banner");
        adapter.loadAD(banner);
        // There is no idle before this check, so a banner is expected to report LoadSuccess
        // synchronously.
        assertEquals(Arrays.asList("LoadSuccess"), told(banner));
        open(banner);
        // The ad view's grandparent is the frame placed in the content. It is pinned at bottom
        // centre and is 50 dp high, rounded to pixels: 50 at density 1, 150 at density 3.
        View frame = (View) find(content(), "banner-code").getParent().getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals((int) (50 * activity.getResources().getDisplayMetrics().density + 0.5f), params.height);
        // closeAD removes the banner view. Opening the same ADParam again without a new load shows
        // it again, and DataLoaded, Show and OpenSuccess are reported a second time.
        adapter.closeAD(banner);
        assertNull(find(content(), "banner-code"));
        open(banner);
        assertTrue(find(content(), "banner-code").isShown());
        assertEquals(Arrays.asList("LoadSuccess", "DataLoaded", "Show", "OpenSuccess", "Closed", "DataLoaded", "Show", "OpenSuccess"), told(banner));
    }

    @Test
    public void bannerOpenFailsWithoutNetwork() {
        start();
        // The banner loads while online, and the network is dropped only before the open.
        ADParam banner = load("banner");
        setNetwork(null);
        open(banner);
        assertEquals(Arrays.asList("LoadSuccess", "OpenFail", "code "), told(banner));
    }

    // Job 7: rewarded video.

    @Test
    public void videoIsLoadedOpenedAndClosedAndOpensOnlyWhenPlayedToItsEnd() {
        start();
        ADParam video = load("video");
        open(video);
        // Idling 5 s lets the video play to its end before Close, so the open counts as a success.
        idle(5000);
        click("Close");
        assertEquals(Arrays.asList("DataLoaded", "LoadSuccess", "Show", "OpenSuccess", "Closed"), told(video));
        ADParam skipped = load("video");
        // This one is closed without playing to the end, so the open fails and Closed follows.
        open(skipped);
        click("Close");
        assertEquals(Arrays.asList("DataLoaded", "LoadSuccess", "Show", "OpenFail", "code ", "Closed"), told(skipped));
    }

    @Test
    public void videosLoadOneAtATimeTheNewestWaitingOneWhenOneFailsOrCloses() {
        start();
        setNetwork(null);
        ADParam first = ad("video");
        ADParam second = ad("video");
        ADParam third = ad("video");
        // Three loads are queued while offline. After first fails, the newest waiting load (third)
        // is tried before second, so the host hears first, third, second.
        adapter.loadAD(first);
        adapter.loadAD(second);
        adapter.loadAD(third);
        idle(100);
        assertEquals(Arrays.asList(first.getId() + " LoadFail", third.getId() + " LoadFail", second.getId() + " LoadFail"), events);

        setNetwork(network);
        // waiting stays silent while video is held, and loads only after video is opened and
        // closed.
        ADParam video = load("video");
        ADParam waiting = load("video");
        assertEquals(Arrays.asList(), told(waiting));
        open(video);
        click("Close");
        assertEquals(Arrays.asList("DataLoaded", "LoadSuccess"), told(waiting));
    }

    // Job 8: native interstitial.

    @Test
    public void natPlaqueIsPlacedFromItsValuesAndClosedByItsCloseImage() throws Exception {
        start();
        // Arguments after the type are key, value pairs placed into the ADParam's map.
        ADParam plaque = load("natPlaque", "width", "300", "height", "200", "x", "10", "y", "20");
        open(plaque);
        View close = activity.findViewById(R.id.img_close);
        // The close image's parent is the box. Its width, height and left and top margins are
        // expected to be taken straight from the values: 300, 200, 10, 20.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) close.getParent()).getLayoutParams();
        assertEquals(Arrays.asList(300, 200, 10, 20), Arrays.asList(params.width, params.height, params.leftMargin, params.topMargin));
        // Tapping the close image removes the box, and the native agent's adViewSparseArray, read
        // by reflection, ends up empty.
        close.performClick();
        idle(100);
        assertNull(activity.findViewById(R.id.img_close));
        assertEquals(Arrays.asList("DataLoaded", "NativeLoaded", "Show", "OpenSuccess", "Closed"), told(plaque));
        assertEquals(0, ((SparseArray<?>) field(field(Ad4399Manager.getInstance(), "mAd4399NativeAgent"), "adViewSparseArray")).size());
    }

    @Test
    public void natPlaqueWithAZeroSizeIsACentredBox() {
        start();
        // A zero width falls back to a centred box that is 9/10 of the shorter screen side wide
        // and 4/5 of that high. For example, 320x470 px gives 288 by 230.
        open(load("natPlaque", "width", "0", "height", "300"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) activity.findViewById(R.id.img_close).getParent()).getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int size = Math.min(metrics.widthPixels, metrics.heightPixels) * 9 / 10;
        assertEquals(Arrays.asList(size, size * 4 / 5, Gravity.CENTER), Arrays.asList(params.width, params.height, params.gravity));
    }

    @Test
    public void natPlaqueClosedByCloseADRunsTheParkedLoadAndTheAdCanCloseItself() {
        start();
        // parked is loaded while plaque is held and hears nothing until closeAD on plaque; then it
        // reports DataLoaded and NativeLoaded.
        ADParam plaque = load("natPlaque");
        ADParam parked = load("natPlaque");
        assertEquals(Arrays.asList(), told(parked));
        open(plaque);
        adapter.closeAD(plaque);
        idle(100);
        assertEquals(Arrays.asList("DataLoaded", "NativeLoaded", "Show", "OpenSuccess", "Closed"), told(plaque));
        assertEquals(Arrays.asList("DataLoaded", "NativeLoaded"), told(parked));
        // The ad view's own Close control also closes the ad, and the close image goes with it.
        open(parked);
        click("Close");
        assertEquals(Arrays.asList("DataLoaded", "NativeLoaded", "Show", "OpenSuccess", "Closed"), told(parked));
        assertNull(activity.findViewById(R.id.img_close));
    }

    // Job 9: native banner.

    @Test
    public void natBannerShowsAtTheBottomAndCloses() {
        start();
        ADParam banner = load("natBanner");
        open(banner);
        // The container is pinned at bottom centre. The expected order has OpenSuccess twice
        // before Closed.
        View container = activity.findViewById(R.id.native_ad_container);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertTrue(find(container, "natBanner-code").isShown());
        adapter.closeAD(banner);
        assertNull(activity.findViewById(R.id.native_ad_container));
        assertEquals(Arrays.asList("DataLoaded", "NativeLoaded", "Show", "OpenSuccess", "OpenSuccess", "Closed"), told(banner));
    }

    @Test
    public void natBannerLoadWithin500msOfAnOpenFails() {
        start();
        open(load("natBanner"));
        ADParam tooSoon = ad("natBanner");
        // This load comes straight after an open with no idle, and is refused with an open
        // failure, not a load failure.
        adapter.loadAD(tooSoon);
        assertEquals(Arrays.asList("OpenFail", "code "), told(tooSoon));
    }

    // Job 10: native feed.

    @Test
    public void yuansIsShownInANativeMsgViewAndClosedByItsCloseControl() {
        start();
        ADParam msg = load("yuans");
        open(msg);
        // After Close the ad view is gone; OpenSuccess is reported both before and after Show.
        click("Close");
        assertNull(find(content(), "yuans-code"));
        assertEquals(Arrays.asList("DataLoaded", "NativeLoaded", "OpenSuccess", "Show", "OpenSuccess", "Closed"), told(msg));
    }

    @Test
    public void yuansLoadWithin500msOfTheLastFailsAfterCloseAD() {
        start();
        ADParam msg = load("yuans");
        // closeAD is reported at once. The next load, 100 ms after this one because load() idles
        // 100 ms, falls inside the 500 ms window and gets OpenFail.
        adapter.closeAD(msg);
        ADParam tooSoon = load("yuans");
        assertEquals(Arrays.asList("DataLoaded", "NativeLoaded", "OpenSuccess", "Closed"), told(msg));
        assertEquals(Arrays.asList("OpenFail", "code "), told(tooSoon));
    }

    // Job 11: msg, by openType.

    @Test
    public void msgLoadsOpensAndClosesAsANativeBannerOrInterstitialByOpenType() {
        start();
        // openType picks the form: banner uses native_ad_container, and plaque uses the box with
        // img_close.
        ADParam banner = load("msg", "openType", "banner");
        open(banner);
        assertTrue(activity.findViewById(R.id.native_ad_container).isShown());
        adapter.closeAD(banner);
        ADParam plaque = load("msg", "openType", "plaque");
        open(plaque);
        assertTrue(activity.findViewById(R.id.img_close).isShown());
        adapter.closeAD(plaque);
        assertNull(activity.findViewById(R.id.native_ad_container));
        assertNull(activity.findViewById(R.id.img_close));
        for (ADParam msg : Arrays.asList(banner, plaque)) {
            assertEquals(Arrays.asList("DataLoaded", "NativeLoaded", "Show", "OpenSuccess", "OpenSuccess", "Closed"), told(msg));
        }
    }

    // Job 12: Ad4399Video for a caller of this library.

    @Test
    public void ad4399VideoForwardsEachCallbackWithItsADParam() {
        final ADParam video = ad("video");
        final List<String> heard = new ArrayList<>();
        Ad4399Video ad4399Video = new Ad4399Video(activity, video, new Ad4399Video.OnAuVideoAdListener() {
            private void hear(String what, ADParam adParam) {
                // Compares by identity, so each callback must carry the very ADParam given to the
                // constructor.
                heard.add(adParam == video ? what : "another ADParam");
            }

            @Override
            public void onVideoAdLoaded(ADParam adParam) {
                hear("loaded", adParam);
            }

            @Override
            public void onVideoAdShow(ADParam adParam) {
                hear("show", adParam);
            }

            @Override
            public void onVideoAdFailed(String msg, ADParam adParam) {
                hear("failed", adParam);
            }

            @Override
            public void onVideoAdClicked(ADParam adParam) {
                hear("clicked", adParam);
            }

            @Override
            public void onVideoAdClosed(ADParam adParam) {
                hear("closed", adParam);
            }

            @Override
            public void onVideoAdComplete(ADParam adParam) {
                hear("complete", adParam);
            }
        });
        // show runs before the looper has answered the load, so nothing is ready and it returns
        // false.
        assertFalse(ad4399Video.show(video));
        idle(100);
        // Once loaded, show succeeds even when given null, and the callbacks still carry the
        // constructor's ADParam.
        assertTrue(ad4399Video.show(null));
        idle(5000);
        clickAd("video-code");
        click("Close");
        assertEquals(Arrays.asList("loaded", "show", "complete", "clicked", "closed"), heard);
    }

    // Job 13: AD4399Init used directly.

    @Test
    public void ad4399InitTellsItsListenerOfSuccessAndReplaysItButIgnoresAMissingContextOrAppId() {
        final List<String> heard = new ArrayList<>();
        AD4399Init.getInstance().setOnAgentInitListener(new AD4399Init.OnAgentInitListener() {
            @Override
            public void onSucceed() {
                heard.add("succeed");
            }

            @Override
            public void onFailed(String message) {
                heard.add("failed");
            }
        });
        // A missing context or a missing app id is ignored, with no callback at all.
        AD4399Init.getInstance().init(null, "app-id");
        AD4399Init.getInstance().init(activity.getApplication(), "");
        idle(100);
        assertEquals(Arrays.asList(), heard);
        AD4399Init.getInstance().init(activity.getApplication(), "app-id");
        idle(100);
        assertEquals(Arrays.asList("succeed"), heard);
        // A repeated init after success tells the listener again at once, without idling.
        AD4399Init.getInstance().init(activity.getApplication(), "app-id");
        assertEquals(Arrays.asList("succeed", "succeed"), heard);
    }

    // Job 14: onDestroy.

    @Test
    public void onDestroyReleasesTheLoadedAdsAndThePendingInitRetry() {
        // onDestroy right after a failed init cancels the 80 s retry, so the failure count stays
        // at one.
        setNetwork(null);
        start();
        adapter.onDestroy();
        idle(80000);
        assertEquals(1, initFailures());

        // A plaque loaded before onDestroy cannot be opened after a new init, because its loaded
        // ad was released.
        adapter.init(activity);
        setNetwork(network);
        start();
        ADParam plaque = load("plaque");
        adapter.onDestroy();
        adapter.init(activity);
        adapter.openAD(plaque, new ADContainer(activity));
        assertEquals(Arrays.asList("DataLoaded", "LoadSuccess", "OpenFail", "code "), told(plaque));
    }

    private void start() {
        // Loading the ad source starts init, and idling lets the init answer posted to the main
        // looper arrive.
        adapter.loadAdSource(new ADSourceParam("app-id"));
        idle(100);
    }

    /** A private field of the project's, which the tests read without adding a member for it. */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so the
        // field must be declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private void setNetwork(NetworkInfo networkInfo) {
        // Through the shadow, null makes getActiveNetworkInfo return null, which the ad classes
        // read as having no network.
        shadowOf(connectivity).setActiveNetworkInfo(networkInfo);
    }

    private static long initFailures() {
        // Matches the text exactly, with its two spaces. ShadowLog keeps the logs for the whole
        // test, so the count is cumulative.
        return ShadowLog.getLogsForTag(Ad4399Adapter.TAG).stream().filter(log -> log.msg.contains("init  onFailed")).count();
    }

    private static List<String> splashTrack() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("splashTrack")) {
            events.add(log.msg);
        }
        return events;
    }

    /**
     * The code is the type plus "-code", which becomes the ad view's text that find() looks for.
     * Extra arguments are key, value pairs, and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private ADParam ad(String type, String... keyValues) {
        Map<String, String> values = new HashMap<>();
        values.put("type", type);
        values.put("code", type + "-code");
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        return new ADParam(values);
    }

    private ADParam load(String type, String... keyValues) {
        ADParam adParam = ad(type, keyValues);
        adapter.loadAD(adParam);
        // 100 ms lets the load's answer, posted to the main looper, arrive before the caller
        // checks statuses.
        idle(100);
        return adParam;
    }

    /** Opens in the activity, and waits past the native agent's 200 ms registration. */
    private void open(ADParam adParam) {
        adapter.openAD(adParam, new ADContainer(activity));
        idle(300);
    }

    /** What the host was told of one ad. */
    private List<String> told(ADParam adParam) {
        List<String> told = new ArrayList<>();
        for (String event : events) {
            // Matching the id together with its space keeps id 1 from also taking the events of id
            // 12.
            if (event.startsWith(adParam.getId() + " ")) {
                told.add(event.substring(event.indexOf(' ') + 1));
            }
        }
        return told;
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private void click(String text) {
        // Throws NullPointerException if no view in the content shows this text.
        find(content(), text).performClick();
        idle(100);
    }

    /** A tap on the ad that shows this code. */
    private void clickAd(String code) {
        ((View) find(content(), code).getParent()).performClick();
        idle(100);
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first match. contentEquals compares against any
        // CharSequence, such as spanned text, without converting it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward, running every task that falls due on the
        // way, including delayed retries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
