/*
 * Lets the user turn five kinds of notification on or off, each switch backed by its own
 * PreferenceStore under an AppConstants event key. onCreateView sets up the toolbar and creates
 * the five stores. Then initViews binds and tints the switches, initListeners makes each toggle
 * write its state as "true" or "false", and setData seeds every switch from its store, defaulting
 * to on when nothing is stored. Listeners are attached before setData, so seeding that changes a
 * switch's state also writes that state back to its store.
 */
package com.cyvotix.esteghlal.fragment.sideMenu;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;

import app.ads.PreferenceStore;
import app.config.AppConstants;
import ui.toolbar.ToolbarHelper;

public class SettingsFragment extends Fragment {
    public View rootView;
    public SwitchCompat switch_game_start, switch_fired_player, switch_goal_event, switch_news, switch_game_result;
    public PreferenceStore pref_game_start, pref_player_fire, pref_goal_event, pref_news, pref_game_result;
    /**
     * Paired by index with thumbColors: the unchecked state (the negated attribute) maps to gray
     * and the checked state to the primary color.
     */
    public int[][] states = new int[][]{
            new int[]{-android.R.attr.state_checked},
            new int[]{android.R.attr.state_checked},
    };
    /**
     * These colors are resolved when the fragment is constructed, through App.getContext(), so the
     * application context must exist by then.
     */
    public int[] thumbColors = new int[]{
            App.getContext().getResources().getColor(R.color.colorGray),
            App.getContext().getResources().getColor(R.color.colorPrimary)
    };

    private void initViews() {
        switch_game_start = rootView.findViewById(R.id.switch_game_start);
        switch_fired_player = rootView.findViewById(R.id.switch_fired_player);
        switch_goal_event = rootView.findViewById(R.id.switch_goal_event);
        switch_news = rootView.findViewById(R.id.switch_news);
        switch_game_result = rootView.findViewById(R.id.switch_game_result);

        // change thumb color
        Drawable wrappedDrawable = DrawableCompat.wrap(switch_game_start.getThumbDrawable());
        // Each switch gets its own ColorStateList built from the same states and colors, so all
        // five thumbs are gray when off and primary-colored when on.
        DrawableCompat.setTintList(wrappedDrawable, new ColorStateList(states, thumbColors));

        Drawable wrappedDrawable2 = DrawableCompat.wrap(switch_fired_player.getThumbDrawable());
        DrawableCompat.setTintList(wrappedDrawable2, new ColorStateList(states, thumbColors));

        Drawable wrappedDrawable3 = DrawableCompat.wrap(switch_goal_event.getThumbDrawable());
        DrawableCompat.setTintList(wrappedDrawable3, new ColorStateList(states, thumbColors));

        Drawable wrappedDrawable4 = DrawableCompat.wrap(switch_news.getThumbDrawable());
        DrawableCompat.setTintList(wrappedDrawable4, new ColorStateList(states, thumbColors));

        Drawable wrappedDrawable5 = DrawableCompat.wrap(switch_game_result.getThumbDrawable());
        DrawableCompat.setTintList(wrappedDrawable5, new ColorStateList(states, thumbColors));

    }

    private void initListeners() {
        // Each listener writes only to its own store; the five differ only in which switch and
        // store they pair.
        switch_game_start.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Concatenating with "" stores the boolean as "true" or "false", the form setData
                // reads back with parseBoolean.
                pref_game_start.setValue(isChecked + "");

            }
        });
        switch_fired_player.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pref_player_fire.setValue(isChecked + "");

            }
        });
        switch_goal_event.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pref_goal_event.setValue(isChecked + "");

            }
        });
        switch_news.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pref_news.setValue(isChecked + "");

            }
        });
        switch_game_result.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pref_game_result.setValue(isChecked + "");

            }
        });
    }

    private void setData() {
        // A null value means the preference was never written, so the switch defaults to on. Any
        // stored text other than "true" (ignoring case) parses as false, so "yes" turns the switch
        // off.
        if (pref_game_start.getValue() != null) {
            Boolean value = Boolean.parseBoolean(pref_game_start.getValue());
            switch_game_start.setChecked(value);
        } else {
            switch_game_start.setChecked(true);
        }
        if (pref_player_fire.getValue() != null) {
            Boolean value = Boolean.parseBoolean(pref_player_fire.getValue());
            switch_fired_player.setChecked(value);
        } else {
            switch_fired_player.setChecked(true);
        }
        if (pref_goal_event.getValue() != null) {
            Boolean value = Boolean.parseBoolean(pref_goal_event.getValue());
            switch_goal_event.setChecked(value);
        } else {
            switch_goal_event.setChecked(true);
        }
        if (pref_news.getValue() != null) {
            Boolean value = Boolean.parseBoolean(pref_news.getValue());
            switch_news.setChecked(value);
        } else {
            switch_news.setChecked(true);
        }
        if (pref_game_result.getValue() != null) {
            Boolean value = Boolean.parseBoolean(pref_game_result.getValue());
            switch_game_result.setChecked(value);
        } else {
            switch_game_result.setChecked(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        // The toolbar is set up on the current activity, with a fixed title for the notifications
        // screen.
        ToolbarHelper.setupToolbar(App.currentActivity, rootView, "اعلان ها");

        // The stores must exist before initListeners and setData, which write and read them.
        pref_game_start = new PreferenceStore(App.getContext(), AppConstants.gameStartEventKey);
        pref_player_fire = new PreferenceStore(App.getContext(), AppConstants.playerFiredEventKey);
        pref_goal_event = new PreferenceStore(App.getContext(), AppConstants.goalEventKey);
        pref_news = new PreferenceStore(App.getContext(), AppConstants.newsEventKey);
        pref_game_result = new PreferenceStore(App.getContext(), AppConstants.gameResultEventKey);

        // initViews must come before initListeners and setData, since both use the switch fields
        // it assigns.
        initViews();
        initListeners();

        setData();

        return rootView;
    }
}
