/*
 * Sets up process-wide services once per app start: multidex in attachBaseContext, then in
 * onCreate the ad SDK, Firebase, an "all" topic subscription, analytics and a connectivity
 * receiver. The application context and the analytics instance go into static fields, so fragments
 * can reach them without a Context of their own. The Firebase instance ID request finishes later
 * on its own, and onTokenReceived saves the token to a private preferences file.
 */
package com.cyvotix.esteghlal.app;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvotix.esteghlal.network.NetworkChangeReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import ir.tapsell.plus.TapsellPlus;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.InstanceIdResult;

public class App extends MultiDexApplication {

    /**
     * Runs when the class loads, before any activity inflates layouts, so AppCompat can load
     * vector drawables referenced from resources on older platform versions.
     */
    static
    {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Null until onCreate runs, so static readers must not use it earlier.
     */
    public static Context context;
    public static AppCompatActivity currentActivity;
    public static FirebaseAnalytics firebaseAnalytics;
    public NetworkChangeReceiver networkChangeReceiver;


    public static Context getContext()
    {
        return context;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before any class from a secondary dex file is touched.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is kept rather than this, so it outlives any activity.
        context = getApplicationContext();
        TapsellPlus.initialize(this, "YOUR_TAPSELL_KEY");
        FirebaseApp.initializeApp(this);

        FirebaseMessaging.getInstance().subscribeToTopic("all");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The listener fires later and stores the token only when the task succeeds.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(this::onTokenReceived);
         IntentFilter intentFilter = new IntentFilter();
        // Only connectivity broadcasts reach the receiver registered below.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterReceiver(networkChangeReceiver);
    }
    public void onTokenReceived(Task task)
    {
        // A failed task is ignored, so any token stored earlier stays in place.
        if (task.isSuccessful()) {
            // Get new Instance ID token
            String token = ((InstanceIdResult) task.getResult()).getToken();

            Log.d("FireBase", "token received");
            SharedPreferences sp_token = getSharedPreferences("fireBaseTokenShared", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp_token.edit();
            editor.putString("value", token);
            // commit writes to disk synchronously on the calling thread.
            editor.commit();


        }
    }
}
