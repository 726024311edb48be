package com.cyvotix.esteghlal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvotix.esteghlal.RunSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.UpdateDialog;
import backend.BackendServer;

/** S2: when the server offers a newer version than the app's own (26), MainActivity shows the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @After
    public void settle() throws Exception {
        RunSupport.settle();
    }

    @Test
    public void aNewerVersionOpensTheUpdateDialog() throws Exception {
        BackendServer backend = BackendServer.shared();
        backend.release(27, "1.3.0", 0);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(RunSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 10000));
            UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.titleText.getText().toString().contains("1.3.0"));
            assertEquals(View.VISIBLE, dialog.noButton.getVisibility());
        } finally {
            backend.release(26, "1.2.1", 0);
        }
    }
}
