package com.cyvotix.esteghlal.fragment.sideMenu;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConstants;
import backend.BackendServer;

/** A3: the signed-in user edits the profile; the stored user info becomes what the server saved. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @After
    public void settle() throws Exception {
        RunSupport.settle();
    }

    @Test
    public void savingTheFormStoresTheServersCopy() throws Exception {
        BackendServer.shared();
        Context context = RuntimeEnvironment.getApplication();
        put(context, AppConstants.userLoginKey, "true");
        put(context, AppConstants.userIdKey, "102");
        put(context, AppConstants.userInfoKey, "{\"id\":102,\"mobile\":\"00989120000102\",\"nickname\":\"نیما\",\"lastname\":\"جعفری\","
                + "\"gender\":\"male\",\"birthday\":\"1370/8/19\",\"image\":\"\",\"full_image_path\":\"\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(main.arcNavigationView.getMenu().findItem(R.id.nav_profile));
        RunSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ProfileFragment") != null, 2000);
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().findFragmentByTag("ProfileFragment");
        profile.edt_name.setText("نیوشا");
        RunSupport.rippleTap(profile.rpl_save);
        assertTrue(RunSupport.waitFor(() -> profile.pref_user_info.getValue().contains("\"nickname\":\"نیوشا\""), 10000));
        // the birthday and gender spinners send back what readUserInfo selected from the stored user
        assertTrue(profile.pref_user_info.getValue().contains("\"gender\":\"male\",\"birthday\":\"1370/8/19\""));
    }

    static void put(Context context, String key, String value) {
        context.getSharedPreferences(key, 0).edit().putString("value", value).commit();
    }
}
