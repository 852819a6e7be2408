/*
 * Binds a message list of seven row layouts into a RecyclerView through the quick-adapter
 * library's multi-type base class. The constructor maps each item type number to a layout. convert
 * switches on that number. For rows of type 1 and 2 it switches again on the message's own
 * message_type, which decides where the title and description go, which avatar is shown and
 * whether a content thumbnail appears. Child views registered with addOnClickListener report taps
 * through the base adapter's item-child click callback. All description text that needs rich
 * formatting passes through bindText.
 */
package com.cyrivio.myhome.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.MyMessageItemBean;
import com.cyrivio.myhome.me.bean.MyMessageListBean;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.List;

/**
 * Adapter whose row layout is chosen by each MyMessageItemBean's getItemType value.
 */
public class MessageAdapter extends BaseMultiItemQuickAdapter<MyMessageItemBean, BaseViewHolder> {
    public MessageAdapter(List<MyMessageItemBean> datas) {
        super(datas);
        // The numbers registered here must match the case labels in convert. Types 1 and 2 share
        // one binding branch and differ only in layout, and type 3 is a header row that shows only
        // a title.
        addItemType(1, R.layout.item_message_sys);
        addItemType(2, R.layout.item_message_content);
        addItemType(3, R.layout.item_message_tab);
        addItemType(4, R.layout.item_message_follow);
        addItemType(5, R.layout.item_message_letter);
        addItemType(6, R.layout.item_message_validate);
        addItemType(7, R.layout.item_message_apply);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyMessageItemBean item) {
        // A type with no matching case binds nothing, so the row keeps whatever the layout or a
        // recycled holder already showed.
        switch (item.getItemType()) {
            case 3:
                helper.setText(R.id.clTab, item.getTitle());
                break;
            case 2:
            // Types 1 and 2 fall through to the same code, so the system and content layouts must
            // both contain tvContent, tvDate, ivHead and clTab.
            case 1:
                MyMessageListBean.Data dataMsg = item.getData();
                TextView tvMsgDesc = helper.getView(R.id.tvContent);
                // The date is written only when created_at is non-empty; otherwise a recycled
                // holder keeps its earlier date text.
                if (!TextUtils.isEmpty(dataMsg.getCreated_at())) {
                    helper.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(dataMsg.getCreated_at(), true));
                }
                helper.addOnClickListener(new int[]{R.id.ivHead});
                helper.addOnClickListener(new int[]{R.id.tvContent});
                ImageView ivHead = helper.getView(R.id.ivHead);
                // Resets the title background before branching, because only the deleted-comment
                // path below paints it grey. Without this reset, a recycled row would keep the
                // grey.
                helper.setBackgroundColor(R.id.clTab, ResourceHelper.getColor(R.color.transparent));

                // Message types 2, 5 and 6 take the avatar and badge from from_user and the
                // thumbnail from target_object. Types 0, 1, 4 and 7 use a fixed local icon
                // instead.
                if (dataMsg.getMessage_type() == 2
                        || dataMsg.getMessage_type() == 6
                        || dataMsg.getMessage_type() == 5) {
                    // With no title, the description is promoted into the title slot and tvContent
                    // is hidden. If both are empty, neither view is touched.
                    if (TextUtils.isEmpty(dataMsg.getMessage_title())) {
                        if (!TextUtils.isEmpty(dataMsg.getMessage_desc())) {
                            //评论被删除
                            if ("0".equals(dataMsg.getContent_state())) {
                                // A content_state of exactly "0" replaces the description with the
                                // deleted-comment string and a grey background. Any other value,
                                // including null, shows the description itself.
                                helper.setText(R.id.clTab, R.string.text_comment_delete);
                                helper.setBackgroundColor(R.id.clTab, ResourceHelper.getColor(R.color.home_dot_nor));
                            } else {
                                helper.setText(R.id.clTab, dataMsg.getMessage_desc());
                                helper.setBackgroundColor(R.id.clTab, ResourceHelper.getColor(R.color.transparent));
                            }
                            tvMsgDesc.setVisibility(View.GONE);
                        }
                    } else {
                        helper.setText(R.id.clTab, dataMsg.getMessage_title());
                        if (!TextUtils.isEmpty(dataMsg.getMessage_desc())) {
                            tvMsgDesc.setVisibility(View.VISIBLE);
                            //评论被删除
                            String content;
                            // The same content_state rule as above, but here the grey goes on
                            // tvContent, because the title slot already holds the real title.
                            if ("0".equals(dataMsg.getContent_state())) {
                                content = ResourceHelper.getString(R.string.text_comment_delete);
                                tvMsgDesc.setBackgroundColor(ResourceHelper.getColor(R.color.home_dot_nor));
                            } else {
                                content = dataMsg.getMessage_desc();
                                tvMsgDesc.setBackgroundColor(ResourceHelper.getColor(R.color.transparent));
                            }
                            bindText(tvMsgDesc, content);
                        } else {
                            tvMsgDesc.setVisibility(View.GONE);
                        }
                    }
                    // Without from_user, neither the avatar nor the badge is set, so a recycled
                    // holder keeps its previous images.
                    if (dataMsg.getFrom_user() != null) {
                        GlideImageLoader.loadImageWithTransforms(mContext, dataMsg.getFrom_user().getUser_photo_url(), helper.getView(R.id.ivHead), new CircleCropTransform(mContext));
                        ContentStyleHelper.setContentIconPlaceholder((ImageView) helper.getView(R.id.ivBadge), dataMsg.getFrom_user().getBrandLevel(), dataMsg.getFrom_user().getUser_type());
                    }
                    ImageView ivContent = helper.getView(R.id.ivContent);
                    // Only the first entity photo is shown, passed through applyImageStyle with
                    // style 0. When target_object is null, ivContent's visibility is left as it
                    // was.
                    if (dataMsg.getTarget_object() != null) {
                        if (dataMsg.getTarget_object().getEntity_photos() != null && dataMsg.getTarget_object().getEntity_photos().size() > 0) {
                            ivContent.setVisibility(View.VISIBLE);
                            GlideImageLoader.loadImage(mContext, ImageUrlUtils.applyImageStyle(dataMsg.getTarget_object().getEntity_photos().get(0), 0), ivContent);
                        } else {
                            ivContent.setVisibility(View.GONE);
                        }
                    }
                } else if (dataMsg.getMessage_type() == 0) {
                    if (TextUtils.isEmpty(dataMsg.getMessage_title())) {
                        if (!TextUtils.isEmpty(dataMsg.getMessage_desc())) {
                            helper.setText(R.id.clTab, dataMsg.getMessage_desc());
                            tvMsgDesc.setVisibility(View.GONE);
                        }
                    } else {
                        helper.setText(R.id.clTab, dataMsg.getMessage_title());
                        if (!TextUtils.isEmpty(dataMsg.getMessage_desc())) {
                            tvMsgDesc.setVisibility(View.VISIBLE);
                            bindText(tvMsgDesc, dataMsg.getMessage_desc());
                        } else {
                            tvMsgDesc.setVisibility(View.GONE);
                        }
                    }
                    ivHead.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_msg_system));
                } else if (dataMsg.getMessage_type() == 1) {
                    tvMsgDesc.setVisibility(View.VISIBLE);
                    helper.setText(R.id.clTab, dataMsg.getMessage_title());
                    bindText(tvMsgDesc, dataMsg.getMessage_desc());
                    ivHead.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_msg_activity));
                } else if (dataMsg.getMessage_type() == 4 || dataMsg.getMessage_type() == 7) {
                    tvMsgDesc.setVisibility(View.VISIBLE);
                    helper.setText(R.id.clTab, dataMsg.getMessage_title());
                    bindText(tvMsgDesc, dataMsg.getMessage_desc());
                    if (dataMsg.getMessage_type() == 4) {
                        ivHead.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_msg_coupon));
                    } else if (dataMsg.getMessage_type() == 7) {
                        ivHead.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_msg_order));
                    }
                }
                break;
            // A follow row puts the description in the title slot. The follow button's state and
            // its click registration are set up only when from_user exists.
            case 4:
                MyMessageListBean.Data dataFollow = item.getData();
                helper.addOnClickListener(new int[]{R.id.ivHead});
                if (!TextUtils.isEmpty(dataFollow.getCreated_at())) {
                    helper.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(dataFollow.getCreated_at(), true));
                }

                helper.setText(R.id.clTab, dataFollow.getMessage_desc());
                if (dataFollow.getFrom_user() != null) {
                    GlideImageLoader.loadImageWithTransforms(mContext, dataFollow.getFrom_user().getUser_photo_url(), helper.getView(R.id.ivHead), new CircleCropTransform(mContext));
                    int isFollowed = dataFollow.getFrom_user().getIs_followed();
                    // is_followed is passed straight to the helper that styles the follow button.
                    CommonViewHelper.setFollowState((TextView) (helper.getView(R.id.btnItemFollow)), isFollowed);
                    helper.addOnClickListener(new int[]{R.id.btnItemFollow});
                    ContentStyleHelper.setContentIconPlaceholder((ImageView) helper.getView(R.id.ivBadge), dataFollow.getFrom_user().getBrandLevel(), dataFollow.getFrom_user().getUser_type());
                }
                break;
            case 5:
                MyMessageListBean.Data data = item.getData();
                helper.addOnClickListener(new int[]{R.id.ivHead});
                helper.addOnClickListener(new int[]{R.id.tvContent});
                if (!TextUtils.isEmpty(data.getCreated_at())) {
                    helper.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(data.getCreated_at(), true));
                }
                helper.setText(R.id.clTab, data.getMessage_title());
                // A count above 1 prefixes the description with the count; for example, count 3
                // and description "hi" show "[3条]hi". setGone with true shows the dot, so the dot
                // is visible for any count of 1 or more and hidden at 0 or below.
                if (data.getCount() > 1) {
                    helper.setGone(R.id.ivDot, true);
                    helper.setText(R.id.tvContent, "[" + data.getCount() + "条]" + data.getMessage_desc());
                } else {
                    if (data.getCount() == 1) {
                        helper.setGone(R.id.ivDot, true);
                    } else {
                        helper.setGone(R.id.ivDot, false);
                    }
                    helper.setText(R.id.tvContent, data.getMessage_desc());
                }

                // The avatar URL comes from getUserPhoto on the data object, while the badge reads
                // from_user directly, so this row type relies on from_user being non-null.
                GlideImageLoader.loadImageWithTransforms(mContext, data.getUserPhoto(), (ImageView)  helper.getView(R.id.ivHead), new CircleCropTransform(mContext));
                ContentStyleHelper.setContentIconPlaceholder((ImageView) helper.getView(R.id.ivBadge), data.getFrom_user().getBrandLevel(), data.getFrom_user().getUser_type());
                break;
            // Validation rows bind the title, description and date with no emptiness checks, and
            // register no clickable views.
            case 6:
                MyMessageListBean.Data dataValidate = item.getData();
                helper.setText(R.id.clTab, dataValidate.getMessage_title());
                helper.setText(R.id.tvContent, dataValidate.getMessage_desc());
                helper.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(dataValidate.getCreated_at(), true));
                break;
            // Apply rows mirror validation rows, using their own layout.
            case 7:
                MyMessageListBean.Data dataApply = item.getData();
                helper.setText(R.id.clTab, dataApply.getMessage_title());
                helper.setText(R.id.tvContent, dataApply.getMessage_desc());
                helper.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(dataApply.getCreated_at(), true));
                break;
        }
    }

    /**
     * Single funnel for description text in the types 1 and 2 branches, so every message_type
     * renders its description through the same rich-text helper with a null third argument.
     */
    private void bindText(TextView tvMsgDesc, String content) {
        CommonViewHelper.setRichText(tvMsgDesc, content, null);
    }
}
