/*
 * Pager adapter over a fixed list of fragments, with a parallel array of titles. Page count comes
 * from the list, so the titles array needs at least as many entries as the list has fragments.
 */
package com.cyrivio.myhome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyrivio.myhome.fragment.BaseFragment;

import java.util.List;

/**
 * Tab Adapter
 */

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private String[] titles;

        @Override
        public Fragment getItem(int position) {
        // Returns the stored instance for the position and does not create a new fragment.
        return getFragment(position);
    }

    public FragmentTabAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Lets callers reach the BaseFragment type without casting the result of getItem.
     */
    public BaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
}
