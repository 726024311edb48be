/*
 * Pages a ViewPager through challenge score entries, with one slider_item_challenge page for each
 * entry. instantiateItem inflates the page, hides the user-score view for guest users, adds the
 * page to the container and returns the view itself as the page key. isViewFromObject matches
 * pages by equals, and destroyItem removes that same view. The inflater is built once from
 * App.context in the constructor.
 */
package com.cyvotix.esteghlal.adapter.challenge;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.ChallengeHead;

import java.util.ArrayList;

import app.config.AppConstants;

public class ChallengeSliderAdapter extends PagerAdapter {
    public LayoutInflater inflater;
    public ArrayList<ChallengeHead.Score> items;

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.slider_item_challenge, container, false);
        ChallengeHead.Score s = items.get(position);

        AppCompatTextView txt_max_score = view.findViewById(R.id.txt_max_score);
        AppCompatTextView txt_winner_users_num = view.findViewById(R.id.txt_winner_users_num);
        AppCompatTextView txt_user_score = view.findViewById(R.id.txt_user_score);
        AppCompatTextView txt_period = view.findViewById(R.id.txt_period);
        AppCompatTextView txt_title = view.findViewById(R.id.txt_title);
        AppCompatImageView img_challenge_header = view.findViewById(R.id.img_challenge_header);

        // The stored user id is checked on every page creation, so a login change shows up on
        // pages created afterwards.
        setGuestUserStatus(txt_user_score);

        container.addView(view, 0);

        // The returned view is also the object later passed back to isViewFromObject and
        // destroyItem.
        return view;
    }

    // Guest users have no score, so the score view is hidden for them
    private void setGuestUserStatus(AppCompatTextView txt_user_score) {
        String user_id = App.getContext().getSharedPreferences(AppConstants.userIdKey, Context.MODE_PRIVATE).getString("value", "0");
        if (user_id.equals("0")) {
            txt_user_score.setVisibility(View.GONE);
        }
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * Returning null keeps no adapter state, so restoreState has nothing to read.
     */
    @Override public Parcelable saveState() {
        return null;
    }

    @Override public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public ChallengeSliderAdapter(ArrayList<ChallengeHead.Score> items) {
        this.items = items;

        this.inflater = LayoutInflater.from(App.context);
    }
}
