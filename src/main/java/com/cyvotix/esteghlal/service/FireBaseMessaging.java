/*
 * Turns incoming push data messages into custom notifications and stores refreshed messaging
 * tokens. onMessageReceived first reads five per-type on/off settings. It then checks the
 * message's "type" against them, and only for an enabled type builds a notification from the
 * "message", "imageUrl" and "link" data fields. The notification uses a custom layout showing the
 * app name, local time, text and a downloaded cover image, posted on one fixed channel. onNewToken
 * works on its own and only saves the token. The public fields are rewritten on every message and
 * hold the state of the last one handled.
 */
package com.cyvotix.esteghlal.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.google.firebase.messaging.FirebaseMessagingService;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import app.config.AppConstants;
import app.ads.PreferenceStore;
import com.google.firebase.messaging.RemoteMessage;

public class FireBaseMessaging extends FirebaseMessagingService {

    /**
     * Reset for each message; the notification is built only when this ends up true.
     */
    public boolean shouldNotify;
    public String messageType;

    public String link;
    public PreferenceStore gameStartPref;
    public PreferenceStore playerFirePref;
    public PreferenceStore goalPref;
    public PreferenceStore newsPref;
    public PreferenceStore gameResultPref;
    public boolean gameStartEnabled, playerFireEnabled, goalEnabled, newsEnabled, gameResultEnabled;


    // Called for each incoming push message; shows it when its type is enabled in the settings
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        gameStartPref = new PreferenceStore(App.getContext(), AppConstants.gameStartEventKey);
        playerFirePref = new PreferenceStore(App.getContext(), AppConstants.playerFiredEventKey);
        goalPref = new PreferenceStore(App.getContext(), AppConstants.goalEventKey);
        newsPref = new PreferenceStore(App.getContext(), AppConstants.newsEventKey);
        gameResultPref = new PreferenceStore(App.getContext(), AppConstants.gameResultEventKey);

        // A missing setting (null) counts as enabled, so a type is shown until a choice is saved.
        // A stored value enables the type only when it equals "true" ignoring case, so "TRUE"
        // enables it while "yes" or "1" disables it.
        if (gameStartPref.getValue() != null)
            gameStartEnabled = Boolean.parseBoolean(gameStartPref.getValue());
        else
            gameStartEnabled = true;

        if (playerFirePref.getValue() != null)
            playerFireEnabled = Boolean.parseBoolean(playerFirePref.getValue());
        else
            playerFireEnabled = true;

        if (goalPref.getValue() != null)
            goalEnabled = Boolean.parseBoolean(goalPref.getValue());
        else
            goalEnabled = true;

        if (newsPref.getValue() != null)
            newsEnabled = Boolean.parseBoolean(newsPref.getValue());
        else
            newsEnabled = true;

        if (gameResultPref.getValue() != null)
            gameResultEnabled = Boolean.parseBoolean(gameResultPref.getValue());
        else
            gameResultEnabled = true;
        // Both values come from the data map; "link" is optional and only adds a tap action
        // further down.
        messageType = (String) remoteMessage.getData().get("type");

        link = (String) remoteMessage.getData().get("link");
        shouldNotify = false;
        // Types are matched case-sensitively, so "goal" does not match "Goal". When there is no
        // type, the message is not shown.
        if (messageType != null) {
            if (messageType.equals("gameStart") && gameStartEnabled)
                shouldNotify = true;
            else if (messageType.equals("playerFire") && playerFireEnabled) {
                shouldNotify = true;
            } else if (messageType.equals("Goal") && goalEnabled) {
                shouldNotify = true;
            } else if (messageType.equals("News") && newsEnabled) {
                shouldNotify = true;
            } else if (messageType.equals("gameResult") && gameResultEnabled) {
                shouldNotify = true;
            } else if (messageType.equals("Link") && gameResultEnabled) {
                shouldNotify = true;
            } else
                shouldNotify=false;

        }
        // Returning here skips the channel setup and the image download, so a disabled type causes
        // no network traffic.
        if (!shouldNotify)
            return;
        // Android 8.0 and later need a channel before notifying; its id must match the one passed
        // to the builder below, or the notification is not shown on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("EsteghlalNotificationChannel", "Esteghlal", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        // The custom layout replaces the standard notification content, so every visible text is
        // set into it by hand.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_remote_view);
        remoteViews.setTextViewText(R.id.notification_app_name, getResources().getString(R.string.app_name));

        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        // An English locale forces Latin digits whatever the device language, and %02d pads to two
        // places, so 9:05 becomes "09 : 05".
        String time = String.format(new Locale("en"), "%02d", hour) + " : " + String.format(new Locale("en"), "%02d", minute);
        remoteViews.setTextViewText(R.id.notification_time, time);
        remoteViews.setTextViewText(R.id.message_body, (CharSequence) remoteMessage.getData().get("message"));
        String imageUrl = (String) remoteMessage.getData().get("imageUrl");

        // Stays null when the URL is absent or invalid, the download fails, or the bytes are not a
        // decodable image; the cover view then gets no image.
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            URLConnection connection = url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream inputStream = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (IOException e) {
            // the notification is shown without a cover image
        }

        remoteViews.setImageViewBitmap(R.id.message_cover, bitmap);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "EsteghlalNotificationChannel")
                .setSmallIcon(R.drawable.ic_logo_selected).setAutoCancel(true).setContent(remoteViews);

        // Without a link the notification gets no content intent. With one, the link is parsed as
        // a URI and opened with ACTION_VIEW, so the system picks an app that can view it.
        if (link != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the pending intent for an equal
            // intent, which here means the same link.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // A fresh random id for each message keeps earlier notifications from being replaced.
        int id = new Random().nextInt();
        notificationManager.notify(id, notificationBuilder.build());
    }

    // Called when a new messaging token is issued; stores it in the shared preferences
    @Override
    public void onNewToken(String token) {
        Log.d("FireBase", "token refreshed");
        SharedPreferences sharePref = getSharedPreferences("fireBaseTokenShared", Context.MODE_PRIVATE);
        // commit writes synchronously, so the token is saved under "value" in
        // "fireBaseTokenShared" before this method returns.
        sharePref.edit().putString("value", token).commit();
    }

}
