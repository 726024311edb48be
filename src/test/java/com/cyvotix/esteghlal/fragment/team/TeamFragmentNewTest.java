/*
 * Robolectric test of the team screen's tabs for a guest user. It loads TeamFragmentNew, waits for
 * the players tab to list 6 players, switches to the masters tab and checks its 8 rows, opens the
 * first and last master and compares the details title with the row title, then switches to the
 * history tab. waitForTab polls the child fragment manager until the tab frame holds the wanted
 * class.
 */
package com.cyvotix.esteghlal.fragment.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.TestUser;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.adapter.team.MastersRVAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** U11: the team screen's players, masters and history tabs; a master opens its details. */
@RunWith(RobolectricTestRunner.class)
public class TeamFragmentNewTest {

    @After
    public void settle() throws Exception {
        RunSupport.settle();
    }
    static {
        try {
            BackendServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void tabsShowPlayersMastersAndHistory() throws Exception {
        TestUser.guest();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TeamFragmentNew team = new TeamFragmentNew();
        MainActivity.loadFragment(team, "TeamFragmentNew");
        // The players tab is shown without any tap, so it is the default tab.
        PlayersFragment players = (PlayersFragment) waitForTab(team, PlayersFragment.class);
        assertTrue(RunSupport.waitFor(() -> players.data.size() == 6, 10000));

        team.mastersTab.performClick();
        MastersFragment masters = (MastersFragment) waitForTab(team, MastersFragment.class);
        // The masters list is read directly, without waiting, once the tab has appeared.
        assertEquals(8, masters.masterList.getAdapter().getItemCount());
        // a master's row opens the details of the same master (first and last row)
        for (int position : new int[]{0, 7}) {
            // Scrolls first, because a holder exists only for positions that have been laid out,
            // and the last row may be off screen.
            masters.masterList.scrollToPosition(position);
            assertTrue(RunSupport.waitFor(() -> masters.masterList.findViewHolderForAdapterPosition(position) != null, 5000));
            MastersRVAdapter.MasterViewHolder row = (MastersRVAdapter.MasterViewHolder) masters.masterList.findViewHolderForAdapterPosition(position);
            row.itemView.performClick();
            assertTrue(RunSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MasterDetailsFragment, 5000));
            // The details screen shows the title of the same master whose row was tapped.
            assertEquals(row.titleText.getText().toString(), ((MasterDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).title.getText().toString());
            // Pops back to the team screen so the next row can be tapped.
            main.getSupportFragmentManager().popBackStackImmediate();
            // The condition is never true, so this simply spends about 100 ms while the pop
            // settles.
            RunSupport.waitFor(() -> false, 100);
        }
        team.historyTab.performClick();
        waitForTab(team, HistoryFragment.class);
    }

    private static Fragment waitForTab(TeamFragmentNew team, Class<?> type) throws Exception {
        // Matching with isInstance lets one helper wait for any tab's fragment class.
        assertTrue(RunSupport.waitFor(() -> type.isInstance(team.getChildFragmentManager().findFragmentById(R.id.tabsFrame)), 5000));
        return team.getChildFragmentManager().findFragmentById(R.id.tabsFrame);
    }
}
