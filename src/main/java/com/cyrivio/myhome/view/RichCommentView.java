/*
 * Turns a comment string into styled text and then shows it. Emoji images go in first, then a
 * colour or click span for each rich-text item found in the string, icons for items of type 1, and
 * click spans on mentioned user names. applyRichText drives this order, and both of its exits end
 * in applyUserSpans, which makes the setText call; setUserInfos must run beforehand for name spans
 * to appear. When enabled, onDraw re-cuts text that fills the line limit, replacing it with a
 * shorter copy ending in "...".
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.RichTextBean;
import com.cyrivio.myhome.emoji.EmojiTextWatcher;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import com.cyrivio.myhome.emoji.EmoticonSpan;
import com.cyrivio.myhome.group.bean.LiteUserInfo;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ClickableLinkMovement;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.RichTextClickSpan;
import com.cyrivio.myhome.util.common.UserClickSpan;
import com.cyrivio.myhome.util.theme.ThemeColor;

import java.util.List;

/**
 * 富文本评论
 */
public class RichCommentView extends RichTextView {

    /**
     * Number of characters in "...". It is the step back from the cut point in onDraw and the
     * minimum visible length needed to cut at all.
     */
    private static final int ELLIPSIS_LENGTH = "...".length();

    /**
     * Users whose names get click spans. Null or empty means no name spans are added.
     */
    private List<LiteUserInfo> userInfos;

    public RichCommentView(Context context) {
        this(context, null);
    }

