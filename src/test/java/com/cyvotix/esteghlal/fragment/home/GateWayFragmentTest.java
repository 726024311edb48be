/*
 * A single Robolectric test that drives the donation flow from a media tile to the web page of the
 * gateway fragment. The gateway base URL system property is pointed at the shared backend's port,
 * the test signs in, and the media list is fetched from the backend. The fans tile is then bound
 * by hand into a fresh RecyclerView. Tapping it opens a sheet; the amount typed there and the pay
 * button lead to a GateWayFragment, whose WebView content is read through Robolectric's shadow.
 * tearDown clears the property so it does not carry into later tests.
 */
package com.cyvotix.esteghlal.fragment.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.TestUser;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.adapter.home.MediaRVAdapter;
import com.cyvotix.esteghlal.model.GetMediaBanners;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.config.AppConstants;
import app.util.AppUtils;
import backend.BackendServer;

/**
 * U1: the "fans" media tile (which HomeFragment filters out of its grid) asks for an amount, posts
 * it to the donation gateway and shows the gateway's page, which says the order is not paid.
 */
@RunWith(RobolectricTestRunner.class)
public class GateWayFragmentTest {
    static {
        try {
            // Touches the shared backend when the class loads; the checked exception is rethrown
            // unchecked because a static initializer cannot throw it.
            BackendServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void tearDown() throws Exception {
        RunSupport.settle();
        System.clearProperty("gateway.baseUrl");
    }

    @Test
    public void donationShowsTheGatewayPage() throws Exception {
        // Loopback address plus the backend's own port, with a trailing slash, so the gateway
        // requests reach the in-process backend.
        System.setProperty("gateway.baseUrl", "http://127.0.0.1:" + BackendServer.shared().port() + "/");
        TestUser.signIn("00989120000102");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<GetMediaBanners.Content> media = AppUtils.getApiService()
                .getMediaBanners(AppConstants.mediaPath, AppUtils.getHeaders()).execute().body().getData().getContent();
        // Scans to the first tile whose type is "fans"; if there is none, get throws
        // IndexOutOfBoundsException and the test fails.
        int fans = 0;
        while (!media.get(fans).getType().equals("fans")) fans++;
        GateWayFragment.instance = null; // none left from an earlier test
        MediaRVAdapter adapter = new MediaRVAdapter(media);
        RecyclerView grid = new RecyclerView(main);
        grid.setLayoutManager(new LinearLayoutManager(main));
        // The holder is created and bound directly, with the throwaway grid only as the parent, so
        // the fans entry gets a tile of its own; view type 0 is passed as is.
        MediaRVAdapter.DataObjectHolder tile = adapter.onCreateViewHolder(grid, 0);
        adapter.onBindViewHolder(tile, fans);
        tile.lin_media.performClick();

        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edt_amount)).setText("50000");
        sheet.findViewById(R.id.btn_pay).performClick();
        // Waits until the container holds a GateWayFragment and its web_view exists, since the
        // payment request and the fragment swap are asynchronous.
        assertTrue(RunSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GateWayFragment
                && ((GateWayFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).web_view != null, 10000));
        // getLastLoadDataWithBaseURL returns what was passed to loadDataWithBaseURL, i.e. the page
        // was handed over as an HTML string rather than loaded from a URL.
        String page = shadowOf(((GateWayFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).web_view).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("به مبلغ 50000 ریال"));
        assertTrue(page.contains("پرداخت انجام نشده است"));
    }
}
