/*
 * Robolectric tests of LoginActivity's one-time-code sign-in against the shared BackendServer. The
 * first test fills in the country code and mobile number and asks for a code. It then waits until
 * the backend records an SMS for the number and broadcasts that text as an incoming SMS, so the
 * app's receiver fills in the code. Confirming the code must store the signed-in flag and user id
 * and start MainActivity. The second test confirms a code that was never sent and expects the code
 * field to show an error, with no signed-in flag written.
 */
package com.cyvotix.esteghlal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyvotix.esteghlal.RunSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.config.AppConstants;
import backend.BackendServer;

/** A1: the mobile gets an SMS code, the app's SMS receiver fills it in, and confirming signs the user in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Runs after every test so that pending work does not carry over into the next test.
     */
    @After
    public void settle() throws Exception {
        RunSupport.settle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSmsCodeSignsInAndOpensMain() throws Exception {
        // Gets the shared server, starting it if needed, so the app has a backend to ask for the
        // code.
        BackendServer backend = BackendServer.shared();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edt_country_code.setText("98");
        // Country 98 and 09120000101 must become 00989120000101, so the leading zero of the mobile
        // number is dropped.
        login.edt_mobile.setText("09120000101");
        login.rule_accept.setChecked(true);
        RunSupport.rippleTap(login.rpl_send_mobile);
        // The SMS counts as sent once the backend has recorded a message for the full number.
        assertTrue(RunSupport.waitFor(() -> backend.lastSms("00989120000101") != null, 10000));

        // The backend's text is delivered as an SMS broadcast from the given sender number, which
        // the app's receiver picks up.
        login.sendBroadcast(RunSupport.smsIntent("98300012345", backend.lastSms("00989120000101")));
        // Runs the main looper so the receiver handles the broadcast before the field is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the four-digit code is taken from the message into the field.
        assertEquals(4, login.edt_code.getText().length());
        RunSupport.save(login.getWindow().getDecorView(), "login-code");

        RunSupport.rippleTap(login.rpl_send_code);
        // Signing in stores "true" under the login key, then the user id 101.
        assertTrue(RunSupport.waitFor(() -> "true".equals(pref(login, AppConstants.userLoginKey)), 10000));
        assertEquals("101", pref(login, AppConstants.userIdKey));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeLeavesTheUserSignedOut() throws Exception {
        BackendServer.shared();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edt_country_code.setText("98");
        // A different number, 102, so no SMS from the first test applies to it.
        login.edt_mobile.setText("9120000102");
        login.edt_code.setText("0000"); // no code was sent to this number
        RunSupport.rippleTap(login.rpl_send_code);
        // A rejected code is reported as an error on the code field.
        assertTrue(RunSupport.waitFor(() -> login.edt_code.getError() != null, 10000));
        // Null means the login pref was never written, not just left false.
        assertEquals(null, pref(login, AppConstants.userLoginKey));
    }

    /**
     * Reads the same one-entry-per-file layout the app writes.
     */
    static String pref(Context context, String key) {
        return context.getSharedPreferences(key, 0).getString("value", null);
    }
}
