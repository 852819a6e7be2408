/*
 * Hosts a three-page pager of group pages, with a full header and a compact header whose tab
 * strips are both bound to the same pager. On view creation it reads an optional 1-based start tab
 * from the arguments and wires the pager and both strips to post event-bus notices. It then
 * chooses the opening page and the create-group buttons from a cached group count, or from a
 * user-detail request when no count is cached. Child pages report scrolling through onScrolled,
 * which swaps the two headers. Bus subscriptions registered in onCreateView switch pages on
 * request until onDestroy unregisters them.
 */
package com.cyrivio.myhome.life.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import okhttp3.ResponseBody;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.FragmentTabAdapter;
import com.cyrivio.myhome.callback.ScrollPageListener;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.fragment.BaseFragment;
import com.cyrivio.myhome.group.CreateGroupActivity;
import com.cyrivio.myhome.group.fragment.GroupDiscoverV2Fragment;
import com.cyrivio.myhome.group.fragment.GroupEssenceFragment;
import com.cyrivio.myhome.group.fragment.GroupMainListFragment;
import com.cyrivio.myhome.life.WriteEvaluationActivity;
import com.cyrivio.myhome.life.bean.CacheDynamicBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.LhSlidingTabLayout;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the scroll callback so that each child page created in setupTabs can drive the header
 * swap in onScrolled.
 */
public class MainLifeFragment extends BaseFragment implements ScrollPageListener {

    private ViewPager viewPager;
    private LhSlidingTabLayout tabLayout;
    private FragmentTabAdapter adapter;
    private Activity activity;

    private View topLife;
    private View topLifeSmall;
    private LhSlidingTabLayout tabLayoutSmall;

    /**
     * 1-based start tab parsed from the arguments; 0 means none was given, which lets setupTabs
     * pick the page from the group status instead.
     */
    private int status;
    private View clickTheme;
    private View clickThemeSmall;

    /**
     * Built once in onCreateView and reused by every openImageSelector call: multi-select up to 9
     * images with cropping on, and camera and filter off.
     */
    private ImageSelectConfig2 imageSelectConfig;

    /**
     * 实例化
     *
     * @param status 1-based index of the tab to open first; empty for the default tab
     */
    public static final MainLifeFragment newInstance(String status) {
        MainLifeFragment f = new MainLifeFragment();
        Bundle bundle = new Bundle();
        // Kept as a raw string; onCreateView parses it with Integer.parseInt only when it is
        // non-empty, so it must be empty or a decimal integer.
        bundle.putString("status", status);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_life, null);
        // Pairs with unregister in onDestroy; between the two, the @Subscribe methods below
        // receive events and move viewPager.
        RxBus.get().register(this);
        setPageName("home");
        loadDataIfReady(true);

        NBSAppAgent.leaveBreadcrumb(this.getClass().toString() + " onCreate");
        activity = getActivity();
        // Example: "2" gives status 2, and setupTabs later selects pager index 1.
        if (!TextUtils.isEmpty(getArguments().getString("status"))) {
            status = Integer.parseInt(getArguments().getString("status"));
        }

