/*
 * Robolectric tests of the update check in MainActivity against the shared BackendServer. Each
 * test has the backend offer version 27 and restores 26 in a finally block, so later tests see no
 * update. The first test checks the dialog's title and closes it with No. The second test answers
 * Yes, grants the storage permission, and waits for RequestInstallPermissionActivity. It checks
 * that the APK was fetched in several range requests and saved byte for byte to Downloads. It then
 * follows the installer through the unknown-sources settings screen to a view intent whose content
 * URI returns the same bytes.
 */
package com.cyvotix.esteghlal.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.utils.apkInstalation.RequestInstallPermissionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.dialog.UpdateDialog;
import backend.BackendServer;

/**
 * S2: when the server offers a newer version than the app's own (26), MainActivity shows the update
 * dialog; Yes and the storage permission download the APK in ranged parts, then install it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Runs after every test so that a download or dialog from one test does not reach the next.
     */
    @After
    public void settle() throws Exception {
        RunSupport.settle();
    }

    @Test
    public void aNewerVersionOpensTheUpdateDialog() throws Exception {
        BackendServer backend = BackendServer.shared();
        // Offers version code 27 named 1.3.0, one above the app's own.
        backend.release(27, "1.3.0", 0);
        // The finally block puts back 26, so an assertion failure here cannot leave an update
        // offered to later tests.
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(RunSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 10000));
            UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
            // The dialog's title names the offered version.
            assertTrue(dialog.titleText.getText().toString().contains("1.3.0"));
            // The No button is visible, so this offer can be declined.
            assertEquals(View.VISIBLE, dialog.noButton.getVisibility());
            dialog.noButton.performClick(); // closed, it leaves no download listener to the next test
        } finally {
            backend.release(26, "1.2.1", 0);
        }
    }

    @Test
    public void yesDownloadsTheApkInPartsAndInstallsIt() throws Exception {
        BackendServer backend = BackendServer.shared();
        backend.release(27, "1.3.0", 0);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(RunSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 10000));
            ((UpdateDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the dialog closes before the permission result arrives
            // Yes asks for the storage permission with request code 1, the code the result below
            // is sent back with.
            assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
            String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ShadowApplication app = shadowOf(main.getApplication());
            // The permission is granted in the shadow application before the result is delivered,
            // so any later permission check also passes.
            app.grantPermissions(storage);
            // The test delivers the permission result itself.
            main.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});

            // A one-element array, so the lambda can keep what it finds.
            Intent[] started = new Intent[1];
            assertTrue(RunSupport.waitFor(() -> {
                // Drains started intents until one targets RequestInstallPermissionActivity. Any
                // other intents are dropped on the way.
                for (Intent i; started[0] == null && (i = app.getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(RequestInstallPermissionActivity.class.getName())) started[0] = i;
                }
                return started[0] != null;
            }, 20000));
            // More than one range request for the APK means it was downloaded in parts.
            assertTrue(backend.ranges().stream().filter(r -> r.startsWith("uploads/app/app.apk bytes=")).count() > 1);
            // The bytes the backend serves for the APK, to compare with what was saved.
            byte[] apk = BackendServer.class.getResourceAsStream("files/app.apk").readAllBytes();
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Esteghlal.apk");
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            // The installer screen is told where the saved file is.
            assertEquals(file.getPath(), started[0].getStringExtra("apkPath"));

            // On a phone Download/ lies in the external storage; Robolectric keeps the two in separate folders.
            ShadowEnvironment.setExternalStorageDirectory(file.getParentFile().getParentFile().toPath());
            RequestInstallPermissionActivity installer = Robolectric.buildActivity(RequestInstallPermissionActivity.class, started[0]).setup().get();
            // The installer first opens the settings screen for installing unknown apps.
            Intent settings = app.getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
            // Installs are now allowed, so the OK result below lets the installer go on.
            shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(installer).receiveResult(settings, Activity.RESULT_OK, null);
            // The install is a view intent on a content URI with read access granted. That URI
            // must open to the downloaded bytes.
            Intent install = app.getNextStartedActivity();
            Uri uri = install.getData();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("content", uri.getScheme());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertArrayEquals(apk, main.getContentResolver().openInputStream(uri).readAllBytes());
        } finally {
            backend.release(26, "1.2.1", 0);
        }
    }
}
