/*
 * Shows a splash screen that plays a bundled video for about 1.7 seconds and then opens
 * MainActivity. On Android O and later it asks for audio focus while the video plays, and gives
 * the focus back on destroy or on any focus change. Before leaving, it makes sure a user id
 * preference exists, using "0" when none is stored.
 */
package com.cyvotix.esteghlal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;

import app.config.AppConstants;

public class SplashActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {
    public VideoView video_splash;
    public AudioManager audioManager;
    public AudioFocusRequest audioFocusRequest;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        App.currentActivity = this;

        video_splash = findViewById(R.id.video_splash);
        // Builds an android.resource URI from the package name and the raw resource id.
        video_splash.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.splash);
        video_splash.setOnPreparedListener(mp -> {
        });
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // AudioFocusRequest exists only from API 26, so on older versions focus is never
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setOnAudioFocusChangeListener(this)
                        .build();
                if (audioManager!=null)
                    audioManager.requestAudioFocus(audioFocusRequest);
            }
        }
        video_splash.requestFocus();
        video_splash.start();
        setGuestUserId();
        // The switch happens after 1700 ms whether or not the video has finished.
        new Handler().postDelayed(this::goToMainActivity, 1700);
    }

    @Override
    protected void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioManager != null && audioFocusRequest != null)
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        super.onDestroy();
    }

    private void goToMainActivity() {
        // Uses the application context and does not clear the task, unlike the login screen.
        Intent intent = new Intent(App.context, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * This is the same userIdKey file that LoginActivity fills. Writing only when the value is
     * null keeps a logged-in id in place.
     */
    private void setGuestUserId() {
        SharedPreferences prefs = App.getContext().getSharedPreferences(AppConstants.userIdKey, 0);
        String userId = prefs.getString("value", null);
        if (userId == null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("value", "0");
            editor.commit();
        }
    }

    @Override
    public void onAudioFocusChange(int i) {
        // Any focus change at all, gain or loss, gives the request back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("focusChange","onAudioFocusChange: ");
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        }
    }
}
