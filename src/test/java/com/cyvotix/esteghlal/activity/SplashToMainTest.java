package com.cyvotix.esteghlal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The start: the backend stand-in on 127.0.0.1, the launcher SplashActivity, then MainActivity with
 * the Home tab loaded from the stand-in. Each screen reached is saved as target/run/*.png + *.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashToMainTest {

    @After
    public void settle() throws Exception {
        RunSupport.settle();
    }

    @Test
    public void splashOpensMainWithTheHomeTabLoadedFromTheBackend() throws Exception {
        BackendServer.shared();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RunSupport.save(splash.getWindow().getDecorView(), "1-splash");
        shadowOf(Looper.getMainLooper()).idleFor(1700, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(RunSupport.waitFor(() -> home.head.getAdapter() != null && home.newsList.getAdapter() != null, 20000));
        assertTrue(home.head.getAdapter().getItemCount() > 0);
        assertTrue(home.newsList.getAdapter().getItemCount() > 0);
        RunSupport.waitFor(() -> false, 2000); // images of the slides and logos
        RunSupport.save(main.getWindow().getDecorView(), "2-main-home");
    }
}
