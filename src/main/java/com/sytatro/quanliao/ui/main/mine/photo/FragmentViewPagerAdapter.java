/*
 * Serves a fixed list of fragments to a ViewPager: the page count is the list size, and page n is
 * fragment n.
 */
package com.sytatro.quanliao.ui.main.mine.photo;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one per fragment in the list, in list order.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        // The list is kept, not copied. FragmentPagerAdapter keeps each fragment it has created in
        // the FragmentManager, so getItem is asked only once per position.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
