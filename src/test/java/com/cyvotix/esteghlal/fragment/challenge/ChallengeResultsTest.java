/*
 * Robolectric tests of the challenge results, the recent-form sheet, the rules tab and the
 * standalone results screen, all signed in as the seeded user. Before each test the activity is
 * built, the static list views of ChallengeListFragment are cleared, and the challenge tab is
 * tapped. The ChallengeFragment is kept once it sits in the container. Helpers find a match by id
 * in an adapter's data and scroll a RecyclerView until a row is bound. assertMatch3Row holds the
 * checks shared by the in-tab results list and the standalone screen.
 */
package com.cyvotix.esteghlal.fragment.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.TestUser;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.adapter.challenge.ChallengeListRVAdapter;
import com.cyvotix.esteghlal.adapter.challenge.ChallengeResultsRVAdapter;
import com.cyvotix.esteghlal.adapter.challenge.RecentMatchesRVAdapter;
import com.cyvotix.esteghlal.model.Match;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;

/** C5, C6, C9, U12: recent form, results with the user's own prediction, the rules, and the standalone results screen. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeResultsTest {

    @After
    public void settle() throws Exception {
        // Runs after every test, before the next one builds its own activity.
        RunSupport.settle();
    }
    static {
        // Touches the shared backend when the class loads; a static initializer cannot throw a
        // checked exception, so a failure is rethrown as IllegalStateException.
        try {
            BackendServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private MainActivity main;
    private ChallengeFragment challenge;

    /** Seed user 101 predicted match 3 (3 - 1) exactly; the tab opens as a user would. */
    @Before
    public void openTheChallengeTab() throws Exception {
        // Signs in before the activity is built, so it starts in the logged-in state with four
        // challenge tabs.
        TestUser.signIn("00989120000101");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Chained assignment clears both static views; otherwise the waits in the tests could
        // succeed on views left by an earlier test.
        ChallengeListFragment.rv_challenge_list = ChallengeListFragment.rv_challenge_results = null; // none left from an earlier test
        main.rl_challenge.performClick();
        // The fragment transaction runs asynchronously, so the test waits up to 5 s before casting
        // the container's fragment.
        assertTrue(RunSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChallengeFragment, 5000));
        challenge = (ChallengeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Returns the first index whose id matches; because it throws when nothing matches, a bare
     * call also works as an assertion.
     */
    private static int indexOf(List<Match> matches, int id) {
        for (int i = 0; i < matches.size(); i++) if (matches.get(i).getId() == id) return i;
        throw new AssertionError("match " + id + " missing");
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        // RecyclerView binds only rows near the viewport, and findViewHolderForAdapterPosition
        // returns null for unbound rows, so the list is scrolled before the wait.
        list.scrollToPosition(position);
        assertTrue(RunSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 10000));
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The row of match 3 shows winners over participants and the user's exact prediction in the primary colour. */
    private void assertMatch3Row(RecyclerView results) throws Exception {
        ChallengeResultsRVAdapter adapter = (ChallengeResultsRVAdapter) results.getAdapter();
        ChallengeResultsRVAdapter.DataObjectHolder row = (ChallengeResultsRVAdapter.DataObjectHolder) row(results, indexOf(adapter.dataSet, 3));
        assertEquals("1 / 2", row.txt_participants.getText().toString());
        // The expected text is built from the same string resource with "3 - 1" as its argument,
        // so the check does not depend on the resource's wording.
        assertEquals(main.getString(R.string.str_your_prediction, "3 - 1"), row.txt_prediction.getText().toString());
        assertEquals(main.getResources().getColor(R.color.colorPrimary), row.txt_prediction.getCurrentTextColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // phone size, so the screen shows below its header
    public void recentFormOfBothTeamsOpensInASheet() throws Exception {
        // Waits for both the static list view and its adapter, which is set only after the backend
        // answers.
        assertTrue(RunSupport.waitFor(() -> ChallengeListFragment.rv_challenge_list != null && ChallengeListFragment.rv_challenge_list.getAdapter() != null, 10000));
        ChallengeListRVAdapter.DataObjectHolder first = (ChallengeListRVAdapter.DataObjectHolder) row(ChallengeListFragment.rv_challenge_list, 0);
        // Confirms that the first row is match 5 before its recent-form icon is tapped.
        assertEquals(5, (int) ChallengeListFragment.challengesList.get(0).getId()); // استقلال - پرسپولیس
        RunSupport.save(main.getWindow().getDecorView(), "challenge-list");
        first.img_recent_matches.performClick();
        // The sheet appears only after its data loads, so the test waits until the latest dialog
        // is showing.
        assertTrue(RunSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<Match> host = ((RecentMatchesRVAdapter) ((RecyclerView) sheet.findViewById(R.id.rv_host)).getAdapter()).dataSet;
        List<Match> guest = ((RecentMatchesRVAdapter) ((RecyclerView) sheet.findViewById(R.id.rv_guest)).getAdapter()).dataSet;
        // indexOf throws when an id is absent, so these two calls assert that match 3 is in the
        // host team's recent matches and match 10 is in the guest team's.
        indexOf(host, 3);
        indexOf(guest, 10);
        // The shared loading view must be hidden once the sheet is up.
        assertEquals(View.GONE, ChallengeFragment.loading.getVisibility());
    }

    @Test
    public void resultsListShowsWinnersAndMyPrediction() throws Exception {
        assertTrue(RunSupport.waitFor(() -> ChallengeListFragment.rv_challenge_results != null && ChallengeListFragment.rv_challenge_results.getAdapter() != null, 10000));
        // With the bottom empty view gone, the results list has at least one entry.
        assertEquals(View.GONE, ChallengeListFragment.bottomEmptyData.getVisibility());
        assertMatch3Row(ChallengeListFragment.rv_challenge_results);
    }

    @Test
    public void rulesComeFromTheBackend() throws Exception {
        challenge.view_pager.setCurrentItem(3, false); // logged in: challenges, scores, rank, rules
        // Rules load into a child fragment of the pager; the test waits until some
        // ChallengeRulesFragment among the children shows text containing the backend's phrase.
        assertTrue(RunSupport.waitFor(() -> challenge.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ChallengeRulesFragment && ((ChallengeRulesFragment) f).txt_rules.getText().toString().contains("۱۰ امتیاز")), 10000));
    }

    @Test
    public void standaloneResultsScreen() throws Exception {
        ChallengeResultsFragment results = new ChallengeResultsFragment();
        // Loaded through MainActivity's static loadFragment, outside the challenge tab.
        MainActivity.loadFragment(results, "ChallengeResultsFragment");
        assertTrue(RunSupport.waitFor(() -> results.rv_challenge_results != null && results.rv_challenge_results.getAdapter() != null, 10000));
        // lin_empty hidden means the standalone screen received results to list.
        assertEquals(View.GONE, results.lin_empty.getVisibility());
        assertMatch3Row(results.rv_challenge_results);
    }
}
