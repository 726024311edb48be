/*
 * Robolectric tests of the services grid's tile taps. showServices marks the active network as
 * Wi-Fi, writes the login flag and user id to shared preferences, starts MainActivity, loads
 * ServicesFragment and waits until grid position 4 is bound, so tap() can click any of positions 0
 * to 4. tap() clicks a tile and then drains the main looper, so the toast or fragment change it
 * causes has already happened when the test asserts.
 */
package com.cyvotix.esteghlal.fragment.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.app.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConstants;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ServicesFragmentTest {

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

    /** MainActivity showing ServicesFragment the way the app shows screens, once its grid has loaded. */
    static MainActivity showServices(boolean loggedIn) throws Exception {
        // The shadow network capabilities give the active network a Wi-Fi transport, so the app's
        // connectivity checks see a connection.
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Each preference file is named by its key constant and holds one string under "value".
        // commit() writes at once, before the activity starts and reads these values.
        App.getContext().getSharedPreferences(AppConstants.userLoginKey, 0).edit().putString("value", loggedIn ? "true" : "false").commit();
        App.getContext().getSharedPreferences(AppConstants.userIdKey, 0).edit().putString("value", loggedIn ? "101" : "0").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.loadFragment(new ServicesFragment(), "ServicesFragment");
        // Position 4 is the highest position the tests tap, so once it is bound every tile they
        // use can be clicked.
        assertTrue(RunSupport.waitFor(() -> ServicesFragment.rv_services != null
                && ServicesFragment.rv_services.findViewHolderForAdapterPosition(4) != null, 10000));
        return activity;
    }

    static void tap(int position) {
        ServicesFragment.rv_services.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the pending main-thread work that the click queued, such as fragment transactions
        // and toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void billTileOpensPayBillsAndComingSoonStaysClosed() throws Exception {
        MainActivity activity = showServices(false);
        tap(3);
        // The toast shows, and the container check below confirms that no navigation happened.
        assertEquals("به زودی", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ServicesFragment);
        tap(1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PayBillsFragment);
    }

    @Test
    public void insuranceTileListsItsSubItemsForASignedInUser() throws Exception {
        showServices(true);
        tap(4);
        RecyclerView items = ServicesFragment.rv_bimeh_items;
        // The sub-item list is filled from the server, so the test waits for an adapter with at
        // least one item.
        assertTrue(RunSupport.waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0, 10000));
        assertEquals(RecyclerView.VISIBLE, items.getVisibility());
        // The sub-item list takes the grid's place: the list is visible and the grid is gone.
        assertEquals(RecyclerView.GONE, ServicesFragment.rv_services.getVisibility());
    }
}
