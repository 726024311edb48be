/*
 * Robolectric tests that drive MainActivity through a services tile's sub-item into its web page,
 * a shop item's purchase sheet and pay link, a pull-to-refresh of the shop list, and a movie tile
 * through to the player launch, all against the shared local BackendServer. The helpers share the
 * `main` field: start() sets it, and shown() reads the fragment that activity currently holds in
 * its container, so start() must run before shown(). show() loads a fragment through the static
 * MainActivity.loadFragment and waits until it resumes. row() waits until a list position is bound
 * before returning its holder.
 */
package com.cyvotix.esteghlal.fragment.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.TestUser;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.activity.VideoPlayerActivity;
import com.cyvotix.esteghlal.adapter.services.MoviesRVAdapter;
import com.cyvotix.esteghlal.adapter.services.ShopRVAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import backend.BackendServer;

/** U6-U8: insurance offers from the services grid, the shop with its purchase sheet, and the cinema screens. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void settle() throws Exception {
        RunSupport.settle();
    }
    static {
        // Runs once when the class loads. A failure is rethrown unchecked because a static block
        // cannot throw a checked exception, so class initialisation fails and no test in the class
        // runs.
        try {
            BackendServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Set by start() and read by shown() and the started-activity checks, so each test that uses
     * them calls start() first.
     */
    private MainActivity main;

    private MainActivity start() {
        // setup() takes the activity through create, start and resume, so it can host fragments at
        // once.
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <T extends Fragment> T show(T fragment, String tag) throws Exception {
        // loadFragment is static and is given no activity. The test waits only for the fragment
        // itself to reach resumed, and fails after 5000 ms.
        MainActivity.loadFragment(fragment, tag);
        assertTrue(RunSupport.waitFor(() -> fragment.isResumed(), 5000));
        return fragment;
    }

    private Fragment shown() {
        // Reads the container again on each call, so after a tap navigates it returns the new
        // screen rather than the one shown earlier.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        // A holder exists only once the list has laid out and bound that position, so this polls
        // for up to 10 s and then looks it up again, because the lambda's result is not kept.
        assertTrue(RunSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 10000));
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void insuranceOfferOpensItsPage() throws Exception {
        TestUser.signIn("00989120000102");
        start();
        // Resets the static instance before the screen is opened, so a value left in it by an
        // earlier test cannot carry over into this one.
        BimehFragment.instance = null;
        ServicesFragment services = show(new ServicesFragment(), "ServicesFragment");
        assertTrue(RunSupport.waitFor(() -> services.data.size() > 0, 10000));
        // The test does not rely on grid order; it scans for the entry whose id is 8. If that
        // entry is fourth, for example, insurance ends at 3. If no entry has id 8, get throws once
        // the index passes the end.
        int insurance = 0;
        while (services.data.get(insurance).getId() != 8) insurance++;
        row(ServicesFragment.rv_services, insurance).itemView.performClick();
        // Taps the first sub-item of the list the grid tap revealed.
        row(ServicesFragment.rv_bimeh_items, 0).itemView.performClick();
        assertTrue(RunSupport.waitFor(() -> shown() instanceof BimehFragment && ((BimehFragment) shown()).webView != null, 5000));
        // Only the end of the path is compared, so the local server's host and port do not matter.
        assertTrue(shadowOf(((BimehFragment) shown()).webView).getLastLoadedUrl().endsWith("/uploads/app/insurance.html"));
    }

    /** The shop screen with the items listed under id 3. */
    private static ShopFragment showShop() throws Exception {
        // The category id is passed as the String "3" under the key "id".
        ShopFragment shop = new ShopFragment();
        Bundle args = new Bundle();
        args.putString("id", "3");
        shop.setArguments(args);
        return show(shop, "ShopFragment");
    }

    @Test
    public void shopItemShowsItsDiscountedPriceAndPay() throws Exception {
        TestUser.signIn("00989120000102");
        start();
        ShopFragment shop = showShop();
        ((ShopRVAdapter.DataObjectHolder) row(shop.rv_shop, 0)).purchase.performClick();
        assertTrue(RunSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("PurchaseItemBottomSheet") != null, 5000));
        PurchaseItemBottomSheet sheet = (PurchaseItemBottomSheet) main.getSupportFragmentManager().findFragmentByTag("PurchaseItemBottomSheet");
        assertEquals("پیراهن اول", sheet.itemTitle.getText().toString());
        // The prices come out as double text. The discounted 720000.0 is 80% of the 900000.0 list
        // price.
        assertEquals("900000.0", sheet.itemPrice.getText().toString());
        assertEquals("720000.0", sheet.itemDiscount.getText().toString());
        sheet.pay.performClick();
        // Robolectric records the intent instead of opening a browser, so the pay link can be read
        // from it directly.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals("http://google.com", browser.getDataString());
    }

    @Test
    public void aPullToRefreshShowsEachShopItemOnce() throws Exception {
        // No sign-in: refreshing the list does not depend on a user.
        start();
        ShopFragment shop = showShop();
        assertTrue(RunSupport.waitFor(() -> shop.shops.size() > 0, 10000));
        // The count after the first load is the baseline for the refresh.
        int items = shop.shops.size();
        // Reads the private mListener field, where SwipeRefreshLayout keeps the fragment's refresh
        // handler, so the test can call it directly instead of performing a drag gesture.
        // getDeclaredField throws NoSuchFieldException if that field is not present.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        // The spinner is turned on first, as a real pull would do, so the wait below sees the
        // fragment turn it off when its reload completes.
        shop.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(shop.swipeRefreshLayout)).onRefresh();
        assertTrue(RunSupport.waitFor(() -> !shop.swipeRefreshLayout.isRefreshing(), 10000));
        // An equal count shows the reload replaced the items rather than appending to them: three
        // items before the pull must still be three after it, not six.
        assertEquals(items, shop.shops.size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // phone size, so the grid gets room under the header
    public void aMovieTileOpensTheMovieAndItsPlayer() throws Exception {
        // setProperty returns the previous value, which is kept so it can be put back at the end.
        // Both URLs point at the local backend's port.
        String cover = System.setProperty("movies.coverUrl", "http://127.0.0.1:" + BackendServer.shared().port() + "/uploads/movies/cover.png");
        String stream = "http://127.0.0.1:" + BackendServer.shared().port() + "/uploads/live/movie.m3u8";
        String streamSetting = System.setProperty("movies.streamUrl", stream);
        TestUser.guest();
        start();
        // The movie list screen shows all 7 movies.
        assertEquals(7, show(new MovieListFragment(), "MovieListFragment").moviesList.getAdapter().getItemCount());
        CinemaFragment cinema = show(new CinemaFragment(), "CinemaFragment");
        ((MoviesRVAdapter.MovieViewHolder) row(cinema.moviesList, 0)).cardView.performClick();
        assertTrue(RunSupport.waitFor(() -> shown() instanceof MovieFragment, 5000));
        RunSupport.rippleTap(((MovieFragment) shown()).lunchBtn);
        // The launch tap starts an activity, and its intent is read straight from the shadow.
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the stream URL set in the system property, unchanged.
        assertEquals(stream, player.getStringExtra("VideoUrl"));
        System.setProperty("movies.coverUrl", cover);
        System.setProperty("movies.streamUrl", streamSetting);
    }
}
