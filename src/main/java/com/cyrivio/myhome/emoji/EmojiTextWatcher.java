/*
 * Turns bracketed emoji codes in text into image spans. filter runs on each edit of an EditText:
 * it removes old EmoticonSpans from the edit point to the end of the text, rescans that range, and
 * adds a span for each code that CODE_TO_FILE maps to a non-empty file name. addEmojis does the
 * same for any Spannable, or passes each match to a SpanRenderer instead. Both paths end in
 * insertEmoji, which sizes the drawable and attaches the span.
 */
package com.cyrivio.myhome.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmerex.render.SpanRenderer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class EmojiTextWatcher extends EmoticonFilter {
    public static final Pattern emojiPattern = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");


    /**
     * Cached font height of the edited field. -1 means not yet measured; the first filter call
     * fills it in and later calls reuse it.
     */
    private int textSize = -1;

    public static Matcher emojiMatcher(CharSequence c) {
        return emojiPattern.matcher(c);
    }

    @Override
    public void filter(EditText editText, CharSequence s, int start, int before, int count) {
        if (this.textSize == -1) {
            this.textSize = EmoticonsKeyboardUtils.getFontHeight((TextView) editText);
        }

        // Spans are cleared from start to the end of the whole text, not just the count inserted
        // characters, because the scan below also runs to the end. For example, typing at start 5
        // in a 20-char text rescans 5..20.
        this.clearSpans(editText.getText(), start, s.toString().length());
        CharSequence sequence = s.toString().substring(start, s.toString().length());
        Matcher matcher = emojiMatcher(sequence);
        if (matcher != null) {
            while (matcher.find()) {
                String key = matcher.group();
                String file = (String) com.ixlefen.EmojiTable.CODE_TO_FILE.get(key);
                if (!TextUtils.isEmpty(file)) {
                    // Match offsets are relative to the substring, so start is added back: start 5
                    // and a match at 2..8 give a span over 7..13.
                    insertEmoji(editText.getContext(), editText.getText(), file, this.textSize, EmoticonsKeyboardUtils.getEmoticonAlign(editText, false), start + matcher.start(), start + matcher.end());
                }
            }
        }
    }

    public static Spannable addEmojis(Context context, Spannable text, CharSequence chars, int textSize, int align, SpanRenderer renderer) {
        Matcher matcher = emojiMatcher(chars);
        if (matcher != null) {
            while (matcher.find()) {
                String key = matcher.group();
                String file = (String) com.ixlefen.EmojiTable.CODE_TO_FILE.get(key);
                // With a renderer, every match is passed on, even when no file is found and file
                // is null. Without one, unmapped codes are skipped. Offsets come from chars but
                // are applied to text, so the two are expected to line up.
                if (renderer == null) {
                    if (!TextUtils.isEmpty(file)) {
                        insertEmoji(context, text, file, textSize, align, matcher.start(), matcher.end());
                    }
                } else {
                    renderer.render(context, text, file, textSize, matcher.start(), matcher.end());
                }
            }
        }
        return text;
    }

    /**
     * Nothing is removed for an empty range, where start equals end.
     */
    private void clearSpans(Spannable text, int start, int end) {
        if (start != end) {
            EmoticonSpan[] spans = (EmoticonSpan[]) text.getSpans(start, end, EmoticonSpan.class);
            for (int i = 0; i < spans.length; i++) {
                text.removeSpan(spans[i]);
            }
        }
    }

    public static void insertEmoji(Context context, Spannable text, String file, int textSize, int align, int start, int end) {
        Drawable drawable = getDrawable(context, file);
        if (drawable != null) {
            int width, height;

            // A size of -1 keeps the drawable's own size; any other value draws it as a
            // textSize-by-textSize square. Nothing is added when getDrawable yields null.
            if (textSize == -1) {
                height = drawable.getIntrinsicHeight();
                width = drawable.getIntrinsicWidth();
            } else {
                width = height = textSize;
            }
            drawable.setBounds(0, 0, width, height);
            // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
            text.setSpan(new EmoticonSpan(drawable, align), start, end, 17);
        }
    }

}
