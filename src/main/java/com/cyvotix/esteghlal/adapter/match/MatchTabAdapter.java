/*
 * Pager adapter over a list that callers fill with addFragment before attaching it. Page n is the
 * n-th fragment added, and the page count is the list's size at the time it is asked.
 */
package com.cyvotix.esteghlal.adapter.match;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/** ViewPager2 pages of the match and challenge tabs, in the order they are added. */
public class MatchTabAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public MatchTabAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than making a new one, so the pager gets the same
        // object whenever it asks for that position.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
