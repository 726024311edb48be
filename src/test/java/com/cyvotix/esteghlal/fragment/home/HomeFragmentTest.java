/*
 * Robolectric tests of the Home tab. Each test builds MainActivity and waits until the home
 * fragment has its news adapter and a current slide. It then taps a news row, the more-news link,
 * an ad target, the rewarded slide or a media tile. Rows are produced by the list's own adapter
 * inside a throwaway FrameLayout, so they can be tapped without the RecyclerView laying them out.
 * Results are read from the fragment that replaces home in R.id.container, from the next activity
 * intent Robolectric recorded, or from the backend's ad points.
 */
package com.cyvotix.esteghlal.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.activity.DrawerTest;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.activity.VideoPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdBannerView;
import app.config.AppConstants;
import backend.BackendServer;

/** H3, H4, H6, H7, H8: the Home tab's news, more news, ad targets, rewarded ad and media tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void settle() throws Exception {
        // Runs after every test, before the next one builds its own activity.
        RunSupport.settle();
    }

    static {
        try {
            // Touches the shared backend when the class loads; a checked failure is rethrown as
            // IllegalStateException.
            BackendServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Set by home() and read by container() and the intent checks, so home() must run first in
     * each test.
     */
    MainActivity main;

    HomeFragment home() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Both the news list and the slider fill from the backend, so the wait allows up to 20 s.
        assertTrue(RunSupport.waitFor(() -> home.newsList.getAdapter() != null && home.slider.getCurrentSlider() != null, 20000));
        return home;
    }

    /** The row the list shows at this position, bound by the list's own adapter. */
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Using getItemViewType(position) gives the holder type the adapter expects for that row;
        // createViewHolder and bindViewHolder run the adapter's own code for it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    Object container() throws Exception {
        // The condition never holds, so this is a fixed wait of about 300 ms that lets the posted
        // fragment transaction run; the result is ignored.
        RunSupport.waitFor(() -> false, 300);
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void aNewsRowOpensItsDetails() throws Exception {
        HomeFragment home = home();
        row(home.newsList, 0).findViewById(R.id.add_image).performClick();
        NewsDetailsFragment details = (NewsDetailsFragment) container();
        assertEquals("پیروزی در هفته یازدهم", details.txt_title.getText().toString());
        assertTrue(details.txt_description.getText().toString().contains("تیم با سه گل به برتری رسید."));
        // rippleTap is used for the ripple-wrapped play button instead of performClick.
        RunSupport.rippleTap(details.rpl_play_video);
        // The video URL is newsVideosUrl followed by the news item's file name, "n1.mp4".
        assertEquals(AppConstants.newsVideosUrl + "n1.mp4", shadowOf(main).getNextStartedActivity().getStringExtra("VideoUrl"));
    }

    @Test
    public void moreNewsLoadsTheNextPageAtTheEndOfTheList() throws Exception {
        HomeFragment home = home();
        home.txt_more_news.performClick();
        MoreNewsFragment more = (MoreNewsFragment) container();
        // The first page holds 4 items.
        assertTrue(RunSupport.waitFor(() -> more.moreNews.size() == 4, 10000));
        // the user scrolls the list down to its end
        assertTrue(RunSupport.waitFor(() -> {
            // Each poll scrolls a further 300 px until the list's end triggers the next page,
            // bringing the total to 6.
            more.rv_more_news.scrollBy(0, 300);
            return more.moreNews.size() == 6;
        }, 10000));
        // A null url means there is no further page to load.
        assertNull(more.url);
        assertEquals("اردوی زمستانی", more.moreNews.get(5).getTitle());
    }

    @Test
    public void vipBannerSponsorAndUssdSlideOpenTheirTargets() throws Exception {
        HomeFragment home = home();
        // The VIP banner's click listener is set only once its data arrives, so the test waits for
        // it first.
        assertTrue(RunSupport.waitFor(() -> home.vipAdd.hasOnClickListeners(), 10000));
        home.vipAdd.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://vip.example", browser.getDataString());

        row(home.rv_spencer, 0).findViewById(R.id.img_spencer).performClick();
        assertEquals("http://sponsor.example", shadowOf(main).getNextStartedActivity().getDataString());

        // Slide 1 is the USSD slide; slide 0 is the rewarded one used in the next test.
        home.slider.setCurrentPosition(1);
        ((AdBannerView) home.slider.getCurrentSlider()).getView().performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The '#' of the USSD code is percent-encoded as %23 in the tel: URI.
        assertEquals("tel:*123%23", dial.getDataString());
    }

    @Test
    public void theRewardedAdSlideEarnsAPoint() throws Exception {
        // The user id is stored and the ad points are read before the activity is built, so the
        // baseline comes before any click.
        DrawerTest.pref(AppConstants.userIdKey, "102");
        int before = DrawerTest.adPoints();
        HomeFragment home = home();
        home.slider.setCurrentPosition(0);
        ((AdBannerView) home.slider.getCurrentSlider()).getView().performClick();
        // Exactly one point more than before; a double credit would fail this too.
        assertTrue(RunSupport.waitFor(() -> DrawerTest.adPoints() == before + 1, 15000));
    }

    @Test
    public void aTvTileOpensThePlayerWithItsLink() throws Exception {
        HomeFragment home = home();
        assertTrue(RunSupport.waitFor(() -> home.rv_media.getAdapter() != null, 10000));
        assertEquals(2, home.rv_media.getAdapter().getItemCount());
        row(home.rv_media, 0).findViewById(R.id.lin_media).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // Only the path end is checked, so the assertion does not depend on the host part of the
        // link.
        assertTrue(player.getStringExtra("VideoUrl").endsWith("/uploads/live/tv.m3u8"));
    }
}
