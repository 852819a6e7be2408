/*
 * Shows related items as a single bordered RecyclerView child, keeping only entries that are
 * bought and of type 2, 10 or 13. Each call to setRelatedDataAll clears any earlier child and
 * builds a fresh list, adapter, divider decoration and click handler. A click records a tracking
 * event under the stored page name when one is set, then opens a screen chosen by the item's type.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.life.adapter.DynamicRelatedAdapter;
import com.cyrivio.myhome.life.bean.DynamicRelatedBean;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.shop.ShopFoodListActivity;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;

import java.util.ArrayList;
import java.util.List;

public class DynamicRelatedView extends LinearLayout {

    /**
     * Kept from construction to build the list and to start screens from item clicks.
     */
    private Context context;
    /**
     * Entries that passed the filter on the latest call; rebuilt on every call.
     */
    private List<DynamicRelatedBean> beans;
    /**
     * Set to 0.5dp on first use; serves both as the list's vertical padding and as the divider
     * height between items.
     */
    private int padding;
    /**
     * Read when an item is clicked, not when the list is built.
     */
    private String pageName;

    public DynamicRelatedView(Context context) {
        super(context);
        init(context);
    }

    public DynamicRelatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicRelatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * Shows a single item; see setRelatedDataAll.
     */
    public void setRelatedData(List<DynamicRelatedBean> dynamicRelatedBeans, String pageName) {
        setRelatedDataAll(dynamicRelatedBeans, pageName, false);
    }

    public void setRelatedDataAll(List<DynamicRelatedBean> dynamicRelatedBeans, String pageName, boolean styleOfGoods) {
        this.pageName = pageName;
        // Earlier children are removed even if the new data yields nothing to show.
        if (getChildCount() > 0)
            removeAllViews();
        beans = new ArrayList<>();
        // With null or empty input the view is left with no children and its visibility unchanged;
        // visibility is set to GONE when nothing qualifies and to VISIBLE when a list is added.
        if (dynamicRelatedBeans != null && dynamicRelatedBeans.size() > 0) {
            int size = dynamicRelatedBeans.size();
            for (int i = 0; i < size; i++) {
                int type = dynamicRelatedBeans.get(i).getType();
                // Only bought items of type 2, 10 or 13 are kept; for example, types 2, 5 and 10,
                // all bought, leave 2 and 10.
                if (dynamicRelatedBeans.get(i).isBought() && (type == 2 || type == 10 || type == 13))
                    beans.add(dynamicRelatedBeans.get(i));
            }
            if (beans.size() <= 0) {
                setVisibility(View.GONE);
                return;
            }
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new WhLinearLayoutManager(context));
            List<DynamicRelatedBean> list;
            if (!styleOfGoods) {
                // Show only one item: prefer type 10 or 13, otherwise the first bought one
                list = new ArrayList<>();
                for (DynamicRelatedBean bean : beans) {
                    if (bean.isBought() && (bean.getType() == 10 || bean.getType() == 13)) {
                        list.add(bean);
                        break;
                    }
                }
                // Every kept bean is already bought, so this fallback takes the first one; for
                // example, kept types [2, 13, 10] show the 13, and [2, 2] show the first 2.
                if (list.size() == 0)
                    for (DynamicRelatedBean bean : beans) {
                        if (bean.isBought()) {
                            list.add(bean);
                            break;
                        }
                    }
            } else
                list = beans;
            DynamicRelatedAdapter adapter = new DynamicRelatedAdapter(list);
            recyclerView.setAdapter(adapter);
            recyclerView.setBackgroundResource(R.drawable.bg_dynamic_related_v2);
            if (padding == 0)
                padding = DensityUtil.dpToPx(context, 0.5f);
            recyclerView.setPadding(0, padding, 0, padding);
            recyclerView.addItemDecoration(new SectionDecoration() {
                @Override
                public SectionStyle getSectionStyle(int position) {
                    SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
                    // The first item gets no divider above it; each later one gets a grey divider
                    // as tall as the padding.
                    if (position == 0)
                        solidSectionStyle.top = 0;
                    else {
                        solidSectionStyle.top = DynamicRelatedView.this.padding;
                        solidSectionStyle.color = Color.parseColor("#e8e8e8");
                    }
                    return solidSectionStyle;
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    DynamicRelatedBean bean = (DynamicRelatedBean) baseQuickAdapter.getItem(position);
                    int type = bean.getType();
                    // Only types 2, 10 and 13 can reach here, since the filter dropped all others,
                    // so the switch has no default.
                    switch (type) {
                        case 10:
                            // The tracking event uses code 55 and action click, with the item's id
                            // and its type as text; without a page name only a log line is
                            // written, and navigation still happens.
                            if (ValidationUtils.isNotEmpty(DynamicRelatedView.this.pageName)) {
                                BuryingExtraBean burying = new BuryingExtraBean();
                                burying.setEntity_id(bean.getObjectId());
                                burying.setEntity_type("10");
                                BuryingUploader.recordBurying(context, 55, DynamicRelatedView.this.pageName, "click", burying);
                            } else {
                                LogUtil.info("pageName is null");
                            }

                            // The object id is turned into a string for the goods detail screen.
                            GoodsSingleDetailActivity.Companion.start(bean.getObjectId() + "", "", context);
                            break;
                        case 2:
                            if (ValidationUtils.isNotEmpty(DynamicRelatedView.this.pageName)) {
                                BuryingExtraBean burying = new BuryingExtraBean();
                                burying.setEntity_id(bean.getObjectId());
                                burying.setEntity_type("2");
                                BuryingUploader.recordBurying(context, 55, DynamicRelatedView.this.pageName, "click", burying);
                            } else {
                                LogUtil.info("pageName is null");
                            }
                            // The event screen receives the object id under active_id.
                            context.startActivity(new Intent(context, EventActivity.class).putExtra("active_id", bean.getObjectId()));
                            break;
                        case 13:
                            if (ValidationUtils.isNotEmpty(DynamicRelatedView.this.pageName)) {
                                BuryingExtraBean burying = new BuryingExtraBean();
                                // Unlike the other types, store items are tracked by their
                                // objectMsuId, and the store screen gets the store id and name
                                // instead of the object id.
                                burying.setEntity_id(bean.getObjectMsuId());
                                burying.setEntity_type("13");
                                BuryingUploader.recordBurying(context, 55, DynamicRelatedView.this.pageName, "click", burying);
                            } else {
                                LogUtil.info("pageName is null");
                            }
                            context.startActivity(new Intent(context, ShopFoodListActivity.class).putExtra("store_id", bean.getStoreId()).putExtra("contact_name", bean.getStoreName()));
                            break;
                    }
                }
            });
            // Visibility is set back to VISIBLE because an earlier call may have hidden the view.
            addView(recyclerView);
            setVisibility(View.VISIBLE);
        }
    }
}
