/*
 * Binds each LifeCommentBean into one comment row: circle-cropped avatar, badge, the commenter's
 * name (plus the replied-to user when the comment is a reply), rich-text content, relative publish
 * time, a like count and a liked or unliked icon. Taps on the avatar and name open the commenter's
 * homepage straight from the adapter, each wrapped in trace enter and exit calls. Taps on the like
 * icon, the like count and the content, and long presses on the content and the whole row, go to
 * the host as child events. Rows are recycled, so each branch below sets both states of a view and
 * no value carries over from the previous comment.
 */
package com.cyrivio.myhome.life.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.LiteUserInfo;
import com.cyrivio.myhome.life.bean.LifeCommentBean;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.ArrayList;
import java.util.List;

public class LifeCommentAdapter extends BaseQuickAdapter<LifeCommentBean, BaseViewHolder> {

    public LifeCommentAdapter(List<LifeCommentBean> data) {

        super(R.layout.item_life_comment_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LifeCommentBean comment) {

        ImageView ivItemLifeAvatar = (ImageView) helper.getView(R.id.ivItemLifeAvatar);
        GlideImageLoader.loadImageWithTransforms(mContext, comment.getAvatar(), ivItemLifeAvatar,
                new BitmapTransformation[]{new CircleCropTransform(mContext)});

        ImageView ivItemLifeBadge = (ImageView) helper.getView(R.id.ivItemLifeBadge);
        // Comments pass getAccountType to the badge helper, where the user adapters pass
        // getUserType.
        ContentStyleHelper.setContentIconPlaceholder(ivItemLifeBadge, comment.getBrandLevel(), comment.getAccountType());

        TextView tvItemLifeName = (TextView) helper.getView(R.id.tvItemLifeName);
        // The list starts with the commenter, and a second entry is added for the reply target, so
        // the name view gets one or two users.
        List<LiteUserInfo> users = new ArrayList<>();
        users.add(new LiteUserInfo(comment.getUserId(), comment.getReplyName()));

        // add the replied-to user when present
        if (ValidationUtils.isNotNullOrPlaceholder(comment.getTargetUserId()) && ValidationUtils.isNotNullOrPlaceholder(comment.getTargetUserName())) {

            users.add(new LiteUserInfo(comment.getTargetUserId(), comment.getTargetUserName()));
        }

        CommonViewHelper.setCommentUsers(tvItemLifeName, users);

        CommonViewHelper.setRichText(tvItemLifeName, comment.getName(), null);

        // comment is final so the anonymous listener can capture it, and every rebind installs a
        // new listener tied to the bean bound now.
        ivItemLifeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the navigation so the tracing agent records the
                // click; keep them paired if this body changes.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.openHomepageById(mContext, comment.getUserId());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        helper.setOnClickListener(R.id.tvItemLifeName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.openHomepageById(mContext, comment.getUserId());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        TextView tvItemLifeContent = (TextView) helper.getView(R.id.tvItemLifeContent);
        CommonViewHelper.setRichText(tvItemLifeContent, comment.getContent(), null);

        helper.setText(R.id.tvItemLifeTime, TimeFormatUtils.formatRelativeDate(comment.getPublishTime(), true));

        int thumbsUp = comment.getThumbsUpNum();

        // A count of zero or less shows empty text instead of "0": a count of 3 shows "3" and 0
        // shows nothing. The else branch also clears a count left over from a recycled row.
        if (thumbsUp > 0) {

            helper.setText(R.id.tvItemLifePraise, thumbsUp+"");
        } else {

            helper.setText(R.id.tvItemLifePraise, "");
        }

        ImageView ivItemLifePraise = (ImageView) helper.getView(R.id.ivItemLifePraise);

        // Both icon states are set explicitly so a recycled row never keeps the previous comment's
        // liked icon.
        if (comment.getPraised()) {

            ivItemLifePraise.setImageResource(R.mipmap.life_ic_praise_sel);
        } else {

            ivItemLifePraise.setImageResource(R.mipmap.life_ic_praise);
        }

        helper.addOnClickListener(new int[]{R.id.ivItemLifePraise});
        helper.addOnClickListener(new int[]{R.id.tvItemLifePraise});
        helper.addOnClickListener(new int[]{R.id.tvItemLifeContent});
        // Long presses on the content and on the whole row both go to the host's item-child
        // long-click listener, which must check the view id to tell them apart.
        helper.addOnLongClickListener(R.id.tvItemLifeContent);
        helper.addOnLongClickListener(R.id.layoutLifeComment);
    }
}
