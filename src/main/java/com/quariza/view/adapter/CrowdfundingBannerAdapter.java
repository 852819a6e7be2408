/*
 * Pages crowdfunding items in a ViewPager. instantiateItem inflates one banner per position and
 * fills its images, title, description and supported count. It sets the support button through
 * updateButtonState and then adds the view to the container; destroyItem removes it again. The
 * view itself is the page key, which isViewFromObject checks by identity. state (2 running, 3
 * ended) is shared by every page and, together with each item's remaining stock, decides the
 * button's text, colors and enabled flag.
 */
package com.quariza.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quariza.baselib.base.AppContextHolder;
import com.quariza.entity.SingleMSUEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.CrowdfundingMsuListActivity;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingManager;

import java.util.List;

public class CrowdfundingBannerAdapter extends PagerAdapter {
    private Context context;
    private List<SingleMSUEntity> items;
    private List<String> titles;
    private String pageSource;
    private int state;

    // 构造方法，参数是页面数据、标题等。
    public CrowdfundingBannerAdapter(Context context, List<SingleMSUEntity> items, List<String> titles, String pageSource, int state) {

        this.context = context;
        this.items = items;
        this.titles = titles;
        this.pageSource = pageSource;

        this.state = state; //2.进行中 3.已结束

    }

    @Override
    public int getCount() {
        // The page count follows items only; titles is read by the same position, so it needs at
        // least as many entries.
        return items.size();
    }

    //创建并绑定每一页
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        //使用传入进来的context创建一个LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(context);
        //使用inflater填充item_crowdfunding_msu_banner布局
        View view = inflater.inflate(R.layout.item_crowdfunding_msu_banner, null);
        //从item_crowdfunding_msu_banner布局里面拿取
        ImageView bgView = view.findViewById(R.id.image_bg);
        // Each item needs a non-empty img_list: its first image feeds both the blurred background
        // with style 15 and the foreground with style 14.
        GlideImageLoader.loadImageBlurred(context,
                ImageUrlUtils.applyImageStyle(items.get(position).getImg_list().get(0).getUrl(), 15),
                bgView
        );

        ImageView image = view.findViewById(R.id.ivGoods);
        GlideImageLoader.loadAvatarWithBorder(context, ImageUrlUtils.applyImageStyle(items.get(position).getImg_list().get(0).getUrl(), 14), image, 2);

        //商品标题
        TextView tvGoodsName = view.findViewById(R.id.tvGoodsName);
        tvGoodsName.setText(items.get(position).getMsu_title());
        //说明
        TextView tvSpec = view.findViewById(R.id.tvSpec);
        tvSpec.setText(items.get(position).getDescription());
        //支持量
        TextView tvSupport = view.findViewById(R.id.tv_support);

        // Holds total minus remaining stock, the amount already supported. For example, total 100
        // and remaining 30 give '70已支持 / 100份'.
        int remaining = items.get(position).getStock().getTotal() - items.get(position).getStock().getRemaining();
        tvSupport.setText(remaining + "已支持" + " / " + items.get(position).getStock().getTotal() + "份");

        TextView confirmBtn = view.findViewById(R.id.confirm_btn);

        // The raw remaining stock, not the computed count above, drives the button.
        updateButtonState(items.get(position).getStock().getRemaining(), confirmBtn);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                // Records the tap with content type 21 and the item's msu_id before navigating.
                BuryingActionInfo info = new BuryingActionInfo("CrowdfundingEventsActivity", "1001", "11");
                info.setContentType("21");
                info.setContentId(items.get(position).getMsu_id());
                BuryingManager.saveActionInfo(AppContextHolder.application, info);

                // Opens the list with the pageSource given to the constructor and the msu_id of
                // the item at this page's final position.
                CrowdfundingMsuListActivity.startCrowdfundingMsuListActivity(context, pageSource, items.get(position).getMsu_id());

                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Adding the view to the container and returning it is what lets destroyItem and
        // isViewFromObject use it as the page key.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // List.get throws if titles has fewer entries than items.
        return titles.get(position);
    }

    /**
     * Running with stock left is the only enabled case. Running with zero or negative stock shows
     * sold out, and state 3 shows ended whatever the stock. Any other state leaves the button as
     * it was inflated.
     */
    private void updateButtonState(int remaining, final TextView button) {
        //我要支持
        if (state == 2 && remaining > 0) {
            button.setText("我要支持");
            button.setTextColor(ResourceHelper.getColor(R.color.color_b1));
            button.setBackgroundResource(R.drawable.bg_radius_solid_v1);
            button.setEnabled(true);

        }
        //已抢光
        else if (state == 2 && remaining <= 0) {
            button.setText("已抢光");
            button.setTextColor(ResourceHelper.getColor(R.color.color_b3));
            button.setBackgroundResource(R.drawable.bg_radius_solid_b6);
            button.setEnabled(false);

        }
        //已结束
        else if (state == 3) {
            button.setText("已结束");
            button.setTextColor(ResourceHelper.getColor(R.color.color_b3));
            button.setBackgroundResource(R.drawable.bg_radius_solid_b6);
            button.setEnabled(false);

        }

    }

}
