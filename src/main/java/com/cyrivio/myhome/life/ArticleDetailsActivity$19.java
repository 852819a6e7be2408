package com.cyrivio.myhome.life;

import android.content.Intent;

import com.cyrivio.myhome.callback.TextChangeListener;
import com.cyrivio.myhome.me.AtActivity;

class ArticleDetailsActivity$19 implements TextChangeListener {
    final ArticleDetailsActivity this$0;

    ArticleDetailsActivity$19(ArticleDetailsActivity this$1) {
        this.this$0 = this$1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The send button is dimmed to half opacity while the input is empty or null, and is fully
        // opaque otherwise.
        if (s == null || s.toString().length() <= 0) {
            this.this$0.sendButton.setAlpha(0.5f);
        } else {
            this.this$0.sendButton.setAlpha(1.0f);
        }
        // A single typed '@' opens the user picker
        if (count == 1 && s.charAt(start) == '@') {
            // Records where the '@' sits before the picker opens with request code 14.
            this.this$0.atIndex = start;
            this.this$0.startActivityForResult(new Intent(this.this$0, AtActivity.class), 14);
        }
    }
}
