/*
 * Opens with a coupon id passed as an extra, then asks MallChannelsPresenter for the channel
 * titles that coupon applies to. When the titles arrive, initFragment builds one
 * AvailableProductListFragment per channel, passing each fragment the channel id and the same
 * coupon id, and hooks the pager to the tab strip. An empty reply, an error or an empty list all
 * show the same empty view. Of the presenter callbacks, only initFragment and the two view-state
 * methods do anything here.
 */
package com.cyrivio.myhome.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.FragmentTabAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.fragment.BaseFragment;
import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.mall.contract.MallChannelContract;
import com.cyrivio.myhome.mall.fragment.AvailableProductListFragment;
import com.cyrivio.myhome.mall.presenter.MallChannelsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用商品: the products a coupon ("ticket_relation_id") can be used for, one tab per channel, each
 * an {@link AvailableProductListFragment}.
 */
public class AvailableProductListActivity extends BaseActivity implements MallChannelContract.View2 {
    String ticketRelationId;
    MallChannelsPresenter presenter;
    ViewPager viewPager;
    SlidingTabLayout tabLayout;
    View emptyView;

    /** Opens the products a coupon can be used for. */
    public static void startAvailableProductListActivity(Context context, String ticketRelationId) {
        // The extra key has to match the one read in onCreate, or the screen opens with no coupon
        // id.
        context.startActivity(new Intent(context, AvailableProductListActivity.class)
                .putExtra("ticket_relation_id", ticketRelationId));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_available_product_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Null when the activity is started without the extra; it is passed on to the presenter
        // and to every fragment as it stands.
        ticketRelationId = getIntent().getStringExtra("ticket_relation_id");
        ((TextView) findViewById(R.id.title)).setText(R.string.title_available_products);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        emptyView = findViewById(R.id.emptyView);
        // Created only after every view is bound, because its callbacks touch emptyView, viewPager
        // and tabLayout.
        presenter = new MallChannelsPresenter(this);
        presenter.loadTicketTitles(ticketRelationId);
    }

    @Override
    public void initFragment(List<ChannelsItemTitleEntity> channelsItemTitleEntities) {
        // A null or empty list shows the empty view and sets no adapter, so the pager stays blank.
        if (channelsItemTitleEntities == null || channelsItemTitleEntities.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        List<BaseFragment> fragments = new ArrayList<>();
        // Titles and fragments are filled in the same loop, so tab i always matches fragment i.
        String[] titles = new String[channelsItemTitleEntities.size()];
        for (int i = 0; i < titles.length; i++) {
            ChannelsItemTitleEntity channel = channelsItemTitleEntities.get(i);
            titles[i] = channel.getName();
            // The channel id becomes a String by concatenation, for example 12 becomes "12".
            fragments.add(AvailableProductListFragment.newInstance("" + channel.getChannel_id(), ticketRelationId));
        }
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        // Goes after setAdapter because the tab strip builds its tabs from the pager's adapter.
        tabLayout.setViewPager(viewPager);
        // With a single channel the tab strip is hidden and only that one list shows; two or more
        // channels show it.
        tabLayout.setVisibility(titles.length > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMallChannelsData(List<MallChannelsItemEntity> mallChannelsItemEntities, String mallchannelsbean) {
    }

    @Override
    public void setLoadmoreMallChannelsData(List<MallChannelsItemEntity> mallChannelsItemEntities, String mallchannelsbean) {
    }

    @Override
    public void setMessage(int what) {
    }

    @Override
    public void refreshcomplete() {
    }

    @Override
    public void showErrorView(String massage) {
        // Errors and empty replies look the same: the message is dropped and only the empty view
        // is shown.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView(String massage) {
        emptyView.setVisibility(View.VISIBLE);
    }
}
