/*
 * Binds each comment to one rich-text row. convert puts the author, and for a reply the target
 * user, into a user list, fills a plain or reply string template, and passes both to
 * CommonViewHelper along with the adapter's keyword. getItemCount caps the rows shown at ten,
 * however long the data list is.
 */
package com.cyrivio.myhome.group.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.LiteCommentInfo;
import com.cyrivio.myhome.group.bean.LiteUserInfo;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.view.RichCommentView;

import java.util.ArrayList;
import java.util.List;

public class LiteCommentAdapter extends BaseQuickAdapter<LiteCommentInfo, BaseViewHolder> {

    /**
     * Passed to setRichText on every bind and set only in the constructor, so changing the
     * highlight needs a new adapter.
     */
    private String keyword;

    public LiteCommentAdapter(String keyword, List<LiteCommentInfo> dataList) {
        super(R.layout.item_lite_comment, dataList);
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, LiteCommentInfo commentInfo) {
        RichCommentView tvLiteComment = (RichCommentView) holder.getView(R.id.tvLiteComment);
        List<LiteUserInfo> userList = new ArrayList<>();
        String userName = commentInfo.getCreateUserName();
        LiteUserInfo createUser = new LiteUserInfo(commentInfo.getCreateUserId(), userName);
        userList.add(createUser);

        String format;
        String targetUserName = commentInfo.getTargetUserName();
        // A user replying to a name equal to their own uses the plain template, which takes only
        // author and content. Any other target uses the reply template, which takes author, target
        // and content.
        if (commentInfo.getTargetUser() == null || targetUserName.equals(userName)) {
            format = String.format(ResourceHelper.getString(R.string.text_lite_comment), userName, commentInfo.getCommentContent());
        } else {
            LiteUserInfo targetUser = new LiteUserInfo(commentInfo.getTargetUserId(), targetUserName);
            // The author is always first in the list and the target second, the same order the
            // names take in the reply template.
            userList.add(targetUser);
            format = String.format(ResourceHelper.getString(R.string.text_lite_comment_reply),
                                    userName, targetUserName, commentInfo.getCommentContent());
        }

        CommonViewHelper.setCommentUsers(tvLiteComment, userList);
        CommonViewHelper.setRichText(tvLiteComment, format, keyword);
        // Clicks on the text go to the adapter's child-click listener rather than being handled
        // here.
        holder.addOnClickListener(R.id.tvLiteComment);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // With 25 comments the list shows 10 rows; with 4 it shows 4.
        if (count > 10) {
            return 10;
        } else {
            return count;
        }
    }
}
