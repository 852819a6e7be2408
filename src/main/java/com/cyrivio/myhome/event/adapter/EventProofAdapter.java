/*
 * Binds the three sections of an enrollment proof screen by item type. Type 2 is the header with
 * the proof image, QR code, title, date, time and address. Type 3 is the summary, whose tip and
 * buttons depend on pay status and activity status. Type 4 is the footer with the order number,
 * prices, customer-service contact and numbered tips. Each section's buttons are registered as
 * child clicks, so the adapter's child-click listener handles them by view id.
 */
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

public class EventProofAdapter extends BaseMultiItemQuickAdapter<EventOrderBean, BaseViewHolder> {
    public EventProofAdapter(ArrayList<EventOrderBean> data) {
        super(data);
        // Maps each type code to its layout; an item's getItemType must return one of these for
        // its row to be bound.
        addItemType(2, R.layout.item_eep_header);
        addItemType(3, R.layout.item_eep_summary);
        addItemType(4, R.layout.item_eep_footer);

    }

    @Override
    protected void convert(BaseViewHolder holder, EventOrderBean data) {
        if (data.getItemType() == 2) {
            ImageView ivProof = holder.getView(R.id.ivProof);


            // Both the proof image and the QR code are requested with style 1 from ImageUrlUtils
            // before Glide loads them.
            Glide.with(mContext).load(ImageUrlUtils.applyImageStyle(data.getSunburnImage(), 1)).into(ivProof);
            // Makes the proof image square at screen width minus 20dp: on a 1080px screen at
            // density 3, 20dp is 60px, giving 1020 × 1020. The cast needs the image's parent to be
            // a RelativeLayout.
            int w = DensityUtil.getScreenWidth(mContext) - DensityUtil.dpToPx(mContext, 20);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivProof.getLayoutParams();
            params.width = w;
            params.height = w;
            ivProof.setLayoutParams(params);
            ImageView ivCode = holder.getView(R.id.ivProofCode);
            Glide.with(mContext).load(ImageUrlUtils.applyImageStyle(data.getQrCodeUrl(), 1)).into(ivCode);
            holder.setText(R.id.tvProofTitle, data.getTitleBrief());
            // The same show time is formatted in mode 2 for the date line and mode 3 for the time
            // line.
            holder.setText(R.id.tvProofDate,
                    TimeFormatUtils.formatDateByMode(data.getShowTime(), 2));
            holder.setText(R.id.tvProofTime,
                    TimeFormatUtils.formatDateByMode(data.getShowTime(), 3));
            holder.setText(R.id.tvProofAdd, data.getAddress());
            holder.addOnClickListener(new int[]{R.id.layoutEEPHeader});
        } else if (data.getItemType() == 3) {
            // setGone(id, true) shows a view and false hides it. With pay status 1 the button row
            // is shown and the pay button hidden. Activity status 5 shows only the show button,
            // status 3 shows only share with its own tip, and any other status shows both.
            if (data.getPayStatus() == 1) {
                holder.setText(R.id.tvProofTip, "\u8fd9\u6b21\u6d3b\u52a8\u611f\u89c9\u5982\u4f55\uff1f\u671f\u5f85\u4f60\u6765\u79c0\u4f53\u9a8c");
                holder.setGone(R.id.layoutProofBtn, true);
                holder.setGone(R.id.btnProofPay, false);
                if (data.getActivityStatus() == 5) {
                    holder.setGone(R.id.btnProofShow, true);
                    holder.setGone(R.id.btnProofShare, false);
                } else {
                    holder.setGone(R.id.btnProofShow, true);
                    holder.setGone(R.id.btnProofShare, true);
                    if (data.getActivityStatus() == 3) {
                        holder.setText(R.id.tvProofTip, "\u6d3b\u52a8\u5373\u5c06\u5f00\u59cb\uff0c\u671f\u5f85\u8ddf\u4f60\u89c1\u9762");
                        holder.setGone(R.id.btnProofShow, false);
                    }
                }
            } else {
                // On the unpaid path, a positive countdown fills the tip with the formatted
                // remaining time and shows the button row and the pay button. Zero or less hides
                // both and shows the timeout tip. The show and share buttons are hidden either
                // way.
                if (data.getCountdown() > 0) {
                    holder.setText(R.id.tvProofTip, String.format(ResourceHelper.getString(R.string.text_proof_tip),
                            TimeFormatUtils.formatDuration(data.getCountdown())));
                    holder.setGone(R.id.layoutProofBtn, true);
                    holder.setGone(R.id.btnProofPay, true);
                } else {
                    holder.setGone(R.id.layoutProofBtn, false);
                    holder.setText(R.id.tvProofTip, R.string.text_proof_tip_timeout);
                    holder.setGone(R.id.btnProofPay, false);
                }
                holder.setGone(R.id.btnProofShow, false);
                holder.setGone(R.id.btnProofShare, false);
            }

            holder.setText(R.id.tvProofName, String.format(ResourceHelper.getString(R.string.text_proof_name), data.getRealname()));
            holder.setText(R.id.tvProofPhone, String.format(ResourceHelper.getString(R.string.text_proof_phone), data.getMobile()));
            holder.setText(R.id.tvProofAddress, data.getAddress());
            holder.addOnClickListener(new int[]{R.id.btnProofPay});
            holder.addOnClickListener(new int[]{R.id.btnProofShow});
            holder.addOnClickListener(new int[]{R.id.btnProofShare});
            holder.addOnClickListener(new int[]{R.id.tvProofAddress});
        } else if (data.getItemType() == 4) {
            holder.setText(R.id.tvProofOrder, data.getOrder_sn());
            holder.setText(R.id.tvProofCreate, data.getCreatedAt());
            // The paid time and its label appear only when the paid time is not null or a
            // placeholder.
            if (ValidationUtils.isNotNullOrPlaceholder(data.getPaidAt())) {
                holder.setGone(R.id.tvProofPayL, true);
                holder.setGone(R.id.tvProofPay, true);
                holder.setText(R.id.tvProofPay, data.getPaidAt());
            } else {
                holder.setGone(R.id.tvProofPayL, false);
                holder.setGone(R.id.tvProofPay, false);
            }
            // The total line formats the original total price through formatPriceYuan, while the
            // final price line uses getPrice unchanged; both use the text_price_all format.
            holder.setText(R.id.tvProofPriceTotal, String.format(ResourceHelper.getString(R.string.text_price_all),
                    AppSettingsHelper.formatPriceYuan(data.getOrigin_total_price())));
            holder.setText(R.id.tvProofIntegral, String.format(ResourceHelper.getString(R.string.text_price_deduct), data.getIntegral()));
            holder.setText(R.id.tvProofPrice, String.format(ResourceHelper.getString(R.string.text_price_all), data.getPrice()));
            ImageView avatarProof = holder.getView(R.id.ivProofContact);
            Glide.with(mContext).load(AppSettingsHelper.getCsAvatar()).into(avatarProof);
            holder.setText(R.id.tvProofContact, String.format(ResourceHelper.getString(R.string.text_proof_contact), AppSettingsHelper.getCsUsername()));
            ProofTipView tvTip = holder.getView(R.id.tipProof);
            // Numbers the tips from 1 and joins them with newlines, so ["A","B"] becomes
            // "1.A\n2.B". The first flag keeps a newline from going before the first tip. A null
            // or empty list hides the tip view.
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
            holder.addOnClickListener(new int[]{R.id.tvProofCopy});
            holder.addOnClickListener(new int[]{R.id.layoutProofContact});
        }
    }
}
