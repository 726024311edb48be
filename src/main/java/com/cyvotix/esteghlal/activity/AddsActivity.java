package com.cyvotix.esteghlal.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvotix.esteghlal.app.App;

import app.ads.RewardedAdLoader;
import ir.tapsell.plus.TapsellPlus;

/** Gift screen of the floating button: requests a rewarded video, whose reward is reported to the score service. */
public class AddsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.currentActivity = this;
        TapsellPlus.requestRewardedVideo(this, "YOUR_TAPSELL_ZONE_ID", new RewardedAdLoader(null));
    }
}
