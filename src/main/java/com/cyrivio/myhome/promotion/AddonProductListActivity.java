/*
 * Asks CategoryPresenter for the offer's categories. When setCategoryList answers, it fills the
 * header and puts one AddonProductTabFragment per category into the tab pager.
 */
package com.cyrivio.myhome.promotion;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.FragmentTabAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.fragment.AddonProductTabFragment;
import com.cyrivio.myhome.fragment.BaseFragment;
import com.cyrivio.myhome.mall.bean.CategoryBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.promotion.request.CategoryPresenter;
import com.cyrivio.myhome.promotion.view.BargainCDView;

import java.util.ArrayList;
import java.util.List;

/**
 * 加价购: the products of an add-on purchase ("activity_id"): the offer's title, what it gives and
 * the time left, and one tab ({@link AddonProductTabFragment}) per category of its products.
 */
public class AddonProductListActivity extends BaseActivity implements ViewCallbacks.CategoryView {
    String activityId;
    TextView tvTitle;
    TextView tvDesc;
    BargainCDView countDown;
    TabLayout tabLayout;
    ViewPager viewPager;
    CategoryPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_addon_product_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        activityId = getIntent().getStringExtra("activity_id");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_addon);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        tvTitle = (TextView) findViewById(R.id.tvAddonTitle);
        tvDesc = (TextView) findViewById(R.id.tvAddonDesc);
        countDown = (BargainCDView) findViewById(R.id.cdAddon);
        tabLayout = (TabLayout) findViewById(R.id.tabAddon);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        presenter = new CategoryPresenter(this);
        // The answer arrives through setCategoryList; a missing activity_id extra passes a null
        // id.
        presenter.loadCategories(activityId);
    }

    /** The offer and its categories (a failure gives no list and the message as the subtitle). */
    @Override
    public void setCategoryList(ArrayList<CategoryBean> list, String title, String subtitle, int countdown) {
        // A null list is the failure case: the subtitle carries the message, which is toasted, and
        // the header and tabs stay as laid out.
        if (list == null) {
            toast(subtitle);
            return;
        }
        tvTitle.setText(title);
        tvDesc.setText(subtitle);
        // The countdown shows only for a positive value; zero or less hides it.
        if (countdown > 0) {
            countDown.setData(countdown);
            countDown.setVisibility(View.VISIBLE);
        } else {
            countDown.setVisibility(View.GONE);
        }
        List<BaseFragment> fragments = new ArrayList<>();
        String[] titles;
        // With no categories a single tab with an empty category id, titled by text_addon_all,
        // still fills the pager, so the pager is never left without a page.
        if (list.isEmpty()) {
            fragments.add(AddonProductTabFragment.newInstance(activityId, ""));
            titles = new String[]{getString(R.string.text_addon_all)};
        } else {
            titles = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                fragments.add(AddonProductTabFragment.newInstance(activityId, list.get(i).getId()));
                // Titles and fragments share the index i, the category's place in the list.
                titles[i] = list.get(i).getName();
            }
        }
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        // A single tab, as in the no-category case, hides the strip; two or more show it.
        tabLayout.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /** The tabs load their own products. */
    @Override
    public void setProductList(int total, ArrayList<HomeGridBean> products, boolean isRefresh) {
    }
}
