/*
 * A Robolectric test of the league table in the standings screen, run against the shared
 * BackendServer. It loads StandingsFragment into a running MainActivity. It then searches the
 * fragment tree, including each added fragment's children, until a BartarLeagueFragment has bound
 * its first row. The same standings are fetched straight from the API, and the test checks the row
 * count and the first team's name against them before saving the screen.
 */
package com.cyvotix.esteghlal.adapter.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.fragment.home.standings.BartarLeagueFragment;
import com.cyvotix.esteghlal.fragment.home.standings.StandingsFragment;
import com.cyvotix.esteghlal.model.Standings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.config.AppConstants;
import app.util.AppUtils;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StandingsRVAdapterTest {

    /**
     * Runs after every test so that pending work does not carry over into the next test.
     */
    @After
    public void settle() throws Exception {
        RunSupport.settle();
    }

    static {
        // The shared server is started when the class loads. Any failure is rethrown unchecked,
        // because a static initializer cannot throw checked exceptions, and the class then fails
        // to load.
        try {
            BackendServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void leagueTableListsEveryTeamInTheServersOrder() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The standings screen is loaded through MainActivity's static loader, not through a
        // drawer item.
        MainActivity.loadFragment(new StandingsFragment(), "StandingsFragment");
        BartarLeagueFragment[] league = new BartarLeagueFragment[1];
        // The league fragment may sit at the top level or as a child fragment, so both levels are
        // searched on every try.
        assertTrue(RunSupport.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A fragment's child manager is only read once the fragment is added.
                for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : java.util.Collections.<Fragment>emptyList()) {
                    if (c instanceof BartarLeagueFragment) league[0] = (BartarLeagueFragment) c;
                }
                if (f instanceof BartarLeagueFragment) league[0] = (BartarLeagueFragment) f;
            }
            // The search is done once row 0 has a view holder, meaning the table has data and has
            // been laid out.
            return league[0] != null && league[0].rv_bartar_league.findViewHolderForAdapterPosition(0) != null;
        }, 10000));
        // The same list the table was built from, fetched straight from the API, to compare
        // against.
        List<Standings.Standing> table = AppUtils.getApiService()
                .getStandings(AppConstants.standingsPath, AppUtils.getHeaders()).execute().body().getData().getStandings();
        // The table must show as many rows as the backend returned.
        assertEquals(table.size(), league[0].rv_bartar_league.getAdapter().getItemCount());
        TextView name = league[0].rv_bartar_league.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_name);
        // The first row must name the first team in the backend's list.
        assertEquals(table.get(0).getTeamName(), name.getText().toString());
        RunSupport.save(activity.getWindow().getDecorView(), "standings");
    }
}
