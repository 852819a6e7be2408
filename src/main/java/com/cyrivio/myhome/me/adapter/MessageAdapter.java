/*
 * Shows message items in two layouts chosen by item type: 1 inflates the system-message row and 2
 * the content-message row. In each layout only one message_type fills the title, the rich-text
 * body and the head icon: 4 for type 1 and 7 for type 2, where type 7 also loads an image. Any
 * other message_type blanks those views. Body text goes through CommonViewHelper.setRichText
 * twice, once at bind time and once just before the next draw.
 */
package com.cyrivio.myhome.me.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.MyMessageItemBean;
import com.cyrivio.myhome.me.bean.MyMessageListBean;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;

import java.util.List;

public class MessageAdapter extends BaseMultiItemQuickAdapter<MyMessageItemBean, BaseViewHolder> {

    public MessageAdapter(List<MyMessageItemBean> data) {
        super(data);
        // An item whose getItemType returns anything other than 1 or 2 has no layout registered
        // here.
        addItemType(1, R.layout.item_message_sys);
        addItemType(2, R.layout.item_message_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessageItemBean item) {
        MyMessageListBean.Data data = item.getData();

        TextView tvContent = (TextView) helper.getView(R.id.tvContent);
        // The line limit is reset on every bind, so recycled rows all start from 50 lines.
        tvContent.setMaxLines(50);

        // If the creation time is empty, the date view is left as it is.
        if (!TextUtils.isEmpty(data.getCreated_at())) {
            helper.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(data.getCreated_at(), true));
        }

        if (item.getItemType() == 1) {
            // Only message_type 4 fills a system row. Every other type clears the title and head
            // icon and hides the body.
            if (data.getMessage_type() == 4) {
                tvContent.setVisibility(View.VISIBLE);
                helper.setText(R.id.tvTitle, data.getMessage_title());
                setHtmlText(tvContent, data.getMessage_desc());
                helper.setImageResource(R.id.ivHead, R.mipmap.ic_msg_integral);

            } else {
                tvContent.setVisibility(View.GONE);
                helper.setText(R.id.tvTitle, "");
                // Resource 0 removes the head icon instead of showing a default one.
                helper.setImageResource(R.id.ivHead, 0);
            }

        } else if (item.getItemType() == 2) {
            if (data.getMessage_type() == 7) { //订单状态
                tvContent.setVisibility(View.VISIBLE);
                helper.setText(R.id.tvTitle, data.getMessage_title());
                setHtmlText(tvContent, data.getMessage_desc());
                helper.setImageResource(R.id.ivHead, R.mipmap.ic_msg_order);
                ImageView ivContent = (ImageView) helper.getView(R.id.ivContent);
                // Glide loads the message image into ivContent, tied to the adapter's context.
                com.bumptech.glide.Glide.with(mContext).load(data.getImageUrl()).into(ivContent);
            } else {
                tvContent.setVisibility(View.GONE);
                helper.setText(R.id.tvTitle, "");
                helper.setImageResource(R.id.ivHead, 0);
                ImageView ivContent = (ImageView) helper.getView(R.id.ivContent);
                // Loading a null model through Glide cancels any earlier request for ivContent and
                // drops the image a recycled row may still show.
                com.bumptech.glide.Glide.with(mContext).load((String) null).into(ivContent);
            }

        }


    }


    /**
     * 富文本显示
     *
     * @param source   纯文本、HTML或混杂文本
     */
    private void setHtmlText(TextView textView, final String source) {
        // First pass: the rich text is set as soon as the row is bound.
        CommonViewHelper.setRichText(textView, source, null);
        // 在下一次绘制前再设置一次文本
        final TextView view = textView;
        // The listener is registered on this view's tree observer, so it fires before the view's
        // next frame is drawn.
        view.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the second pass runs only once per
                        // bind. Returning false cancels the current draw, so the frame is drawn
                        // again with the text set a second time.
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        CommonViewHelper.setRichText(view, source, null);
                        return false;
                    }
                });
    }
}
