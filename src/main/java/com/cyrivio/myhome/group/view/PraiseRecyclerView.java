/*
 * Shows who praised a post as a flow of name chips: a START chip for the first user, MIDDLE chips
 * for the others up to maxCount, and one END chip carrying the total and its summary text.
 * setUsers builds this list from a user list. addSelfPraise and removeSelfPraise edit the
 * adapter's current list in place for the current user. Every path goes through setData, which
 * hides the view when the list is empty. Tapping a name chip logs a click and opens that user's
 * homepage, while the END chip does nothing.
 */
package com.cyrivio.myhome.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.LiteUserInfo;
import com.cyrivio.myhome.group.bean.PraiseBean;
import com.cyrivio.myhome.view.FlowLayoutManager;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.burying.BuryingActionFactory;
import com.cyrivio.myhome.view.NestedRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PraiseRecyclerView extends NestedRecyclerView {

    private PraiseAdapter adapter;
    /**
     * The largest number of name chips setUsers builds, and the threshold above which the END text
     * uses the longer format. Change it before setUsers for it to apply.
     */
    private int maxCount = 8;
    private String pageName;
    private int position;
    private String contentType;
    private String source;

    public PraiseRecyclerView(Context context) {
        super(context, null);
    }

    public PraiseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public PraiseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setBuryingInfo(String pageName, int position, int contentType, String source) {
        this.pageName = pageName;
        this.position = position;
        this.contentType = contentType + "";
        this.source = source;
    }

    /**
     * Example with maxCount 8, 12 users and total 30: one START and seven MIDDLE chips are built
     * from the first eight users. The END chip uses the longer format because 30 > 8. A null or
     * empty list hides the view.
     */
    public void setUsers(int total, List<LiteUserInfo> users) {
        if (users != null && users.size() > 0) {
            List<PraiseBean> praiseBeans = new ArrayList<PraiseBean>();
            int size = users.size();
            if (size > maxCount) {
                size = maxCount;
            }
            LiteUserInfo userInfo = users.get(0);
            praiseBeans.add(new PraiseBean(PraiseBean.ITEM_START, userInfo.getUserName(), userInfo.getUserId()));
            for (int i = 1; i < size; i++) {
                userInfo = users.get(i);
                praiseBeans.add(new PraiseBean(PraiseBean.ITEM_MIDDLE, userInfo.getUserName(), userInfo.getUserId()));
            }

            String endText;
            if (total > maxCount) {
                endText = String.format(ResourceHelper.getString(R.string.tip_max_praise_end), total);
            } else {
                endText = String.format(ResourceHelper.getString(R.string.tip_praise_end), total);
            }
            praiseBeans.add(new PraiseBean(PraiseBean.ITEM_END, endText, total));
            setData(praiseBeans);
        } else {
            setData(null);
        }
    }

    /**
     * Does nothing before the first setData. With existing chips, the old first chip becomes
     * MIDDLE, the END total rises by one with its text rebuilt, and the current user is inserted
     * as the new START. With no chips, it builds a START chip plus an END chip with total 1.
     */
    public void addSelfPraise() {
        if (adapter == null) {
            return;
        }
        List<PraiseBean> datas = adapter.getData();
        if (datas != null && datas.size() > 0) {
            PraiseBean headerBean = datas.get(0);
            headerBean.setItemType(PraiseBean.ITEM_MIDDLE);
            // In lists built by this class the last item is the END chip, so it holds the total to
            // update.
            PraiseBean middleBean = datas.get(datas.size() - 1);
            int total = middleBean.getTotal() + 1;
            middleBean.setTotal(total);
            String endText;
            if (total > maxCount) {
                endText = String.format(ResourceHelper.getString(R.string.tip_max_praise_end), total);
            } else {
                endText = String.format(ResourceHelper.getString(R.string.tip_praise_end), total);
            }
            middleBean.setText(endText);
            datas.add(0, new PraiseBean(PraiseBean.ITEM_START, AppSettingsHelper.getDisplayUsername(), AppSettingsHelper
                    .getUserId()));
        } else {
            if (datas == null) {
                datas = new ArrayList<PraiseBean>();
            }
            datas.add(new PraiseBean(PraiseBean.ITEM_START, AppSettingsHelper.getDisplayUsername(), AppSettingsHelper
                    .getUserId()));
            String endText = String.format(ResourceHelper.getString(R.string.tip_praise_end), 1);
            datas.add(new PraiseBean(PraiseBean.ITEM_END, endText, 1));
        }
        setData(datas);
    }

    /**
     * Removes the current user's first chip. When that is the START chip, the next chip is
     * promoted to START and the END total drops by one. If only the user's chip and END remain
     * (size 2), the END chip is dropped too, leaving an empty list that hides the view.
     */
    public void removeSelfPraise() {
        if (adapter == null) {
            return;
        }
        List<PraiseBean> datas = adapter.getData();
        if (datas != null && datas.size() > 0) {
            int position = -1;
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                if (AppSettingsHelper.getUserId().equals(adapter.getItem(i).getUserId())) {
                    position = i;
                    break;
                }
            }
            // Removing index 1 first keeps index 0 pointing at the user's chip for the removal
            // that follows.
            if (position == 0) {
                if (size == 2) {
                    datas.remove(1);
                } else {
                    PraiseBean firstBean = datas.get(1);
                    firstBean.setItemType(PraiseBean.ITEM_START);
                    PraiseBean lastBean = datas.get(datas.size() - 1);
                    int total = lastBean.getTotal() - 1;
                    lastBean.setTotal(total);
                    String endText;
                    if (total > maxCount) {
                        endText = String.format(ResourceHelper.getString(R.string.tip_max_praise_end), total);
                    } else {
                        endText = String.format(ResourceHelper.getString(R.string.tip_praise_end), total);
                    }
                    lastBean.setText(endText);
                }
            }
            if (position >= 0) {
                datas.remove(position);
            }
            setData(datas);
        }
    }

    /**
     * The adapter, flow layout and click listener are set up once, on the first call; later calls
     * only swap the data or the visibility. A null or empty list only hides the view and does not
     * replace the adapter's items.
     */
    public void setData(List<PraiseBean> praiseBeans) {
        if (adapter == null) {
            adapter = new PraiseAdapter(null);
            setLayoutManager(new FlowLayoutManager());
            setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PraiseBean item = PraiseRecyclerView.this.adapter.getItem(position);
                    // The END chip carries a total rather than a user, so only name chips log a
                    // click and navigate.
                    if (item.getItemType() != PraiseBean.ITEM_END) {
                        BuryingActionFactory.sendPraiseClick(pageName, PraiseRecyclerView.this.position, contentType, source, item.getUserId());
                        ActivityNavigator.openHomepageById(getContext(), item.getUserId());
                    }
                }
            });
        }
        if (praiseBeans != null && praiseBeans.size() > 0) {
            setVisibility(VISIBLE);
            adapter.setNewData(praiseBeans);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Maps each chip type to its own layout and writes the chip's text into that layout's
     * TextView.
     */
    public class PraiseAdapter extends BaseMultiItemQuickAdapter<PraiseBean, BaseViewHolder> {

        public PraiseAdapter(List<PraiseBean> data) {
            super(data);
            addItemType(PraiseBean.ITEM_START, R.layout.item_praise_start);
            addItemType(PraiseBean.ITEM_MIDDLE, R.layout.item_praise_middle);
            addItemType(PraiseBean.ITEM_END, R.layout.item_praise_end);
        }

        @Override
        protected void convert(BaseViewHolder helper, PraiseBean item) {
            int itemType = item.getItemType();
            if (itemType == PraiseBean.ITEM_START) {
                helper.setText(R.id.tvPraiseStart, item.getText());
            } else if (itemType == PraiseBean.ITEM_MIDDLE) {
                helper.setText(R.id.tvPraiseMiddle, item.getText());
            } else if (itemType == PraiseBean.ITEM_END) {
                helper.setText(R.id.tvPraiseEnd, item.getText());
            }
        }
    }
}
