/*
 * Turns a list of Team records into pager pages, inflating one row_team view per position and
 * filling its image, name, post and number from that Team. The view itself serves as the page key:
 * instantiateItem adds it to the container and returns it, isViewFromObject matches it, and
 * destroyItem removes it again.
 */
package com.cyvotix.esteghlal.adapter.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.model.Team;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class HorizontalPagerAdapter extends PagerAdapter {

    public Context mContext;
    public LayoutInflater mLayoutInflater;
    public ArrayList<Team> teamArrayList;

    public HorizontalPagerAdapter(Context mContext, ArrayList<Team> teamArrayList) {
        this.mContext = mContext;
        this.teamArrayList = teamArrayList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild
        // all pages, so changes to teamArrayList show up.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return teamArrayList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With attachToRoot false, the view gets the container's layout params but is added only
        // once, by the addView call below.
        View view = mLayoutInflater.inflate(R.layout.row_team, container, false);

        AppCompatImageView teamMemberImage = view.findViewById(R.id.img_team_member);
        AppCompatTextView teamMemberName = view.findViewById(R.id.txt_name);
        AppCompatTextView teamMemberPost = view.findViewById(R.id.txt_post);
        AppCompatTextView teamMemberShirtNumber = view.findViewById(R.id.txt_number);

        Glide.with(mContext).load(teamArrayList.get(position).getImage()).into(teamMemberImage);
        teamMemberName.setText(teamArrayList.get(position).getName());
        teamMemberPost.setText(teamArrayList.get(position).getPost());
        teamMemberShirtNumber.setText(teamArrayList.get(position).getNumber());

        container.addView(view);
        return view;
    }

}