        viewPager = view.findViewById(R.id.selectViewPage);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // Landing on the first page asks subscribers to refresh asynchronous data; every
                // selection, first page or not, also asks for a notice refresh.
                if (position == 0) {
                    RxBus.get().post("refresh_asyn_data", "refresh_asyn_data");
                }
                LogUtil.info("打开生活x=" + viewPager.getCurrentItem());
                RxBus.get().post("get_notice", "");
                onTabChanged(position);
                NBSEventTraceEngine.onPageSelectedExit();
            }
        });
        tabLayout = view.findViewById(R.id.other_tablayout);
        tabLayout.setIndicatorCornerRadius(1);
        tabLayout.setTextSelectSize(28);
        // Tab taps go to onTabChanged just like swipes do, while reselecting the current tab only
        // requests a notice refresh.
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                onTabChanged(position);
            }

            @Override
            public void onTabReselect(int position) {
                RxBus.get().post("get_notice", "");
            }
        });

        topLife = view.findViewById(R.id.topLife);

        // The compact header has its own tab strip; setupTabs binds both strips to the same pager,
        // so either one moves it and both follow it.
        topLifeSmall = view.findViewById(R.id.topLifeSmall);
        tabLayoutSmall = view.findViewById(R.id.tabLayoutSmall);
        tabLayoutSmall.setTextSelectSize(18);
        tabLayoutSmall.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                onTabChanged(position);
            }

            @Override
            public void onTabReselect(int position) {
                RxBus.get().post("get_notice", "");
            }
        });

        clickTheme = view.findViewById(R.id.clickTheme);
        clickThemeSmall = view.findViewById(R.id.clickThemeSmall);

        // With a cached group count the tabs are built right here, before the click listeners
        // below are set; otherwise they are built later in the request callback, which Retrofit
        // delivers on the main thread on Android.
        loadGroupStatus();

        imageSelectConfig = new ImageSelectConfig2
                .ImageSelectConfigBuilder()
                .needCrop(true)
                .needCamera(false)
                .needFilter(false)
                .cropSize(1, 1, 200, 200)
                .multiSelect(true)
                .maxNum(9)
                .build();
        clickTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Both buttons share one check: a tap opens group creation only while either
                // button is visible, and setupTabs shows them only when the user may create a
                // group.
                if (clickTheme.getVisibility() == View.VISIBLE || clickThemeSmall.getVisibility() == View.VISIBLE) {
                    startActivity(new Intent(getActivity(), CreateGroupActivity.class));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        clickThemeSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (clickTheme.getVisibility() == View.VISIBLE || clickThemeSmall.getVisibility() == View.VISIBLE) {
                    startActivity(new Intent(getActivity(), CreateGroupActivity.class));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return view;
    }

    /**
     * Decides how setupTabs is called: a cached enterGroupNum above zero reuses the cached create
     * flag and keeps the first page, otherwise the server's user detail decides.
     */
    private void loadGroupStatus() {
        // a locally known group count skips the request
        int enterGroupNum = AppSettingsHelper.getEnterGroupNum();
        if (enterGroupNum > 0) {
            setupTabs(false, AppSettingsHelper.isGroupCreate());
            return;
        }
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("lh_authinfo", lh_authinfo);
        params.put("other_user_id", AppSettingsHelper.getUserId());
        HashMap<String, String> deviceParams = AppSettingsHelper.getCommonParams();
        params.putAll(deviceParams);
        // The signature is computed over the auth info, the user id and the device params, which
        // are the same values passed to getUserDetail.
        String sign = AppSettingsHelper.signParams(params);
        ApiClient
                .getRetrofit()
                .create(ApiClient.LoginApi.class)
                .getUserDetail(sign, lh_authinfo, AppSettingsHelper.getUserId(), deviceParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject resBodyObj = NBSJSONObjectInstrumentation.init(response.body().string());
                            // Only a "00006" code reads the data: enterGroupNum above 0 keeps the
                            // first page, 0 switches to the second, and isGroupCreate equal to 1
                            // shows the create buttons. A missing body or data object throws
                            // inside the try and, like any other code or a network failure, ends
                            // in setupTabs(true, false).
                            if ("00006".equals(resBodyObj.optString("code"))) {
                                JSONObject data = resBodyObj.optJSONObject("data");
                                int enterGroupNum = data.optInt("enterGroupNum");
                                int isCreate = data.optInt("isGroupCreate");
                                if (enterGroupNum > 0) {
                                    setupTabs(false, isCreate == 1);
                                } else {
                                    setupTabs(true, isCreate == 1);
                                }
                            } else {
                                setupTabs(true, false);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "setGroupResult");
                            setupTabs(true, false);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        setupTabs(true, false);
                    }
                });
    }

    /**
     * showMore selects the second page when no start tab was given, and isCreate toggles both
     * create buttons. Each call builds fresh child fragments and a new adapter.
     */
    public void setupTabs(boolean showMore, boolean isCreate) {
        // A reply that arrives after the user left finds the fragment detached: nothing to build.
        if (!isAdded()) {
            return;
        }
        if (isCreate) {
            clickTheme.setVisibility(View.VISIBLE);
            clickThemeSmall.setVisibility(View.VISIBLE);
        } else {
            clickTheme.setVisibility(View.GONE);
            clickThemeSmall.setVisibility(View.GONE);
        }
        List<BaseFragment> list = new ArrayList<>();
        // Fragments are added in the same order as these titles, so pager index 0, 1 and 2 match
        // titles 0, 1 and 2 in both tab strips.
        String[] titles = new String[]{"我的", "发现", "精选"};
        GroupMainListFragment fragment = GroupMainListFragment.newInstance(true);
        // Each page gets this fragment as its scroll helper so that its scrolling reaches
        // onScrolled.
        fragment.setScrollHelper(this);
        list.add(fragment);

        GroupDiscoverV2Fragment discoverFragment = new GroupDiscoverV2Fragment();
        discoverFragment.setScrollHelper(this);
        list.add(discoverFragment);

        GroupEssenceFragment groupEssenceFragment = new GroupEssenceFragment();
        groupEssenceFragment.setScrollHelper(this);
        list.add(groupEssenceFragment);

        // 给ViewPager设置适配器
        if (viewPager != null) {
            adapter = new FragmentTabAdapter(getChildFragmentManager(), list, titles);
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);
            tabLayoutSmall.setViewPager(viewPager);
            // An offscreen limit equal to the page count keeps all three pages alive instead of
            // recreating them on swipes.
            viewPager.setOffscreenPageLimit(titles.length);
        }
        // Example: status 3 selects index 2; with status 0, showMore true selects index 1, and
        // false leaves the pager on index 0. onInitialPage runs only when no start tab was given.
        if (status != 0) {
            viewPager.setCurrentItem(status - 1);
        } else {
            if (showMore) {
                viewPager.setCurrentItem(1);
                onInitialPage(1);
            } else {
                onInitialPage(0);
            }
        }
    }

    /**
     * Sum of every dy passed to onScrolled, from all pages; it is only ever added to, and a
     * positive value lets the compact header appear.
     */
    private int scrollOffset;

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page timing that onPause ends under the same page name.
        MobclickAgent.onPageStart("生活Tab");
        NBSAppAgent.leaveBreadcrumb(this.getClass().toString() + " onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("生活Tab");
    }

    @Subscribe(tags = {
            @Tag("switch_tab_dynamic")
    }, thread = EventThread.MAIN_THREAD)
    public void switchTab(String id) {
        // Moves to the first page before posting the id on "cache_dynamic"; the concatenation
        // turns a null id into the string "null".
        viewPager.setCurrentItem(0);
        RxBus.get().post("cache_dynamic", "" + id);
    }

    @Subscribe(tags = {
            @Tag("switch_tab_article")
    }, thread = EventThread.MAIN_THREAD)
    public void switchTabFromArticle(String tab) {
        viewPager.setCurrentItem(0);
        // Same order as switchTab: select the first page, then post on "cache_article" with an
        // empty payload.
        RxBus.get().post("cache_article", "");
    }

    @Subscribe(tags = {
            @Tag("switch_tab_hot")
    }, thread = EventThread.MAIN_THREAD)
    public void switchTabHot(String position) {
        // The payload is ignored; this always selects index 1.
        viewPager.setCurrentItem(1);
    }

    // only the first "1" event switches to the discover tab
    private boolean discoverPending = true;

    @Subscribe(tags = {
            @Tag("switch_tab_discover")
    }, thread = EventThread.MAIN_THREAD)
    public void switchTabDiscover(String position) {
        // Example: events "1", "1" and "0" select index 1, then log and do nothing, then select
        // index 1 again; any value other than "1" switches every time.
        if ("1".equals(position)) {
            if (discoverPending) {
                discoverPending = false;
                viewPager.setCurrentItem(1);
            } else {
                LogUtil.info("no need to switch");
            }
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 打开某个tab
     *
     * @param position 1-based tab index
     */
    public void switchToPage(int position) {
        // Example: position 1 selects index 0. A call made before onCreateView finds no pager and
        // does nothing.
        LogUtil.info("switchTab-->" + position);
        if (viewPager != null) {
            viewPager.setCurrentItem(position - 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 with an OK result moves the pager to the third page.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtil.info("TIME3", "LoadFileListBackgroundTask start " + System.currentTimeMillis() + "ms");
                viewPager.setCurrentItem(2);
                CacheDynamicBean bean = (CacheDynamicBean) data.getSerializableExtra("resutDynamicsBean");
            }
        } else if (requestCode == 11) {
            // Request 11 is the code openImageSelector passes, so an OK result forwards the
            // selected images from the "result" extra to the evaluation editor with empty entity
            // fields.
            if (resultCode == Activity.RESULT_OK) {
                startActivity(new Intent(getActivity(), WriteEvaluationActivity.class)
                        .putExtra("from", "dynamic")
                        .putExtra("entity_id", "")
                        .putExtra("entity_type", "")
                        .putExtra("main", "")
                        .putExtra("imagelist", data.getSerializableExtra("result"))
                );
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreateView; without it the bus would keep delivering events to
        // this fragment after it is destroyed.
        RxBus.get().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NBSAppAgent.leaveBreadcrumb(this.getClass().toString() + " onStop");
    }

    public void openImageSelector() {
        BuryingUploader.recordBurying(getActivity(), 10, "home", "click", null);
        // The selection comes back through onActivityResult with request code 11.
        ImgSel.getInstance().openList(this, imageSelectConfig, 11);
    }

    //停留统计
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding this fragment runs trackLeave and showing it runs trackEnter, both on the child
        // page that is current at that moment.
        super.onHiddenChanged(hidden);
        if (hidden) {
            trackLeave();
        } else {
            trackEnter();
        }

    }

    /**
     * Like the other two track methods, this does nothing until setupTabs has created the adapter,
     * and then acts only on the page at the pager's current index.
     */
    public void trackEnter() {
        if (viewPager != null && adapter != null) {
            LogUtil.info("Burying-->LifeEntry" + viewPager.getCurrentItem());
            adapter.getFragment(viewPager.getCurrentItem()).recordResumeTime();
        }
    }

    public void trackPauseLeave() {
        if (viewPager != null && adapter != null) {
            LogUtil.info("Burying-->LifePauseLeave" + viewPager.getCurrentItem());
            adapter.getFragment(viewPager.getCurrentItem()).tryLoadData();
        }
    }

    public void trackLeave() {
        if (viewPager != null && adapter != null) {
            LogUtil.info("Burying-->LifeLeave" + viewPager.getCurrentItem());
            adapter.getFragment(viewPager.getCurrentItem()).tryLoadData();
            // Stores the current child page's name as the previous page name, after that page has
            // been asked to load its data.
            WhApplication.setPrepageName(adapter.getFragment(viewPager.getCurrentItem()).getPageName());
        }
    }

    private void onTabChanged(int position) {

    }

    /**
     * 最先进来的界面
     *
     * @param position
     */
    private void onInitialPage(int position) {

    }

    @Override
    public void onPageSelected2(int part) {
    }

    /**
     * dy from the previous onScrolled call, added to the current one so that two consecutive
     * deltas decide the header.
     */
    private int lastDy;

    /**
     * The position argument is not used. Example: lastDy -150 plus dy -80 gives -230, below -200,
     * so the full header returns; with scrollOffset 40, lastDy 10 plus dy 5 gives 15 and shows the
     * compact header. Sums from -200 through 0 leave both headers unchanged.
     */
    @Override
    public void onScrolled(int position, int dy) {
        scrollOffset += dy;
        // full header on a strong upward scroll, compact header once scrolled down
        if (lastDy + dy < -200) {
            topLife.setVisibility(View.VISIBLE);
            topLifeSmall.setVisibility(View.GONE);
        } else if (scrollOffset > 0 && lastDy + dy > 0) {
            topLife.setVisibility(View.GONE);
            topLifeSmall.setVisibility(View.VISIBLE);
        }
        lastDy = dy;
    }

}
