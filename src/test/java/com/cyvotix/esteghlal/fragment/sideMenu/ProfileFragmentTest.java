/*
 * Robolectric tests of the profile screen for signed-in user 102: one saves an edited nickname,
 * and one picks a gallery photo and uploads it. Each test seeds the login flag, user id and user
 * JSON through put(), starts MainActivity, opens the profile through the navigation drawer, and
 * waits until the stored user info in pref_user_info reflects the server's reply. There is no
 * static initializer here, so each test starts BackendServer itself before the activity reads
 * anything.
 */
package com.cyvotix.esteghlal.fragment.sideMenu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import javax.imageio.ImageIO;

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
        // The stored user JSON is what the form is filled from when it opens, including the gender
        // and birthday that the save sends back.
        put(context, AppConstants.userInfoKey, "{\"id\":102,\"mobile\":\"00989120000102\",\"nickname\":\"نیما\",\"lastname\":\"جعفری\","
                + "\"gender\":\"male\",\"birthday\":\"1370/8/19\",\"image\":\"\",\"full_image_path\":\"\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the profile through the drawer handler, just as a user's menu tap would.
        main.onNavigationItemSelected(main.arcNavigationView.getMenu().findItem(R.id.nav_profile));
        RunSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ProfileFragment") != null, 2000);
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().findFragmentByTag("ProfileFragment");
        profile.edt_name.setText("نیوشا");
        // Triggers the save through RunSupport.rippleTap rather than performClick.
        RunSupport.rippleTap(profile.rpl_save);
        // The stored info changes only after the server's reply is written back, so the new
        // nickname appearing in it proves the round trip completed.
        assertTrue(RunSupport.waitFor(() -> profile.pref_user_info.getValue().contains("\"nickname\":\"نیوشا\""), 10000));
        // the birthday and gender spinners send back what readUserInfo selected from the stored user
        assertTrue(profile.pref_user_info.getValue().contains("\"gender\":\"male\",\"birthday\":\"1370/8/19\""));
    }

    /** Native graphics, so the picked photo is really decoded and compressed, as on a phone. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoPickedFromTheGalleryIsUploaded() throws Exception {
        BackendServer.shared();
        Context context = RuntimeEnvironment.getApplication();
        put(context, AppConstants.userLoginKey, "true");
        put(context, AppConstants.userIdKey, "102");
        // A minimal user with no image, so the path that appears later can only come from the
        // upload.
        put(context, AppConstants.userInfoKey, "{\"id\":102,\"mobile\":\"00989120000102\",\"image\":\"\",\"full_image_path\":\"\"}");
        File picked = new File(context.getCacheDir(), "picked.jpg");
        // Writes a real 64×48 RGB JPEG to the cache directory for the gallery result to point at.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(main.arcNavigationView.getMenu().findItem(R.id.nav_profile));
        RunSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ProfileFragment") != null, 2000);
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().findFragmentByTag("ProfileFragment");

        // the photo tap asks for the permissions through Dexter's activity; the user grants them
        profile.rl_select_image.performClick();
        Intent ask = shadowOf(main).getNextStartedActivity();
        // The started intent is resolved through the package manager to confirm that it targets
        // Dexter's permission activity.
        assertEquals(DexterActivity.class.getName(), main.getPackageManager().resolveActivity(ask, 0).activityInfo.name);
        // Builds Dexter's activity from that same intent, so it makes the permission request
        // itself.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Grants the permissions in the shadow application and then delivers a result with every
        // entry set to granted, as a user accepting the dialog would.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        // the sheet's gallery choice; the gallery hands back the JPEG
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // Delivers the picked file's Uri as a successful result to the request the screen made.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // the stand-in got the image part for user_id 102; the stored user info holds its new path
        assertTrue(RunSupport.waitFor(() -> profile.pref_user_info.getValue().contains("/uploads/users/u102.jpeg"), 10000));
        // Extracts the value of full_image_path. If the pattern does not match, replaceAll returns
        // the whole string unchanged.
        String path = profile.pref_user_info.getValue().replaceAll(".*\"full_image_path\":\"([^\"]+)\".*", "$1");
        try (InputStream in = new URL(path).openStream()) {
            // Copies the first two bytes of the served file; copyOf pads with zeros if the body is
            // shorter than two bytes.
            byte[] head = Arrays.copyOf(in.readAllBytes(), 2);
            // FF D8 is the JPEG start-of-image marker, so the server is storing a JPEG.
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        }
    }

    /**
     * Writes value under the "value" key in the preference file named by key, committing it
     * synchronously.
     */
    static void put(Context context, String key, String value) {
        context.getSharedPreferences(key, 0).edit().putString("value", value).commit();
    }
}
