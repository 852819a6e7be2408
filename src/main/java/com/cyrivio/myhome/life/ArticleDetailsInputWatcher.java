/*
 * Watches the comment input. It shows the send button at half opacity while the text is null or
 * empty and at full opacity otherwise. When a single '@' character is inserted, it stores that
 * character's index on the activity and opens AtActivity for a result with request code 14.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;

import com.cyrivio.myhome.callback.TextChangeListener;
import com.cyrivio.myhome.me.AtActivity;

class ArticleDetailsInputWatcher implements TextChangeListener {
    final ArticleDetailsActivity activity;

    ArticleDetailsInputWatcher(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.toString().length() <= 0) {
            this.activity.sendButton.setAlpha(0.5f);
        } else {
            this.activity.sendButton.setAlpha(1.0f);
        }
        // A single typed '@' opens the user picker
        if (count == 1 && s.charAt(start) == '@') {
            this.activity.atIndex = start;
            this.activity.startActivityForResult(new Intent(this.activity, AtActivity.class), 14);
        }
    }
}
