/*
 * Pager adapter over a fragment list passed in by the caller and kept by reference, so changes the
 * caller makes to that list change the pages and the count.
 */
package com.cyvotix.esteghlal.adapter.team;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/** ViewPager2 pages of the player screen: intro, biography, images and videos, in list order. */
public class PlayerVP2Adapter extends FragmentStateAdapter {
    private final ArrayList<Fragment> fragments;

    public PlayerVP2Adapter(FragmentManager fragmentManager, Lifecycle lifecycle, ArrayList<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Hands back the caller's existing fragment; a position past the list's end throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
