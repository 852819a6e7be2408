/*
 * A span that opens a user's homepage by user id when clicked. This happens only when the user
 * info is non-null, the context is an Activity and the id passes the placeholder check. Otherwise
 * the click only logs or does nothing. The text is drawn without underline in a caller-given
 * color.
 */
package com.cyrivio.myhome.util.common;

import static com.quariza.baselib.util.ValidationUtils.isNotNullOrPlaceholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyrivio.myhome.group.bean.LiteUserInfo;

/**
 * @describe 自定义用户点击事件
 */
public class UserClickSpan extends ClickableSpan {
    private int color;
    private Context context;
    private LiteUserInfo userInfo;
    private String source;

    public UserClickSpan(final Context context, LiteUserInfo userInfo, int color, String source) {
        this.context = context;
        this.userInfo = userInfo;
        this.color = color;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        if (userInfo == null) {
            LogUtil.info("Click not supported");
            return;
        }
        // A non-Activity context returns silently, while a null user is logged.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (isNotNullOrPlaceholder(userInfo.getUserId())) {
            ActivityNavigator.openHomepageById(activity, userInfo.getUserId());
        } else LogUtil.info("Jump not supported");
    }

    /**
     * removes underline
     */
    @Override
    public void updateDrawState(final TextPaint ds) {
        // A color of 0 falls back to the paint's link color, so 0 means no custom color. A fully
        // transparent color therefore cannot be passed as a custom one.
        if (color == 0)
            ds.setColor(ds.linkColor);
        else
            ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
