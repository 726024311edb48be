/*
 * Runs an update download end to end against a local HTTP server on a free port. An UpdateDialog
 * is opened for a version whose android path points at that server. A DownloadTaskRequest then
 * fetches the file into a temporary folder. The test pumps the main looper until an activity start
 * is recorded. It then checks that the dialog switched to install mode and that the started
 * activity got the file's path. Finally it checks that the file's bytes equal what the server
 * sent.
 */
package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.AppUpdate;
import com.cyvotix.esteghlal.utils.apkInstalation.RequestInstallPermissionActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import lib.net.loader.download.DownloadTaskRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateDialogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The update download as MainActivity starts it, from a server without ranges (one stream). */
    @Test
    public void showsTheDownloadAndStartsTheInstallWhenItIsDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set by hand because @Config installs a plain Application here, not App.
        App.context = app;
        // 200 KiB of seeded random bytes: the fixed seed gives the same content on each run, and
        // random data exposes any byte lost or reordered.
        byte[] apk = new byte[200 * 1024];
        new Random(3).nextBytes(apk);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request, whatever its path or headers, gets status 200 and the whole body.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try {
                exchange.getResponseBody().write(apk);
            } catch (java.io.IOException clientClosed) {
                // the length probe closes early
            }
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk";
        // Version is an inner class, so creating it needs an AppUpdate instance; force update is
        // 0.
        AppUpdate.Version version = new AppUpdate().new Version();
        version.setAndroidPath(url);
        version.setAndroidVersionName("2.0");
        version.setForceUpdate(0);
        File target = new File(tmp.getRoot(), "update.apk");
        Intent started = null;
        try {
            // The dialog gets an AppCompat theme for its views and the same folder and file name
            // that the request below writes to.
            UpdateDialog dialog = new UpdateDialog(new ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light),
                    tmp.getRoot().getPath(), target.getName(), version);
            // Started only after the dialog exists, and the dialog is never handed this request.
            new DownloadTaskRequest.Builder(url, target.getAbsolutePath()).submit();
            // Download threads post their results to the main looper, so each pass idles it and
            // looks for a started activity, for at most 20 seconds. On timeout started stays null,
            // and the checks after the try fail with a NullPointerException.
            for (long end = System.currentTimeMillis() + 20_000; started == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(app).getNextStartedActivity();
                Thread.sleep(10);
            }
            assertEquals(app.getString(R.string.str_install), dialog.yesButton.getText().toString());
            assertEquals(100, dialog.progressBar.getProgress());
            assertEquals(View.INVISIBLE, dialog.downloadLayout.getVisibility());
        } finally {
            // Stops the server even when an assertion fails, which frees the port.
            server.stop(0);
        }
        // The install goes through the permission activity, which receives the file path in the
        // apkPath extra.
        assertEquals(RequestInstallPermissionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(target.getPath(), started.getStringExtra("apkPath"));
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }
}
