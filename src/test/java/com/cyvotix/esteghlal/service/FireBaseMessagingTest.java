/*
 * Drives FireBaseMessaging under Robolectric by building the service with a messaging-event
 * intent, starting it, and then inspecting the shadow NotificationManager. receive fills the push
 * extras (type, message, link, and an image URL on the shared local backend) and returns the
 * manager. One test expects a single notification on the app's channel, with a custom content view
 * whose tap intent opens the link. The other first writes "false" into the News preference and
 * expects no notification. settle runs after each test so background work does not carry into the
 * next.
 */
package com.cyvotix.esteghlal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.cyvotix.esteghlal.RunSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConstants;
import backend.BackendServer;

/** Push: a message of a type the user keeps on becomes a notification that opens its link; a type switched off shows none. */
@RunWith(RobolectricTestRunner.class)
public class FireBaseMessagingTest {

    @After
    public void settle() throws Exception {
        RunSupport.settle();
    }

    /**
     * Obtained once when the class loads; its port is used to build the image URL that every push
     * carries.
     */
    private static final BackendServer backend;

    static {
        try {
            backend = BackendServer.shared();
        } catch (Exception e) {
            // A static initialiser cannot throw checked exceptions, so a backend start failure is
            // rethrown unchecked, which fails class initialisation and every test in the class.
            throw new IllegalStateException(e);
        }
    }

    static NotificationManager receive(String type) {
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("type", type)
                .putExtra("message", "تمرین امروز برگزار شد")
                .putExtra("link", "http://news.example/2")
                .putExtra("imageUrl", "http://127.0.0.1:" + backend.port() + "/uploads/news/n2.png");
        // create() and then startCommand hand the push intent to the service as the system would,
        // with no flags and start id 1.
        Robolectric.buildService(FireBaseMessaging.class, push).create().startCommand(0, 1);
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aNewsMessageBecomesANotificationOpeningItsLink() {
        NotificationManager manager = receive("News");
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("EsteghlalNotificationChannel", notification.getChannelId());
        assertNotNull(notification.contentView);
        // getSavedIntent exposes the intent inside the PendingIntent, so its data string shows
        // which link a tap would open.
        assertEquals("http://news.example/2", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void aTypeSwitchedOffInSettingsIsNotShown() {
        // The preference file is named by AppConstants.newsEventKey with key "value"; commit()
        // writes synchronously, so the setting is in place before receive runs.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.newsEventKey, Context.MODE_PRIVATE)
                .edit().putString("value", "false").commit();
        assertTrue(shadowOf(receive("News")).getAllNotifications().isEmpty());
    }
}
