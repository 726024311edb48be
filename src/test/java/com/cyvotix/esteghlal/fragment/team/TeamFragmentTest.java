/*
 * Robolectric tests of the team roster and player pages. The first test marks the network as
 * Wi-Fi, sets user id 101, taps the team button, and reads the first player row from the nested
 * list inside the roster's first group. It checks that the row is laid out, then opens that
 * player's page and checks the Instagram intent and that the intro tab's rating equals the row's
 * average. The second test loads a player page, moves its pager through pages 1 to 3, recreates
 * the activity, and checks that the container still holds a fragment afterward.
 */
package com.cyvotix.esteghlal.fragment.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.TestUser;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.fragment.team.players.PlayerFragment;
import com.cyvotix.esteghlal.fragment.team.players.PlayerIntroFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.config.AppConstants;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TeamFragmentTest {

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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // phone size, so the screen shows below its header
    public void rosterRowOpensThatPlayersPageWithItsRating() throws Exception {
        // Gives the active network a Wi-Fi transport, so connectivity checks see a connection.
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Only the user id is set; the login flag is left as it is.
        App.getContext().getSharedPreferences(AppConstants.userIdKey, 0).edit().putString("value", "101").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rl_team).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap was drained on the looper above, so the container already holds the team screen.
        TeamFragment team = (TeamFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand back the list it found.
        RecyclerView[] players = new RecyclerView[1];
        assertTrue(RunSupport.waitFor(() -> {
            // The roster's first child is a group view, and its nested item_list holds that
            // group's player rows. The lookup is repeated on each poll until rows appear.
            View group = team.teamList.getChildAt(0);
            players[0] = group == null ? null : group.findViewById(R.id.item_list);
            return players[0] != null && players[0].getChildCount() > 0;
        }, 10000));
        View row = players[0].getChildAt(0);
        // A width greater than 0 shows that layout actually ran, which needs the screen size set
        // in the config.
        assertTrue(row.findViewById(R.id.player_name).isShown() && row.findViewById(R.id.player_name).getWidth() > 0);
        RunSupport.save(activity.getWindow().getDecorView(), "team-tab");
        // The row's average rating is kept so the player page can be compared against it.
        String avg = ((TextView) row.findViewById(R.id.start_avg)).getText().toString();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PlayerFragment page = (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // the seed gives this player an Instagram link: the icon shows and its tap opens the link in Instagram
        assertEquals(View.VISIBLE, page.instagram.getVisibility());
        page.instagram.performClick();
        Intent instagram = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, instagram.getAction());
        assertEquals("https://instagram.com/player1", instagram.getDataString());
        // Setting the package directs the link to the Instagram app rather than to any handler of
        // the URL.
        assertEquals("com.instagram.android", instagram.getPackage());
        PlayerIntroFragment[] intro = new PlayerIntroFragment[1];
        assertTrue(RunSupport.waitFor(() -> {
            // Searches the page's child fragments on each poll, because the intro fragment and its
            // rateAvg view appear only after the pager creates them.
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof PlayerIntroFragment) intro[0] = (PlayerIntroFragment) f;
            }
            return intro[0] != null && intro[0].rateAvg != null && intro[0].rateAvg.getText().length() > 0;
        }, 10000));
        // The intro tab shows the same average text the roster row showed.
        assertEquals(avg, intro[0].rateAvg.getText().toString());
    }

    @Test
    public void aPlayersPagesSurviveTheActivityBeingRecreated() throws Exception {
        TestUser.guest();
        // The controller is kept so that recreate() can be called on it later.
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        TeamFragment team = new TeamFragment();
        MainActivity.loadFragment(team, "TeamFragment");
        assertTrue(RunSupport.waitFor(() -> team.data.size() > 0, 10000));
        PlayerFragment page = new PlayerFragment();
        Bundle args = new Bundle();
        args.putString("playerId", "1");
        page.setArguments(args);
        MainActivity.loadFragment(page, "PlayerFragment");
        assertTrue(RunSupport.waitFor(() -> page.isResumed(), 5000));
        // Visits pages 1 to 3 without animation, draining the looper after each, so those pages
        // exist when the activity is recreated.
        for (int position = 1; position < 4; position++) {
            page.playerPager.setCurrentItem(position, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // recreate() destroys the activity and builds a new one from its saved state, so the
        // page's fragments must be restorable.
        activity.recreate();
        // The new activity's container is not empty after the state is restored.
        assertNotNull(activity.get().getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
