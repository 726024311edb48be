package com.cyvotix.esteghlal.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConstants;

/** Push messages: a type left on in the settings is notified, a type the user turned off is not. */
@RunWith(RobolectricTestRunner.class)
public class FireBaseMessagingTest {

    static void push(String type) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", type).putExtra("message", "گل اول بازی");
        Robolectric.buildService(FireBaseMessaging.class, message).create().startCommand(0, 1);
    }

    @Test
    public void onlyTypesLeftOnAreNotified() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        push("News");
        assertEquals(1, shadowOf(notifications).size());
        context.getSharedPreferences(AppConstants.goalEventKey, 0).edit().putString("value", "false").commit();
        push("Goal");
        assertEquals(1, shadowOf(notifications).size());
    }
}
