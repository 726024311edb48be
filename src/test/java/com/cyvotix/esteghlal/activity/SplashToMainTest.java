/*
 * An end-to-end Robolectric test of the app's start, run at a fixed phone-sized configuration with
 * native graphics. SplashActivity is built first. The main looper is advanced so the splash starts
 * MainActivity, and that intent is then used to build MainActivity. The test waits for the Home
 * tab's slider and news list to get adapters with items and saves the screens along the way. It
 * finishes by checking, on screen, that the nine values of the standings card do not overlap.
 */
package com.cyvotix.esteghlal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.fragment.home.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The start: the backend stand-in on 127.0.0.1, the launcher SplashActivity, then MainActivity with
 * the Home tab loaded from the stand-in. Each screen reached is saved as target/run/*.png + *.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class SplashToMainTest {

    @After
    public void settle() throws Exception {
        RunSupport.settle();
    }

    @Test
    public void splashOpensMainWithTheHomeTabLoadedFromTheBackend() throws Exception {
        // Starts the shared server before any activity asks it for data.
        BackendServer.shared();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RunSupport.save(splash.getWindow().getDecorView(), "1-splash");
        // Advances the main looper's clock by 1700 ms, so work the splash posted with a delay up
        // to then runs and starts the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(1700, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the splash's own intent, so any extras it sets are kept.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Both lists get their adapters only after the backend has answered, which can take up to
        // 20 s.
        assertTrue(RunSupport.waitFor(() -> home.head.getAdapter() != null && home.newsList.getAdapter() != null, 20000));
        assertTrue(home.head.getAdapter().getItemCount() > 0);
        assertTrue(home.newsList.getAdapter().getItemCount() > 0);
        RunSupport.waitFor(() -> false, 2000); // images of the slides and logos
        RunSupport.save(main.getWindow().getDecorView(), "2-main-home");

        // The team's standing card: each of its nine values ends on screen before the next begins.
        int[] ids = {R.id.standing_number, R.id.team_point, R.id.games, R.id.wins, R.id.equals, R.id.looses, R.id.goal_hint, R.id.goal_feed, R.id.goal_average};
        // One span per value, the left and right screen x of its first line of text.
        float[][] spans = new float[ids.length][];
        for (int i = 0; i < ids.length; i++) {
            TextView value = main.findViewById(ids[i]);
            assertTrue(value.length() > 0);
            int[] at = new int[2];
            value.getLocationOnScreen(at);
            // The text's left edge on screen is the view's left edge plus its left padding. The
            // layout's line bounds are measured from there.
            float left = at[0] + value.getTotalPaddingLeft();
            spans[i] = new float[]{left + value.getLayout().getLineLeft(0), left + value.getLayout().getLineRight(0)};
        }
        // Sorting by left edge makes the check independent of whether the card is laid out left to
        // right or right to left.
        Arrays.sort(spans, Comparator.comparingDouble(span -> span[0]));
        // Each span must start strictly after the previous one ends. For example, spans of 10 to
        // 30 and then 28 to 50 would fail.
        for (int i = 1; i < spans.length; i++)
            assertTrue(spans[i][0] > spans[i - 1][1]);
    }
}
