/*
 * A signed-in user rates player 3 at 4.0 and player 4 at 2.0 through the API, then opens the
 * favorites screen. The test checks that only the first player is listed and that tapping that row
 * opens PlayerFragment for id "3".
 */
package com.cyvotix.esteghlal.fragment.sideMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.TestUser;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.fragment.team.players.PlayerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.AppConstants;
import app.util.AppUtils;
import backend.BackendServer;

/** U10: the players the user rated 4 or more, each opening the player's page. */
@RunWith(RobolectricTestRunner.class)
public class FavoritePlayersFragmentTest {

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
    public void onlyPlayersRatedFourOrMoreAreListed() throws Exception {
        String user = TestUser.signIn("00989127770010");
        // execute() sends the call synchronously, so both ratings are stored before the screen
        // asks for favorites.
        AppUtils.getApiService().sendPlayerRate(AppConstants.playerRatePath, AppUtils.getHeaders(), "3", user, "4.0").execute();
        AppUtils.getApiService().sendPlayerRate(AppConstants.playerRatePath, AppUtils.getHeaders(), "4", user, "2.0").execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FavoritePlayersFragment favorites = new FavoritePlayersFragment();
        MainActivity.loadFragment(favorites, "FavoritePlayersFragment");
        assertTrue(RunSupport.waitFor(() -> favorites.data.size() > 0, 10000));
        // A rating of 4.0 meets the threshold and 2.0 does not, so exactly one player remains.
        assertEquals(1, favorites.data.size());
        assertEquals("مهدی کاظمی", favorites.data.get(0).getName());

        assertTrue(RunSupport.waitFor(() -> favorites.teamList.findViewHolderForAdapterPosition(0) != null, 5000));
        // Clicks the only row once it is bound.
        favorites.teamList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(RunSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PlayerFragment, 5000));
        // The player page receives the id as the String "3" under the key "playerId".
        assertEquals("3", main.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getString("playerId"));
    }
}
