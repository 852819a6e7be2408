package com.cyrivio.myhome.mall;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.FragmentTabAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.fragment.BaseFragment;
import com.cyrivio.myhome.fragment.MyOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: the order list in four tabs (all, unpaid, to receive, finished), each a
 * {@link MyOrderFragment} of its status. The group-buy share card the fragments draw lives in this
 * screen's layout.
 */
public class MyOrderActivity extends BaseActivity {
    /** The order status of each tab, as the list asks the server for it. */
    static final int[] STATUSES = {0, 1, 3, 4};

    MyOrderActivity activity;
    ViewPager viewPager;
    SlidingTabLayout tabLayout;
    List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        activity = this;
        ((TextView) findViewById(R.id.title)).setText(R.string.title_my_order);
        findViewById(R.id.ivBack).setOnClickListener(new MyOrderBackListener(this));
        findViewById(R.id.tvAfterSale).setOnClickListener(new MyOrderAfterSaleClickListener(this));
        for (int status : STATUSES) {
            fragments.add(MyOrderFragment.newInstance(status));
        }
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        viewPager.setOffscreenPageLimit(STATUSES.length);
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments,
                getResources().getStringArray(R.array.order_tabs)));
        viewPager.addOnPageChangeListener(new MyOrderTabTrackListener(this));
        tabLayout.setViewPager(viewPager);
    }

    /** The root of this screen's content, where the share popup of the fragments shows. */
    public View getContentView() {
        return getContentView(this);
    }

    /** A receipt was confirmed in one tab: every tab whose list is showing loads again. */
    public void refreshConfir() {
        for (BaseFragment fragment : fragments) {
            if (fragment instanceof MyOrderFragment && fragment.getView() != null) {
                ((MyOrderFragment) fragment).onRefresh();
            }
        }
    }
}
