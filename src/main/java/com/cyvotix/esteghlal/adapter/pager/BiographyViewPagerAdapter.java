/*
 * Backs a tabbed ViewPager with two parallel lists, one of fragments and one of tab titles, which
 * addFragments and removeFragment keep at matching indexes. The pager reads the count and titles
 * from the title list and the pages from the fragment list. A removal triggers a refresh in which
 * the dropped fragment is reported as gone.
 */
package com.cyvotix.esteghlal.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BiographyViewPagerAdapter extends FragmentPagerAdapter {
    public List<String> tabTitle = new ArrayList<>();
    public List<Fragment> fragmentList = new ArrayList<>();

    public BiographyViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return tabTitle.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter keys its cached fragments by this id, so two tabs with equal titles
        // share an id.
        return tabTitle.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragmentList.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle.get(position);
    }

    /**
     * This does not notify the pager, so fragments are added before the adapter is attached, or
     * notifyDataSetChanged is called afterwards.
     */
    public void addFragments(Fragment fragment, String title) {
        fragmentList.add(fragment);
        tabTitle.add(title);
    }

    public void removeFragment(Fragment fragment, String title) {
        fragmentList.remove(fragment);
        tabTitle.remove(title);

        notifyDataSetChanged();
    }

}
