/*
 * Shows a list of payment methods, each row with an icon, a label and a checkbox, and keeps a
 * single selection by title. The chosen title lives in selectedTitle, and each bind checks the row
 * whose title matches it. When a box becomes checked, the adapter stores its title, walks the
 * RecyclerView's attached rows to uncheck the others, and posts the title on RxBus under
 * "select_pay_type". Tapping anywhere on a row checks its box. The RecyclerView passed in must be
 * the one showing this adapter, because rows are matched to holders by adapter position.
 */
package com.cyrivio.myhome.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.PayTypeListBean;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PayTypeAdapter extends BaseQuickAdapter<PayTypeListBean, BaseViewHolder> {
    private List<ViewGroup> viewGroups = new ArrayList<>();
    /**
     * The title of the chosen method; its starting value makes that row show as checked before any
     * tap.
     */
    private String selectedTitle = "支付宝支付";
    /**
     * Used only in the checked-change listener, to reach the rows that are currently attached.
     */
    private RecyclerView recyclerView;

    public PayTypeAdapter(int layoutResId, List<PayTypeListBean> data, RecyclerView recyclerView) {
        super(layoutResId, data);
        this.recyclerView = recyclerView;

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PayTypeListBean bean) {
        viewHolder.setText(R.id.tvPayType, bean.getTitle());
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cbPayType);
        // A row is checked on bind only when its title is the selected one. Any old listener is
        // cleared first, so this posts nothing.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(bean.getTitle().equals(selectedTitle));
        // Each of the four known titles sets its own icon and label and decides whether
        // otherPayType and tvFullCut are shown.
        if (bean.getTitle().equals("支付宝支付")) {
            Glide.with(mContext).load(Integer.valueOf(R.mipmap.pay_ic_zfb)).into((ImageView) viewHolder.getView(R.id.ivPay));
            viewHolder.setText(R.id.tvPayType, "支付宝支付");
            viewHolder.setGone(R.id.otherPayType, false);
            viewHolder.setGone(R.id.tvFullCut, false);
        } else if (bean.getTitle().equals("微信支付")) {
            Glide.with(mContext).load(Integer.valueOf(R.mipmap.pay_ic_wechat)).into((ImageView) viewHolder.getView(R.id.ivPay));
            viewHolder.setText(R.id.tvPayType, "微信支付");
            viewHolder.setGone(R.id.otherPayType, false);
            viewHolder.setGone(R.id.tvFullCut, false);
        } else if (bean.getTitle().equals("刷卡支付")) {
            // The card-payment row replaces the layout params of the label and the note so they
            // line up with the top and bottom of the icon, each with a 65dp left margin.
            View ivPay = viewHolder.getView(R.id.ivPay);
            Glide.with(mContext).load(Integer.valueOf(R.mipmap.pay_ic_pos)).into((ImageView) viewHolder.getView(R.id.ivPay));
            viewHolder.setText(R.id.tvPayType, "刷卡支付");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, ivPay.getId());
            layoutParams.setMargins(DensityUtil.dpToPx(mContext, 65f), 0, 0, 0);
            viewHolder.getView(R.id.tvPayType).setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, ivPay.getId());
            layoutParams1.setMargins(DensityUtil.dpToPx(mContext, 65f), 0, 0, 0);
            viewHolder.getView(R.id.tvFullCut).setLayoutParams(layoutParams1);
            viewHolder.setGone(R.id.tvFullCut, true);
            viewHolder.setText(R.id.tvFullCut, "提交订单后由 Expert 刷卡完成支付");
            viewHolder.setGone(R.id.otherPayType, true);
        } else if (bean.getTitle().equals("银行转账")) {
            Glide.with(mContext).load(Integer.valueOf(R.mipmap.pay_ic_transfer)).into((ImageView) viewHolder.getView(R.id.ivPay));
            viewHolder.setText(R.id.tvPayType, "银行转账");
            viewHolder.setGone(R.id.otherPayType, true);
            viewHolder.setGone(R.id.tvFullCut, false);
            // For bank transfer, otherPayType is shown except when the row sits at adapter
            // position 3.
            if (viewHolder.getAdapterPosition() == 3) {
                viewHolder.setGone(R.id.otherPayType, false);
            }
        }
        // Set after setChecked above, so checking during bind does not trigger this listener.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                LogUtil.info("isCheck=" + isCheck);
                if (isCheck) {
                    selectedTitle = bean.getTitle();
                    // Each attached row is matched to this holder by its adapter position; the
                    // other rows are unchecked. Only the row matching this holder posts its title
                    // on "select_pay_type".
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        // Only attached rows are visited; rows off screen get their checked state
                        // from selectedTitle when they are bound again.
                        View viewById = recyclerView.getChildAt(i);
                        ViewGroup viewGroup = (ViewGroup) viewById;
                        CheckBox checkBox = (CheckBox) viewGroup.findViewById(R.id.cbPayType);
                        LogUtil.info("i=" + i + "getPosition=" + viewHolder.getAdapterPosition());
                        if (recyclerView.getChildAdapterPosition(viewById) == viewHolder.getAdapterPosition()) {
                            // This holder's own box is already checked, so setChecked(true) does
                            // not notify again and there is no loop; unchecking the other rows
                            // fires their listeners with false, which do nothing.
                            checkBox.setChecked(true);
                            LogUtil.info("xxxxx1");
                            viewHolder.getAdapterPosition();
                            RxBus.get().post("select_pay_type", "" + bean.getTitle());
                        } else {
                            checkBox.setChecked(false);
                        }
                    }
                }
            }
        });
        // A tap anywhere on the row checks the box, which runs the listener above only if the box
        // was unchecked; the NBSEventTraceEngine calls bracket the click.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                checkBox.setChecked(true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
