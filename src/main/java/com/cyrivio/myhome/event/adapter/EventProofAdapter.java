package com.cyrivio.myhome.event.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.bean.EventOrderBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.view.ProofTipView;

import java.util.ArrayList;

/**
 * Proof page types: type 2 is the header with the proof image and code, type 3 the status and
 * buttons, type 4 the order details. Other types bind nothing.
 */
public class EventProofAdapter extends BaseMultiItemQuickAdapter<EventOrderBean, BaseViewHolder> {
    public EventProofAdapter(ArrayList<EventOrderBean> data) {
        super(data);
        a(2, R.layout.item_eep_header);
        a(3, R.layout.item_eep_summary);
        a(4, R.layout.item_eep_footer);

    }

    @Override
    protected void a(BaseViewHolder holder, EventOrderBean data) {
        if (data.getItemType() == 2) {
            ImageView ivProof = holder.a(R.id.ivProof);


            Glide.b(b_5).a(ImageUrlUtils.applyImageStyle(data.getSunburnImage(), 1)).a(ivProof);
            // The proof image is a square 20dp narrower than the screen. On a 1080 px screen where
            // 20dp is 60 px, it is 1020×1020.
            int w = DensityUtil.getScreenWidth(b_5) - DensityUtil.dpToPx(b_5, 20);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivProof.getLayoutParams();
            params.width = w;
            params.height = w;
            ivProof.setLayoutParams(params);
            ImageView ivCode = holder.a(R.id.ivProofCode);
            Glide.b(b_5).a(ImageUrlUtils.applyImageStyle(data.getQrCodeUrl(), 1)).a(ivCode);
            holder.a(R.id.tvProofTitle, data.getTitleBrief());
            holder.a(R.id.tvProofDate,
                    TimeFormatUtils.formatDateByMode(data.getShowTime(), 2));
            holder.a(R.id.tvProofTime,
                    TimeFormatUtils.formatDateByMode(data.getShowTime(), 3));
            holder.a(R.id.tvProofAdd, data.getAddress());
            holder.a(new int[]{R.id.layoutEEPHeader});
        } else if (data.getItemType() == 3) {
            // Pay status 1 is the paid branch. Any other value is treated as unpaid, and that
            // branch turns show and share off.
            if (data.getPayStatus() == 1) {
                holder.a(R.id.tvProofTip, "\u8fd9\u6b21\u6d3b\u52a8\u611f\u89c9\u5982\u4f55\uff1f\u671f\u5f85\u4f60\u6765\u79c0\u4f53\u9a8c");
                holder.a(R.id.layoutProofBtn, true);
                holder.a(R.id.btnProofPay, false);
                if (data.getActivityStatus() == 5) {
                    holder.a(R.id.btnProofShow, true);
                    holder.a(R.id.btnProofShare, false);
                } else {
                    holder.a(R.id.btnProofShow, true);
                    holder.a(R.id.btnProofShare, true);
                    // Status 3 overrides the tip and btnProofShow set just above, so this check
                    // must stay after the paid defaults.
                    if (data.getActivityStatus() == 3) {
                        holder.a(R.id.tvProofTip, "\u6d3b\u52a8\u5373\u5c06\u5f00\u59cb\uff0c\u671f\u5f85\u8ddf\u4f60\u89c1\u9762");
                        holder.a(R.id.btnProofShow, false);
                    }
                }
            } else {
                // A positive countdown shows the remaining time with the pay button. Zero or a
                // negative value uses the timeout tip instead.
                if (data.getCountdown() > 0) {
                    holder.a(R.id.tvProofTip, String.format(ResourceHelper.getString(R.string.text_proof_tip),
                            TimeFormatUtils.formatDuration(data.getCountdown())));
                    holder.a(R.id.layoutProofBtn, true);
                    holder.a(R.id.btnProofPay, true);
                } else {
                    holder.a(R.id.layoutProofBtn, false);
                    holder.a(R.id.tvProofTip, R.string.text_proof_tip_timeout);
                    holder.a(R.id.btnProofPay, false);
                }
                holder.a(R.id.btnProofShow, false);
                holder.a(R.id.btnProofShare, false);
            }

            holder.a(R.id.tvProofName, String.format(ResourceHelper.getString(R.string.text_proof_name), data.getRealname()));
            holder.a(R.id.tvProofPhone, String.format(ResourceHelper.getString(R.string.text_proof_phone), data.getMobile()));
            holder.a(R.id.tvProofAddress, data.getAddress());
            holder.a(new int[]{R.id.btnProofPay});
            holder.a(new int[]{R.id.btnProofShow});
            holder.a(new int[]{R.id.btnProofShare});
            holder.a(new int[]{R.id.tvProofAddress});
        } else if (data.getItemType() == 4) {
            holder.a(R.id.tvProofOrder, data.getOrder_sn());
            holder.a(R.id.tvProofCreate, data.getCreatedAt());
            // The paid-at label and its value change together, so the label never appears without
            // a time.
            if (ValidationUtils.isNotNullOrPlaceholder(data.getPaidAt())) {
                holder.a(R.id.tvProofPayL, true);
                holder.a(R.id.tvProofPay, true);
                holder.a(R.id.tvProofPay, data.getPaidAt());
            } else {
                holder.a(R.id.tvProofPayL, false);
                holder.a(R.id.tvProofPay, false);
            }
            holder.a(R.id.tvProofPriceTotal, String.format(ResourceHelper.getString(R.string.text_price_all),
                    AppSettingsHelper.formatPriceYuan(data.getOrigin_total_price())));
            holder.a(R.id.tvProofIntegral, String.format(ResourceHelper.getString(R.string.text_price_deduct), data.getIntegral()));
            holder.a(R.id.tvProofPrice, String.format(ResourceHelper.getString(R.string.text_price_all), data.getPrice()));
            ImageView avatarProof = holder.a(R.id.ivProofContact);
            Glide.b(b_5).a(AppSettingsHelper.getCsAvatar()).a(avatarProof);
            holder.a(R.id.tvProofContact, String.format(ResourceHelper.getString(R.string.text_proof_contact), AppSettingsHelper.getCsUsername()));
            ProofTipView tvTip = holder.a(R.id.tipProof);
            // Tips are numbered from 1 and joined by newlines with no leading newline, so ["A",
            // "B"] gives "1.A\n2.B". A null or empty list hides the view.
            if (data.getTips() != null && data.getTips().size() > 0) {
                tvTip.setVisibility(View.VISIBLE);
                boolean first = false;
                StringBuilder stringBuilder = new StringBuilder();
                int size = data.getTips().size();
                for (int i = 0; i < size; i++) {
                    if (first) stringBuilder.append("\n");
                    stringBuilder.append((i + 1) + "." + data.getTips().get(i));
                    first = true;
                }
                tvTip.setText(stringBuilder.toString());
            } else {
                tvTip.setVisibility(View.GONE);
            }
            holder.a(new int[]{R.id.tvProofCopy});
            holder.a(new int[]{R.id.layoutProofContact});
        }
    }
}
