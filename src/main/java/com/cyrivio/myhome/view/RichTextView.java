/*
 * Renders text with emoji images and styled or clickable segments. Callers queue RichTextBean
 * segments with setRichTextBean and may supply related and source lists through setRelatedData.
 * They then call applyRichText, which finds each queued segment in the content in queue order,
 * colours it or makes it clickable, and overlays icons on type 1 segments. Queued segments stay
 * across calls to applyRichText until clearRichTexts empties the list. resolveRealId reads the
 * lists from setRelatedData to fill a segment's real id before the segment becomes a click span.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.RichTextBean;
import com.cyrivio.myhome.emoji.EmojiTextWatcher;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import com.cyrivio.myhome.emoji.EmoticonSpan;
import com.cyrivio.myhome.life.bean.DynamicFromBean;
import com.cyrivio.myhome.life.bean.DynamicRelatedBean;
import com.cyrivio.myhome.util.common.ClickableLinkMovement;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.RichTextClickSpan;
import com.cyrivio.myhome.util.theme.ThemeColor;
import com.cyrivio.myhome.view.event.EventTextView;

import java.util.ArrayList;
import java.util.List;

public class RichTextView extends EventTextView {
    private int pendingIndex = -1;
    /**
     * Segments in the order they must appear in the content. applyRichText searches for each one
     * only after the end of the previous match, so a list out of content order leaves later
     * segments unmatched.
     */
    ArrayList<RichTextBean> richTextBeans = new ArrayList<>();
    /**
     * Held by reference from setRelatedData. resolveRealId matches bean ids against these entries
     * for the "商品", "活动" and "轻食" subtypes.
     */
    List<DynamicRelatedBean> relatedBeans;
    /**
     * Held by reference from setRelatedData. resolveRealId matches titles against these entries
     * for the "话题" subtype.
     */
    List<DynamicFromBean> fromBeans;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends rather than replaces, so a reused view keeps its earlier segments until
     * clearRichTexts is called. Null beans and beans with empty text are dropped; an empty text
     * would otherwise match at the current search position.
     */
    public void setRichTextBean(RichTextBean richTextBean) {
        if (richTextBean == null){
            return;
        }
        if (TextUtils.isEmpty(richTextBean.getRichText())) return;
        richTextBeans.add(richTextBean);
    }

    public void clearRichTexts() {
        richTextBeans.clear();
    }

    /**
     * byIndex selects clickable mode: the link colour follows themeColor, and the shared
     * ClickableLinkMovement is installed so click spans receive touches. Otherwise segments are
     * only coloured. pageName is handed to each click span.
     */
    public void applyRichText(String content, boolean byIndex, String pageName, ThemeColor themeColor) {
        if (byIndex){
            if (themeColor == ThemeColor.WHITE){
                setLinkTextColor(ResourceHelper.getColor(R.color.white));
            } else if (themeColor == ThemeColor.BLACK){
                setLinkTextColor(ResourceHelper.getColor(R.color.color_b2));
            } else {
                setLinkTextColor(ResourceHelper.getColor(R.color.color_lcode_blue));
            }
            setMovementMethod(ClickableLinkMovement.getSharedInstance());
        }
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder(content);
        // Emoji codes become image spans first, sized to the view's font height. The segment spans
        // below are then added to the same Spannable.
        Spannable spanContent = EmojiTextWatcher.addEmojis(getContext(), contentBuilder, contentBuilder, EmoticonsKeyboardUtils.getFontHeight(this), 0, null);
        // With no queued segments, only the emoji-converted text is shown.
        if (richTextBeans.size() == 0) {
            setText(spanContent);
            return;
        }


        // startIndex moves past each match, so repeated segment text maps to successive
        // occurrences. For content "#a# and #a#" with two "#a#" beans, the first matches at 0 (end
        // 3), and the second search starts at 3 and matches at 8.
        int startIndex = 0;
        for (int i = 0; i < richTextBeans.size(); i++) {
            RichTextBean richTextBean = richTextBeans.get(i);
            String richText = richTextBean.getRichText();
            int start = content.indexOf(richText, startIndex);
            // A segment that is not found is skipped and leaves startIndex unchanged, so the next
            // segment is still searched from the last match.
            if (start != -1) {
                int end = start + richText.length();
                startIndex = end;

                Object colorSpan = null;
                if (byIndex) {
                    // In clickable mode, "话题" segments get only the color_b2 colour. Every other
                    // subtype gets a click span carrying the bean after resolveRealId has filled
                    // its real id.
                    if ("话题".equals(richTextBean.getSubType())){
                        colorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.color_b2));
                    } else {
                        colorSpan = new RichTextClickSpan(getContext(), resolveRealId(richTextBean), pageName);
                    }
                } else {
                    // Without click handling, the segment colour follows the same theme rule as
                    // the link colour above.
                    if (themeColor == ThemeColor.WHITE){
                        colorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.white));
                    } else if (themeColor == ThemeColor.BLACK){
                        colorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.color_b2));
                    } else {
                        colorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.color_lcode_blue));
                    }

                }

                spanContent.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Type 1 segments are laid out as one icon character, then the title, then a
                // trailing part. The first character shows the theme's icon, or the bg_place_color
                // drawable when that icon is missing. Everything after the title is covered by
                // bg_place_color. For example, start 10, a segment length of 8 and a title length
                // of 5 put the icon over 10..11 and the placeholder over 16..18.
                if (richTextBean.getType() == 1) {
                    Drawable drawable = null;
                    if (themeColor == ThemeColor.WHITE){
                        drawable = ResourceHelper.getDrawable(richTextBean.getWhiteIconResource());
                    } else if (themeColor == ThemeColor.BLACK){
                        drawable = ResourceHelper.getDrawable(richTextBean.getBlackIconResource());
                    } else {
                        drawable = ResourceHelper.getDrawable(richTextBean.getIconResource());
                    }
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); //设置表情图片的显示大小
                        EmoticonSpan span = new EmoticonSpan(drawable, 0);
                        spanContent.setSpan(span, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ImageSpan spanPlace = new ImageSpan(ResourceHelper.getDrawable(R.drawable.bg_place_color));
                        spanContent.setSpan(spanPlace, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ImageSpan span = new ImageSpan(ResourceHelper.getDrawable(R.drawable.bg_place_color));
                    // The range ends at end, so it covers whatever follows the title inside the
                    // matched segment.
                    spanContent.setSpan(span, start + 1 + richTextBean.getTitle().length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        setText(spanContent);
    }

    /**
     * Call this before applyRichText so click spans get resolved ids. Both lists are kept by
     * reference.
     */
    public void setRelatedData(List<DynamicRelatedBean> relatedList, List<DynamicFromBean> fromBeans) {
        relatedBeans = relatedList;
        this.fromBeans = fromBeans;
    }

    /**
     * Fills in the bean's real id in place and returns the same bean. For "商品", "活动" and "轻食", the
     * bean id is compared with each related entry's objectMsuId, accepting only related type 10, 2
     * and 13 respectively. The first match wins. A null or placeholder key, an empty list or no
     * match leaves the bean as it was.
     */
    public RichTextBean resolveRealId(RichTextBean richTextBean){
        if ("商品".equals(richTextBean.getSubType())){
            String id = richTextBean.getId();
            if (!ValidationUtils.isNotNullOrPlaceholder(id)) return richTextBean;
            if (relatedBeans == null || relatedBeans.size() <= 0) return richTextBean;
            for (DynamicRelatedBean relateBean : relatedBeans) {
                if (id.equals(relateBean.getObjectMsuId()) && relateBean.getType() == 10){
                    richTextBean.setRealId(relateBean.getObjectId());
                    break;
                }
            }
        } else if ("活动".equals(richTextBean.getSubType())){
            String id = richTextBean.getId();
            if (!ValidationUtils.isNotNullOrPlaceholder(id)) return richTextBean;
            if (relatedBeans == null || relatedBeans.size() <= 0) return richTextBean;
            for (DynamicRelatedBean relateBean : relatedBeans) {
                if (id.equals(relateBean.getObjectMsuId()) && relateBean.getType() == 2){
                    richTextBean.setRealId(relateBean.getObjectId());
                    break;
                }
            }
        } else if ("话题".equals(richTextBean.getSubType())){
            String title = richTextBean.getTitle();
            if (!ValidationUtils.isNotNullOrPlaceholder(title)) return richTextBean;
            if (fromBeans == null || fromBeans.size() <= 0) return richTextBean;
            // A title "abc" is therefore compared with source titles of the form "[话题] abc".
            title = "[话题] " + title;
            for (DynamicFromBean fromBean : fromBeans) {
                if (title.equals(fromBean.getTitle())){
                    richTextBean.setRealId(fromBean.getEntity_id());
                    break;
                }
            }
        } else if ("轻食".equals(richTextBean.getSubType())){
            String id = richTextBean.getId();
            if (!ValidationUtils.isNotNullOrPlaceholder(id)) return richTextBean;
            if (relatedBeans == null || relatedBeans.size() <= 0) return richTextBean;
            for (DynamicRelatedBean relateBean : relatedBeans) {
                if (id.equals(relateBean.getObjectMsuId()) && relateBean.getType() == 13){
                    // For "轻食" the real id is the store id rather than the object id, and the
                    // store name is copied as well.
                    richTextBean.setRealId(relateBean.getStoreId());
                    richTextBean.setStoreName(relateBean.getStoreName());
                    break;
                }
            }
        }

        return richTextBean;
    }
}
