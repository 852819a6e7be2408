/*
 * Click handler for a rich-text fragment that acts on the fragment's subtype. It can open a user
 * homepage by name or by id, open a goods, event or store page, or ignore a topic. Before most
 * jumps it records a click event through saveActionInfo. A click does nothing unless the bean is
 * non-null and the context is an Activity.
 */
package com.cyrivio.myhome.util.common;

import static com.quariza.baselib.util.ValidationUtils.isNotNullOrPlaceholder;
import static com.cyrivio.myhome.util.burying.BuryingManager.saveActionInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.bean.RichTextBean;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.shop.ShopFoodListActivity;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;

/**
 * @describe 自定义ClickableSpan 点击事件
 */

public class RichTextClickSpan extends ClickableSpan {
    private Context context;
    private RichTextBean richText;
    private String pageName;

    public RichTextClickSpan(final Context context, RichTextBean richText, String pageName) {
        this.context = context;
        this.richText = richText;
        this.pageName = pageName;
    }

    @Override
    public void onClick(View view) {
        if (richText == null) {
            LogUtil.info("Click not supported");
            return;
        }
        // The navigators and the goods start call take an Activity. Any other context is logged
        // and the click is ignored.
        if (!(context instanceof Activity)) {
            LogUtil.info("Jump not supported");
            return;
        }
        Activity activity = (Activity) context;
        // Subtypes are exact string matches: "@", topic, goods, event, light meal and user.
        // Unmatched subtypes are only logged.
        if ("@".equals(richText.getSubType())) {
           // "@" mentions are resolved by display title, not by id.
           ActivityNavigator.openHomepageByName(activity,richText.getTitle());

        } else if ("话题".equals(richText.getSubType())) {
            // 话题不做处理

        } else if ("商品".equals(richText.getSubType())) {
            // A goods click without a usable real id neither records nor navigates. A missing
            // pageName skips only the event, and navigation still happens.
            if (isNotNullOrPlaceholder(richText.getRealId())) {
                if (isNotNullOrPlaceholder(pageName)) {
                    // Goods events use content type 10 with the real id as content id. The path is
                    // pageName followed by "///lcode".
                    BuryingActionInfo bai = new BuryingActionInfo(pageName, "1001", "11"); // 点击10-商品
                    bai.setPath(pageName + "///lcode");
                    bai.setContentType("10");
                    bai.setContentId(richText.getRealId());
                    bai.setElementContent(richText.getRichText());
                    saveActionInfo(context, bai);
                } else {
                    LogUtil.info("pageName is null");
                }
                // Appending "" yields a String whatever type getRealId returns.
                GoodsSingleDetailActivity.Companion.start(richText.getRealId() + "", "", activity);
            } else LogUtil.info("Id invalid");

        } else if ("活动".equals(richText.getSubType())) {
            if (isNotNullOrPlaceholder(richText.getRealId())) {
                if (isNotNullOrPlaceholder(pageName)) {
                    BuryingActionInfo bai = new BuryingActionInfo(pageName, "1001", "11"); // 点击2-活动
                    bai.setPath(pageName + "///lcode");
                    bai.setContentType("2");
                    bai.setContentId(richText.getRealId());
                    bai.setElementContent(richText.getRichText());
                    saveActionInfo(context, bai);
                } else {
                    LogUtil.info("pageName is null");
                }
                activity.startActivity(new Intent(activity, EventActivity.class).putExtra("active_id", richText.getRealId()));
            } else LogUtil.info("Id invalid");

        } else if ("轻食".equals(richText.getSubType())) {
            if (isNotNullOrPlaceholder(richText.getRealId())) {
                // Store clicks record content type 10 like goods. The event uses the bean's id as
                // content id, while navigation passes the real id as store_id. The event needs
                // both pageName and id to be usable.
                if (isNotNullOrPlaceholder(pageName) && isNotNullOrPlaceholder(richText.getId())) {
                    BuryingActionInfo bai = new BuryingActionInfo(pageName, "1001", "11"); // 点击10-商品
                    bai.setPath(pageName + "///lcode");
                    bai.setContentType("10");
                    bai.setContentId(richText.getId());
                    bai.setElementContent(richText.getRichText());
                    saveActionInfo(context, bai);
                } else {
                    LogUtil.info("pageName or id is null");
                }
                activity.startActivity(new Intent(activity, ShopFoodListActivity.class).putExtra("store_id", richText.getRealId()).putExtra("contact_name", richText.getStoreName()));
            } else LogUtil.info("Id invalid");

        } else if ("用户".equals(richText.getSubType())) {
            // This branch checks neither pageName nor id before recording the event and opening
            // the homepage by id.
            BuryingActionInfo bai = new BuryingActionInfo(pageName, "1001", "11"); // 点击14-用户
            bai.setPath(pageName + "///lcode");
            bai.setContentType("14");
            bai.setContentId(richText.getId());
            bai.setElementContent(richText.getRichText());
            saveActionInfo(context, bai);
            ActivityNavigator.openHomepageById(activity, richText.getId());
        } else LogUtil.info("Type not supported");
    }

    /**
     * removes underline
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps the paint's link color and removes the underline, so the fragment reads as
        // highlighted text.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
