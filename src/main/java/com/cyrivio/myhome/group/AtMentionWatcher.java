/*
 * Reacts to edits of the comment input on GroupArticleActivity by setting the send button's
 * opacity and by opening the mention picker for this group when '@' is typed.
 */
package com.cyrivio.myhome.group;

import android.content.Intent;

import com.cyrivio.myhome.callback.TextChangeListener;
import com.cyrivio.myhome.me.AtActivity;

class AtMentionWatcher implements TextChangeListener {
    private final GroupArticleActivity activity;

    AtMentionWatcher(GroupArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //能发送后控制按钮为高亮色
        if (s != null && s.toString().length() > 0) {
            activity.sendButton.setAlpha(1.0f);
        } else {
            activity.sendButton.setAlpha(0.5f);
        }

        //输入@时打开选择要提及的人
        if(count == 1 && s.charAt(start) == '@'){
            activity.atStartIndex = start;
            activity.startActivityForResult(new Intent(activity, AtActivity.class).putExtra("iGroupId",activity.groupId),14);
        }

    }
}