    public RichCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUserInfos(List<LiteUserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    /**
     * Order: link colour and movement method, then emoji spans, then rich-text spans, then
     * user-name spans. setText runs only inside applyUserSpans, also when no user infos are
     * present.
     */
    @Override
    public void applyRichText(String content, boolean linkify, String path, ThemeColor themeColor) {
        // Link colour follows the theme, and the shared movement method makes click spans respond
        // to touches; without linkify, neither is changed.
        if (linkify) {
            if (themeColor == ThemeColor.WHITE) {
                setLinkTextColor(ResourceHelper.getColor(R.color.white));
            } else if (themeColor == ThemeColor.BLACK) {
                setLinkTextColor(ResourceHelper.getColor(R.color.color_b2));
            } else {
                setLinkTextColor(ResourceHelper.getColor(R.color.color_lcode_blue));
            }
            setMovementMethod(ClickableLinkMovement.getSharedInstance());
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // Offsets are found in content but applied to this spannable, so they line up only while
        // the emoji step leaves the text length unchanged.
        Spannable spannable = EmojiTextWatcher.addEmojis(getContext(), ssb, ssb, EmoticonsKeyboardUtils.getFontHeight(this), 0, null);
        if (richTextBeans.size() == 0) {
            applyUserSpans(spannable, path);
            return;
        }
        // Each item is searched from the end of the previous match, so items must be listed in
        // text order, and a missing item is skipped without moving the search point. For example,
        // with content "#a# and #b#" and items "#a#" then "#b#", the first match is 0 to 3, the
        // search resumes at 3, and the second match is 8 to 11.
        int currentIndex = 0;

        for (int i = 0; i < richTextBeans.size(); i++) {
            RichTextBean richTextBean = richTextBeans.get(i);
            String rich = richTextBean.getRichText();
            int start = content.indexOf(rich, currentIndex);
            if (start == -1)
                continue;
            int end = start + rich.length();
            if (linkify) {
                // Items of subtype "话题" are only coloured; all others become clickable, targeting
                // the id resolveRealId gives for the item. Without linkify, every item is only
                // coloured by theme.
                if ("话题".equals(richTextBean.getSubType())) {
                    spannable.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.color_b2)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    spannable.setSpan(new RichTextClickSpan(getContext(), resolveRealId(richTextBean), path), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                if (themeColor == ThemeColor.WHITE) {
                    spannable.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.white)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (themeColor == ThemeColor.BLACK) {
                    spannable.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.color_b2)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.color_lcode_blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            currentIndex = end;

            // A type 1 item is laid out as one icon character, the title, then trailing
            // characters. The first character shows the theme's icon, or a placeholder if none
            // loads, and the tail after the title shows a placeholder. For example, with start 10,
            // title length 5 and rich text length 8, the icon covers 10 to 11, the title 11 to 16
            // and the placeholder 16 to 18.
            if (richTextBean.getType() == 1) {
                Drawable icon;
                if (themeColor == ThemeColor.WHITE) {
                    icon = ResourceHelper.getDrawable(richTextBean.getWhiteIconResource());
                } else if (themeColor == ThemeColor.BLACK) {
                    icon = ResourceHelper.getDrawable(richTextBean.getBlackIconResource());
                } else {
                    icon = ResourceHelper.getDrawable(richTextBean.getIconResource());
                }
                if (icon != null) {
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    spannable.setSpan(new EmoticonSpan(icon, 0), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    spannable.setSpan(new ImageSpan(ResourceHelper.getDrawable(R.drawable.bg_place_color)), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannable.setSpan(new ImageSpan(ResourceHelper.getDrawable(R.drawable.bg_place_color)), start + 1 + richTextBean.getTitle().length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        applyUserSpans(spannable, path);
    }

    private void applyUserSpans(Spannable ssb, String path) {
        // Each name is searched from the start of the whole text, so only its first occurrence
        // gets a span. The signed-in user's own name gets a separate colour.
        if (userInfos != null && userInfos.size() > 0) {
            for (int i = 0, size = userInfos.size(); i < size; i++) {
                LiteUserInfo userInfo = userInfos.get(i);
                int highlightColor = AppSettingsHelper.getUserId().equals(userInfo.getUserId()) ? ResourceHelper.getColor(R.color.color_username_me) : ResourceHelper.getColor(R.color.color_username_highlight);
                int start = ssb.toString().indexOf(userInfo.getUserName());
                if (start == -1) {
                    continue;
                }
                int end = start + userInfo.getUserName().length();
                ssb.setSpan(new UserClickSpan(getContext(), userInfo, highlightColor, path), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(ssb);
    }

    private SpannableStringBuilder ellipsizedText;
    private volatile boolean ellipsizeWorkaround = true;

    public void setEnableEllipsizeWorkaround(boolean enable) {
        this.ellipsizeWorkaround = enable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getMaxLines needs API 16. The cut happens only when the layout reaches the line limit
        // and the text runs past the last visible character of the last allowed line.
        if (ellipsizeWorkaround && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Layout layout = getLayout();
            if (layout.getLineCount() >= getMaxLines()) {
                CharSequence stringValue = getText();

                int endOfLastLine = layout.getLineVisibleEnd(getMaxLines() - 1);
                // With fewer than three visible characters there is no room to step back for
                // "...", so the text is drawn unchanged.
                if (endOfLastLine < ELLIPSIS_LENGTH) {
                    super.onDraw(canvas);
                    return;
                }

                if (stringValue.length() > endOfLastLine) {
                    //如果包含换行符，则不截取
                    if (ellipsizedText == null) {
                        ellipsizedText = new SpannableStringBuilder();
                    } else {
                        ellipsizedText.clear();
                    }

                    if (stringValue instanceof String) {
                        String result = ((String) stringValue).substring(0, endOfLastLine);
                        if (result.contains("\n")) {
                            ellipsizedText.append(stringValue.subSequence(0, endOfLastLine));
                        } else {
                            // The last three visible characters decide the cut. Each Chinese
                            // character among them counts twice, the weight of "..." is
                            // subtracted, and half the remainder is kept. For example, if all
                            // three count as Chinese and "..." counts none, newEndPos = end - 3 +
                            // (3 + 3 - 3) / 2 = end - 2; with no Chinese it is end - 3, so "..."
                            // replaces exactly three characters.
                            final String FISRT = stringValue.subSequence(endOfLastLine - ELLIPSIS_LENGTH, endOfLastLine).toString();
                            int chineseCount = ValidationUtils.countChineseChars(FISRT);
                            int newEndPos = endOfLastLine - ELLIPSIS_LENGTH + (FISRT.length() + chineseCount - (ELLIPSIS_LENGTH + ValidationUtils.countChineseChars("..."))) / 2;
                            ellipsizedText.append(stringValue.subSequence(0, newEndPos))
                                    .append("...");
                        }
                    } else {
                        String result = stringValue.toString().substring(0, endOfLastLine);
                        if (result.contains("\n")) {
                            ellipsizedText.append(stringValue.subSequence(0, endOfLastLine));
                        } else {
                            // Same cut as the String branch, applied to styled text.
                            final String FISRT = stringValue.subSequence(endOfLastLine - ELLIPSIS_LENGTH, endOfLastLine).toString();
                            int chineseCount = ValidationUtils.countChineseChars(FISRT);
                            int newEndPos = endOfLastLine - ELLIPSIS_LENGTH + (FISRT.length() + chineseCount - (ELLIPSIS_LENGTH + ValidationUtils.countChineseChars("..."))) / 2;
                            ellipsizedText.append(stringValue.subSequence(0, newEndPos))
                                    .append("...");
                        }
                    }
                    setText(ellipsizedText);
                }
            }
        }
        super.onDraw(canvas);
    }
}
