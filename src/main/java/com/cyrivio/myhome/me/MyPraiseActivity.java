/*
 * Builds the three-tab pager of what the user has liked, on the same layout as MyCollectActivity.
 * The two praise fragments get MyCollectActivity's arguments bundle with the flag false, the same
 * fragments that screen sets up with true. The goods tab comes from its own factory method, and
 * the titles array decides the page count.
 */
package com.cyrivio.myhome.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.fragment.PraiseArticleFragment;
import com.cyrivio.myhome.life.fragment.PraiseDynamicFragment;
import com.cyrivio.myhome.me.fragment.MyPraiseMallFragment;

/**
 * What the user has liked: articles, moments and goods (MyPraiseMallFragment), one tab each.
 * MyPraiseBackClickListener closes it.
 */
public class MyPraiseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tabs);
        setTitleText(getString(R.string.me_my_praise));
        findViewById(R.id.ivBack).setOnClickListener(new MyPraiseBackClickListener(this));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The order article, moment, goods must match the positions getItem creates.
        viewPager.setAdapter(new Pages(getSupportFragmentManager(), new String[]{
                getString(R.string.me_tab_article), getString(R.string.me_tab_moment), getString(R.string.me_tab_goods)}));
        ((SlidingTabLayout) findViewById(R.id.tabLayout)).setViewPager(viewPager);
    }

    private static class Pages extends FragmentPagerAdapter {
        private final String[] titles;

        Pages(FragmentManager manager, String[] titles) {
            super(manager);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 get the false flag; any other position returns
            // MyPraiseMallFragment at once, without these arguments.
            Fragment fragment;
            if (position == 0) {
                fragment = new PraiseArticleFragment();
            } else if (position == 1) {
                fragment = new PraiseDynamicFragment();
            } else {
                return MyPraiseMallFragment.newInstance();
            }
            // Building the bundle through MyCollectActivity keeps one key for the flag on both
            // screens.
            fragment.setArguments(MyCollectActivity.collectArguments(false));
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
