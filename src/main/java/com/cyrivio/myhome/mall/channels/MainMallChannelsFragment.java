/*
 * Hosts the mall's channel tabs: a presenter loads the channel list and the cart count, and each
 * loaded channel becomes a MallChannelsFragment page in a ViewPager shared by a large and a small
 * tab strip. Scroll deltas from every child page come back through onScrolled, which swaps the
 * large top bar for the compact one. Visibility changes of this fragment pass entry and leave
 * tracking on to whichever page is current. The presenter is created in onCreateView, so onResume
 * and the reload button depend on that having run first.
 */
package com.cyrivio.myhome.mall.channels;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.FragmentTabAdapter;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.callback.ScrollPageListener;
import com.cyrivio.myhome.fragment.BaseFragment;
import com.cyrivio.myhome.mall.CartActivity;
import com.cyrivio.myhome.mall.MallActivity;
import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.view.LhSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MainMallChannelsFragment extends BaseFragment  implements ScrollPageListener, ChannelsContract.ChannelsViewCallback {
    private LhSlidingTabLayout tabLayout;
    private View cartDot;
    private View emptyView;
    private ViewPager viewPager;

    /**
     * Null until the first onChannelsLoaded call; the tracking methods return early while it is
     * null.
     */
    private FragmentTabAdapter pagerAdapter;
    private ChannelsPresenter channelsPresenter;
    private View topBar, topBarSmall;
    private LhSlidingTabLayout tabLayoutSmall;
    private View cartDotSmall;

    /**
     * totalScroll sums every dy received from all child pages, while lastScrollY holds only the
     * previous dy, so each decision in onScrolled looks at the last two deltas.
     */
    private int totalScroll, lastScrollY;
    protected final String simpleName = this.getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params come from the container.
        View rootView=inflater.inflate(R.layout.fragment_main_mall_channels,null);
        initViews(rootView);
        loadDataIfReady(true);
        setPageName(simpleName);

        // Created after initViews, but the click listeners only read channelsPresenter when
        // clicked, and by then it is set.
        channelsPresenter = new ChannelsPresenter(this, getActivity());
        channelsPresenter.loadChannels();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-queries the cart count on every resume, so the dots reflect changes made on the cart
        // screen.
        channelsPresenter.loadCartCount();

    }

    private void initViews(View rootView) {
        emptyView = rootView.findViewById(R.id.emptyView_layout);
        View btnReload = rootView.findViewById(R.id.btnReload);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Retries the whole channel list load; onChannelsLoaded or onEmpty then switches
                // the empty view off or on again.
                channelsPresenter.loadChannels();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        viewPager = rootView.findViewById(R.id.selectViewPage);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The large strip uses text select size 28 and the small strip size 18; both are bound to
        // the same pager once channels load.
        tabLayout = rootView.findViewById(R.id.tabLayout);
        tabLayout.setIndicatorCornerRadius(1);
        tabLayout.setTextSelectSize(28);
        rootView.findViewById(R.id.cart_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Both cart buttons open the same screen, and both search buttons do too, so the
                // large and compact bars behave alike.
                getActivity().startActivity(new Intent(getActivity(), CartActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        rootView.findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().startActivity(new Intent(getActivity(), MallActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        cartDot = rootView.findViewById(R.id.ivMallCartDot);

        topBar = rootView.findViewById(R.id.topMall);
        topBarSmall = rootView.findViewById(R.id.topMallSmall);
        tabLayoutSmall = rootView.findViewById(R.id.tabLayoutSmall);
        tabLayoutSmall.setIndicatorCornerRadius(1);
        tabLayoutSmall.setTextSelectSize(18);
        rootView.findViewById(R.id.cart_btn_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().startActivity(new Intent(getActivity(), CartActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        rootView.findViewById(R.id.search_btn_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().startActivity(new Intent(getActivity(), MallActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        cartDotSmall = rootView.findViewById(R.id.ivMallCartDotSmall);
    }


    @Override
    public void onChannelsLoaded(List<ChannelsItemTitleEntity> data) {
        // Hides the empty view and shows the pager; an empty list here still builds an adapter
        // with zero pages.
        emptyView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        List<BaseFragment> fragments = new ArrayList<>();
        String[] titles = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            // For each channel, the channel id is passed as is, list_type becomes the child's
            // showType (2 selects grid mode there), and type becomes its dataType.
            MallChannelsFragment mallChannelsFragment = MallChannelsFragment.newInstance(data.get(i).getChannel_id(),
                    data.get(i).getList_type() , data.get(i).getType());
            // Each page reports its scroll deltas back here to drive the top bar switch.
            mallChannelsFragment.setScrollHelper(this);
            fragments.add(mallChannelsFragment);
            titles[i] = data.get(i).getName();
        }
        // A new adapter is built on each load, replacing any earlier pages.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Binding both strips to one pager keeps the selected tab in sync, whichever bar is
        // visible.
        tabLayout.setViewPager(viewPager);
        tabLayoutSmall.setViewPager(viewPager);
        // Keeps two pages on each side of the current one alive, so neighbouring pages are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
    }

    @Override
    public void onCartCountChanged(int count) {
        // Any positive count shows the dot on both bars; zero or a negative count hides both.
        if (count>0){
            cartDot.setVisibility(View.VISIBLE);
            cartDotSmall.setVisibility(View.VISIBLE);
        }else {
            cartDot.setVisibility(View.GONE);
            cartDotSmall.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends tracking on the current page, and showing starts it again.
        if (hidden) {
            //不可见
            trackLeave();
        } else {
            trackEntry();
        }
    }

    public void trackEntry() {

        // Returns early until channels have loaded, because until then there is no adapter or
        // page.
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        LogUtil.info("Burying-->MallEntry" + viewPager.getCurrentItem());
        // Marks the start time on the page currently selected in the pager.
        pagerAdapter.getFragment(viewPager.getCurrentItem()).recordResumeTime();
    }

    @Override
    public void onPageSwitched(int position) {
    }

    /**
     * Same as trackLeave, but without updating the previous page name.
     */
    public void trackPauseLeave() {
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        LogUtil.info("Burying-->MallPauseLeave" + viewPager.getCurrentItem());
        pagerAdapter.getFragment(viewPager.getCurrentItem()).tryLoadData();
    }

    public void trackLeave() {
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        LogUtil.info("Burying-->MallLeave" + viewPager.getCurrentItem());
        // Calls tryLoadData on the current page, then records that page's name as the previous
        // page for the next screen.
        pagerAdapter.getFragment(viewPager.getCurrentItem()).tryLoadData();
        WhApplication.setPrepageName(pagerAdapter.getFragment(viewPager.getCurrentItem()).getPageName());
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // The running total is shared by all pages, because every child reports into this one
        // field.
        totalScroll += dy;
        // Example: lastScrollY -120 and dy -90 give -210, below -200, so the full top bar returns;
        // lastScrollY 5 and dy 10 with totalScroll 300 give 15 > 0, so the compact bar shows. Sums
        // between -200 and 0 leave the bars as they are.
        if (lastScrollY + dy < -200) {
            topBar.setVisibility(View.VISIBLE);
            topBarSmall.setVisibility(View.GONE);
        } else if(totalScroll>0&&lastScrollY + dy>0){
            topBar.setVisibility(View.GONE);
            topBarSmall.setVisibility(View.VISIBLE);
        }
        // Only the latest delta is kept, not an accumulated value.
        lastScrollY = dy;
    }
}
