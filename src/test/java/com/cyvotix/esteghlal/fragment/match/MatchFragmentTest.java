/*
 * Two Robolectric tests of the Matches tab. The first opens the tab on MainActivity backed by the
 * shared backend and lets the header fades finish. It checks that the slider is visible at full
 * opacity, then moves the pager to match 3. It then reads the highlights, events and statistics
 * that MatchFragment keeps in static fields once the backend answers. The second test builds no
 * activity: it hands HighlightGoalsCallback a Gson-built response with an empty match list and
 * checks that the goals fragment's refresh spinner is switched off.
 */
package com.cyvotix.esteghlal.fragment.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.fragment.match.highlight.HighlightGoalsFragment;
import com.cyvotix.esteghlal.model.Match;
import com.cyvotix.esteghlal.model.MatchResponse;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.match.highlight.HighlightGoalsCallback;
import backend.BackendServer;
import retrofit2.Response;

/** M1-M5: the Matches tab lists upcoming then past matches; a played one shows its highlights, events and statistics. */
@RunWith(RobolectricTestRunner.class)
public class MatchFragmentTest {

    @After
    public void settle() throws Exception {
        // Runs after every test, before the next one builds anything.
        RunSupport.settle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // phone size, so the screen shows below its header
    public void aPlayedMatchShowsItsDetailsFromTheBackend() throws Exception {
        // This class has no static initializer, so the backend is touched here before the activity
        // is built.
        BackendServer.shared();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rl_matches.performClick();
        // The wait's result is not asserted; the cast that follows fails if another fragment is in
        // the container.
        RunSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MatchFragment, 2000);
        MatchFragment fragment = (MatchFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(RunSupport.waitFor(() -> fragment.matchSliderAdapter != null, 10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)); // the header's 600 ms fades
        float alpha = 1;
        // Multiplies the alpha of the slider and each ancestor up to the root, whose parent is not
        // a View; a parent at 0.5 gives 0.5 overall.
        for (View v = fragment.rl_slider; v.getParent() instanceof View; v = (View) v.getParent()) alpha *= v.getAlpha();
        // Every alpha lies between 0 and 1, so the product is 1 only when every view in the chain
        // is fully opaque.
        assertTrue(fragment.rl_slider.isShown() && alpha == 1);
        RunSupport.save(main.getWindow().getDecorView(), "matches-tab");
        // M1: upcoming matches come first, then the played ones
        assertEquals(MatchFragment.matches.size(), fragment.matchSliderAdapter.getItemCount());
        // State 0 marks an upcoming match, and one must come first.
        assertEquals(0, MatchFragment.matches.get(0).getState());
        int played = 0;
        while (MatchFragment.matches.get(played).getId() != 3) played++;
        assertEquals(1, MatchFragment.matches.get(played).getState());

        // Switching the pager page without animation makes the fragment load details for the match
        // at that position.
        MatchFragment.matchSliderPager.setCurrentItem(played, false);
        assertTrue(RunSupport.waitFor(() -> MatchFragment.GameStatistics != null, 10000));
        assertEquals(View.VISIBLE, fragment.latestMatches.getVisibility());
        // M2-M5: highlights, timeline events and statistics of match 3 (3 - 1 for the home side)
        assertEquals(3, MatchFragment.MatchDetail.size());
        assertEquals("گل", MatchFragment.MatchEvents.get(0).getEvent());
        // Counts only goals whose team type is "host"; calling equals on the literal avoids a
        // NullPointerException when the type is null.
        assertEquals(3, MatchFragment.MatchStatistics.getGoals().stream().filter(g -> "host".equals(g.getTeamType())).count());
    }

    @Test
    public void anAnswerWithNoMatchStopsTheGoalsRefresh() {
        HighlightGoalsFragment goals = new HighlightGoalsFragment();
        // The fragment is never attached; a SwipeRefreshLayout made from the application context
        // is assigned by hand and set refreshing, so the callback has a spinner to stop.
        goals.swipeRefreshLayout = new SwipeRefreshLayout(RuntimeEnvironment.getApplication());
        goals.swipeRefreshLayout.setRefreshing(true);
        MatchResponse noMatch = new Gson().fromJson("{\"success\": true, \"data\": {\"match\": []}}", MatchResponse.class);
        // Only the Response matters here; the Call argument is passed as null.
        new HighlightGoalsCallback(goals).onResponse(null, Response.success(noMatch));
        assertFalse(goals.swipeRefreshLayout.isRefreshing());
    }
}
