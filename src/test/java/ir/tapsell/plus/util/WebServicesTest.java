/*
 * Calls WebServices.getWaterfall against LocalMediationServer, with Waterfall keeping the parsed
 * success model or error model. The success case checks that network names become AdNetworkEnum
 * values and that zone ids and primaryGapTime are read. It also checks that the request went to
 * /waterfall/<app>/<zone> with the body {} and the user-id and User-Agent values from AppConfig.
 * The error case checks that a 404 body is read into DefaultErrorModel and that onSuccess is not
 * called.
 */
package ir.tapsell.plus.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.LocalMediationServer;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.model.WaterfallModel;
import okhttp3.Call;

import static ir.tapsell.plus.LocalMediationServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {
    private LocalMediationServer server;

    static class Waterfall extends JsonCallback<WaterfallModel, DefaultErrorModel> {
        /**
         * Both fields are volatile because the callbacks may run on an OkHttp thread while the
         * test thread polls them.
         */
        volatile WaterfallModel data;
        volatile DefaultErrorModel error;

        @Override
        public void onSuccess(Call call, WaterfallModel data) { this.data = data; }

        @Override
        public void onError(Call call, DefaultErrorModel error) { this.error = error; }

        @Override
        public void onException(Call call, Throwable t) {}
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalMediationServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void waterfallIsPostedAndItsJsonRead() throws Exception {
        server.reply("/waterfall/app/z", 200, "{\"waterfall\":[{\"name\":\"AD_MOB\",\"zoneId\":\"unit-1\"},"
                + "{\"name\":\"TAPSELL\",\"zoneId\":\"z\"}],\"primaryGapTime\":3000}");
        Waterfall callback = new Waterfall();
        // The server stores the request under /waterfall/<app id>/<zone id>, here
        // /waterfall/app/z.
        WebServices.getWaterfall("app", "z", callback);
        waitFor(() -> callback.data != null);

        // Entries keep the order of the JSON array: index 0 is AD_MOB with zone id unit-1.
        assertEquals(AdNetworkEnum.AD_MOB, callback.data.getWaterfall().get(0).getName());
        assertEquals("unit-1", callback.data.getWaterfall().get(0).getZoneId());
        assertEquals(AdNetworkEnum.TAPSELL, callback.data.getWaterfall().get(1).getName());
        assertEquals(3000, callback.data.getPrimaryGapTime());
        // The request carried a body of exactly {}.
        assertEquals("{}", server.bodies.get("/waterfall/app/z"));
        // The headers are those of the last request on this path, which is this test's only
        // request.
        assertEquals(AppConfig.getInstance().getUserId(), server.headers.get("/waterfall/app/z").getFirst("user-id"));
        assertEquals(AppConfig.getInstance().getUserAgent(), server.headers.get("/waterfall/app/z").getFirst("User-Agent"));
    }

    @Test
    public void errorStatusGivesTheErrorModel() throws Exception {
        server.reply("/waterfall/app/y", 404, "{\"message\":\"unknown zone\"}");
        Waterfall callback = new Waterfall();
        WebServices.getWaterfall("app", "y", callback);
        // A 404 goes to onError, so the test waits on error rather than data.
        waitFor(() -> callback.error != null);

        assertEquals("unknown zone", callback.error.message);
        // The error status must not reach onSuccess as well.
        assertNull(callback.data);
    }
}
