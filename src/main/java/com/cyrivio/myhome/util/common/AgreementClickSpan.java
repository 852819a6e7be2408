/*
 * A clickable text span that opens an in-app web page in H5DetailsActivity. The span's title
 * becomes the page header and its url becomes the address. It is drawn in the paint's link color
 * with no underline.
 */
package com.cyrivio.myhome.util.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.H5DetailsActivity;

/**
 * @describe 处理《用户协议》
 */
public class AgreementClickSpan extends ClickableSpan {
    private Context context;
    private String title;
    private String url;

    public AgreementClickSpan(final Context context, String title, String url) {
        this.context = context;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // Only a title equal to the localized user-agreement string adds the extra "from" =
        // "no_share". Any other title opens the same page without that extra.
        if (ResourceHelper.getString(R.string.text_user_agreement).equals(title)) {
            context.startActivity(new Intent(context, H5DetailsActivity.class).putExtra("topTitle", title).putExtra("h5Url", url).putExtra("from", "no_share"));
        } else {
            context.startActivity(new Intent(context, H5DetailsActivity.class).putExtra("topTitle", title).putExtra("h5Url", url));
        }
    }

    /**
     * removes underline
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
