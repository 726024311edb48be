/*
 * Runs TapsellPlus rewarded-video requests and shows against LocalMediationServer, with a
 * waterfall reply set for /waterfall/app-key/<zone>. Events records listener calls in order, and
 * Result keeps the outcome of the request callback. The cases cover a one-entry waterfall, a first
 * entry that fails and falls through to the next, all entries failing, an empty waterfall, and 500
 * or 304 waterfall replies that still load. The last case shows an ad with none loaded, which must
 * give an error and post an error log. Each test uses a zone id of its own.
 */
package ir.tapsell.plus;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static ir.tapsell.plus.LocalMediationServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TapsellPlusTest {
    private LocalMediationServer server;
    private Activity activity;

    static class Events extends AdShowListener {
        /**
         * This is a synchronized list because the test thread reads it while listener callbacks
         * add to it.
         */
        final List<String> seen = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onOpened() { seen.add("opened"); }

        @Override
        public void onRewarded() { seen.add("rewarded"); }

        @Override
        public void onClosed() { seen.add("closed"); }

        @Override
        public void onError(String message) { seen.add("error " + message); }
    }

    static class Result extends AdRequestCallback {
        /**
         * Volatile, because waitFor reads it on the test thread while the callback may set it on
         * another.
         */
        volatile String value;

        @Override
        public void response() { value = "response"; }

        @Override
        public void error(String message) { value = "error " + message; }
    }

    @Before
    public void setUp() throws Exception {
        // The server is created before initialize, so the URL properties are already set when the
        // SDK starts.
        server = new LocalMediationServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TapsellPlus.initialize(activity, "app-key");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // As RewardedAdLoader does: show from response(), with the listener the app passes.
    @Test
    public void requestThenShowRewardsTheAppListener() throws Exception {
        // The path segment app-key is the key passed to initialize in setUp.
        server.reply("/waterfall/app-key/zone-1", 200, "{\"waterfall\":[{\"name\":\"TAPSELL\",\"zoneId\":\"zone-1\"}]}");
        Events events = new Events();
        TapsellPlus.requestRewardedVideo(activity, "zone-1", new AdRequestCallback() {
            @Override
            public void response() {
                // Showing from inside response means the ad has loaded by the time showAd runs.
                TapsellPlus.showAd(activity, "zone-1", events);
            }
        });
        waitFor(() -> events.seen.contains("closed"));
        // The events must be exactly these three, in this order, with no error.
        assertEquals(Arrays.asList("opened", "rewarded", "closed"), events.seen);
    }

    @Test
    public void failedLoadFallsToTheNextNetworkWhichThenShows() throws Exception {
        // No Vungle app id was given, so Vungle does not start and its load fails.
        server.reply("/waterfall/app-key/zone-2", 200,
                "{\"waterfall\":[{\"name\":\"VUNGLE\",\"zoneId\":\"v-1\"},{\"name\":\"TAPSELL\",\"zoneId\":\"zone-2\"}]}");
        Result result = new Result();
        // The request must succeed even though the first waterfall entry fails to load.
        TapsellPlus.requestRewardedVideo(activity, "zone-2", result);
        waitFor(() -> result.value != null);
        assertEquals("response", result.value);

        Events events = new Events();
        // The show happens after the request finished, on the entry that did load.
        TapsellPlus.showAd(activity, "zone-2", events);
        waitFor(() -> events.seen.contains("closed"));
        assertEquals(Arrays.asList("opened", "rewarded", "closed"), events.seen);
    }

    @Test
    public void whenNothingLoadsTheLastNetworksErrorIsGiven() throws Exception {
        // Both entries fail, the second because of its empty zone id. The callback then gets the
        // error of the last one.
        server.reply("/waterfall/app-key/zone-3", 200,
                "{\"waterfall\":[{\"name\":\"VUNGLE\",\"zoneId\":\"v-1\"},{\"name\":\"AD_MOB\",\"zoneId\":\"\"}]}");
        Result result = new Result();
        TapsellPlus.requestRewardedVideo(activity, "zone-3", result);
        waitFor(() -> result.value != null);
        assertEquals("error FailedToLoad 1", result.value);
    }

    @Test
    public void emptyWaterfallIsAnError() throws Exception {
        server.reply("/waterfall/app-key/zone-6", 200, "{\"waterfall\":[]}");
        Result result = new Result();
        TapsellPlus.requestRewardedVideo(activity, "zone-6", result);
        waitFor(() -> result.value != null);
        // A waterfall that parses but has no entries gives this exact error rather than a
        // response.
        assertEquals("error can't find ad network in new waterfall", result.value);
    }

    @Test
    public void withoutAWaterfallTapsellAloneLoads() throws Exception {
        // A 500 reply leaves no waterfall, yet the request still ends in response.
        server.reply("/waterfall/app-key/zone-5", 500, "{\"message\":\"no waterfall\"}");
        Result result = new Result();
        TapsellPlus.requestRewardedVideo(activity, "zone-5", result);
        waitFor(() -> result.value != null);
        assertEquals("response", result.value);
    }

    @Test
    public void notModifiedWaterfallStillLoadsTapsell() throws Exception {
        // A 304 reply with no body likewise still ends in response.
        server.reply("/waterfall/app-key/zone-7", 304, "");
        Result result = new Result();
        TapsellPlus.requestRewardedVideo(activity, "zone-7", result);
        waitFor(() -> result.value != null);
        assertEquals("response", result.value);
    }

    @Test
    public void showWithNoLoadedAdErrsAndIsReported() throws Exception {
        Events events = new Events();
        // Nothing was requested for zone-4, so no ad is ready.
        TapsellPlus.showAd(activity, "zone-4", events);
        // This waits for the log request to reach the server. The listener has already been called
        // by then.
        waitFor(() -> server.bodies.containsKey("/v2/sdk-error-log"));
        assertEquals(Collections.singletonList("error Ad is not ready"), events.seen);
        // The log body must name PLUS_SHOW_ERROR as its errorType.
        assertTrue(server.bodies.get("/v2/sdk-error-log").contains("\"errorType\":\"PLUS_SHOW_ERROR\""));
    }
}
