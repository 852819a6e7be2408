/*
 * Binds chat rows by item type to one of the three layouts registered in the constructor, and
 * convert fills each row from its ChatBean. System rows show only the error message. Other rows
 * show the content, a formatted time, a warning that appears only when one is present, and an
 * avatar loaded through Glide.
 */
package com.cyrivio.myhome.letter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.letter.bean.ChatBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rows of a private chat: the other user's messages on the left, the user's own on the right,
 * notices (blacklist, errors, sensitive words) in the middle.
 */
public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatBean, BaseViewHolder> {

    /**
     * One formatter is shared by every row. Its pattern drops the year, and createTime is read as
     * epoch milliseconds because it goes through new Date(long).
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public ChatAdapter(List<ChatBean> data) {
        super(data);
        // Each item type must match one of these registrations, or no layout is found for the row.
        addItemType(ChatBean.TYPE_OTHER, R.layout.item_chat_other);
        addItemType(ChatBean.TYPE_ME, R.layout.item_chat_me);
        addItemType(ChatBean.TYPE_SYSTEM, R.layout.item_chat_system);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBean item) {
        // The system path returns early and binds only the notice view.
        if (item.getItemType() == ChatBean.TYPE_SYSTEM) {
            helper.setText(R.id.tvChatNotice, item.getErrMsg());
            return;
        }
        helper.setText(R.id.tvChatContent, item.getContentText());
        helper.setText(R.id.tvChatTime, timeFormat.format(new Date(item.getCreateTime())));
        String warning = item.getWarning();
        // A null warning is shown as empty text rather than passed to setText as null.
        helper.setText(R.id.tvChatWarning, warning == null ? "" : warning);
        // The warning view is visible only for a non-empty warning; null or "" sets it to gone.
        helper.setGone(R.id.tvChatWarning, !TextUtils.isEmpty(warning));
        ImageView avatar = helper.getView(R.id.ivChatAvatar);
        // The placeholder shows while the image loads and again if the load fails.
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.drawable.chat_avatar_placeholder)
                .error(R.drawable.chat_avatar_placeholder).into(avatar);
    }
}
