/*
 * An EditText subclass that tracks a list of RichTextBean entries and finds each entry's rich text
 * in the content with indexOf searches, where each search starts after the previous match. After
 * every edit, each matched range is tinted, and type 1 entries also get image spans. The cursor is
 * pushed out of a matched range. A delete press inside a range first selects and highlights the
 * whole range; the next press deletes that selection and drops its bean. Cut, copy and paste from
 * the context menu are reported to an optional LoadStateListener.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.RichTextBean;
import com.cyrivio.myhome.callback.LoadStateListener;
import com.cyrivio.myhome.emoji.EmoticonSpan;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

import sj.keyboard.widget.EmoticonsEditText;

/**
 * 富文本输入框
 */
public class RichEditText extends EmoticonsEditText {
    /**
     * Holds the list index of the entry that the last delete press highlighted, or -1 until one
     * has been highlighted.
     */
    private int selectedIndex = -1;
    private int pendingIndex = -1;

    /**
     * Entries are matched in list order and each search starts after the previous match, so an
     * entry is found only if its text lies after the match of the entry before it.
     */
    private ArrayList<RichTextBean> richTextBeans;
    private int highlightColor;
    private int richTextColor;

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.RichEditText);
        // Indexes 0 and 1 are the first two attributes of the RichEditText styleable; each falls
        // back to a resource color when the layout does not set it.
        highlightColor = attr.getColor(0, ResourceHelper.getColor(R.color.translucent_40));
        richTextColor = attr.getColor(1, ResourceHelper.getColor(R.color.color_lcode_blue));
        attr.recycle();
        richTextBeans = new ArrayList<>();

        addListeners();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (richTextBeans == null || richTextBeans.size() == 0)
            return;

        int currentIndex = 0;
        for (int i = 0; i < richTextBeans.size(); i++) {

            RichTextBean richTextBean = richTextBeans.get(i);

            String rich = richTextBean.getRichText();
            int start = getText().toString().indexOf(rich, currentIndex);
            int end = start + rich.length();
            if (start == -1)
                continue;

            // The range counts as (start, end], so the cursor may sit just before a match but not
            // inside it; for a match at 3 of length 4, a cursor at 5 moves to 7, while a cursor at
            // 3 stays.
            if (selStart > start && selStart <= end) {
                setSelection(end);
            } else {
                currentIndex = end;
            }
        }

    }

    private void addListeners() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spans are rebuilt from the whole text after every edit, so tinting follows
                // matches that moved; nothing here removes the earlier spans.
                applySpans(s.toString());
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event acts, so the key-up of the same press does not run the
                // logic a second time.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {

                    int selectionStart = getSelectionStart();
                    int selectionEnd = getSelectionEnd();
                    LogUtil.info("RichEditText", "selectionStart=" + selectionStart + ",selectionEnd=" + selectionEnd + "，selDeletePos=" + selectedIndex);
                    // Each bean whose rich text lies inside the selection is removed, whether the
                    // previous press highlighted it or the user selected it. Returning false lets
                    // the default delete proceed.
                    if (selectionStart != selectionEnd) {
                        String str = getText().toString();
                        int from = 0;
                        for (int i = 0; i < richTextBeans.size(); i++) {
                            String rich = richTextBeans.get(i).getRichText();
                            int start = str.indexOf(rich, from);
                            if (start == -1)
                                continue;
                            from = start + rich.length();
                            // A bean is dropped only if its whole match is inside the selection;
                            // for a match at 2 of length 3, a selection of 1..6 drops it and 3..6
                            // keeps it. Using i-- keeps the loop on the element that moved into
                            // slot i.
                            if (start >= selectionStart && from <= selectionEnd) {
                                richTextBeans.remove(i--);
                            }
                        }
                        return false;
                    }

                    int size = richTextBeans.size();
                    Editable editable = getText();
                    String content = editable.toString();
                    LogUtil.info("RichEditText", "content=" + content);
                    int currentIndex = 0;
                    for (int i = 0; i < size; i++) {

                        String richText = richTextBeans.get(i).getRichText();

                        LogUtil.info("RichEditText", "richText=" + richText + ",len=" + richText.length());
                        int start = content.indexOf(richText, currentIndex);

                        LogUtil.info("RichEditText", "find=" + start + ",start=" + currentIndex);
                        if (start == -1)
                            continue;

                        // For a match at 4 of length 5, a cursor at 6 through 9 highlights 4..9,
                        // while a cursor at 4 does not. Returning true consumes the press so no
                        // character is deleted yet.
                        if (selectionEnd != 0 && selectionEnd > start && selectionEnd <= start + richText.length()) {
                            // 先选中并高亮，再次删除时整体删除
                            setSelection(start, start + richText.length());
                            editable.setSpan(new BackgroundColorSpan(highlightColor), start, start + richText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //后删除
                            selectedIndex = i;
                            return true;
                        }
                        currentIndex = start + richText.length();
                    }
                }
                return false;
            }
        });


    }

    public void applySpans(String content) {
        // With no tracked entries there is nothing to style.
        if (richTextBeans.size() == 0)
            return;
        // Once the field is empty no entry can match, so every bean is dropped.
        if (TextUtils.isEmpty(content)) {
            richTextBeans.clear();
            return;
        }
        Editable editable = getText();

        int currentIndex = 0;

        for (int i = 0; i < richTextBeans.size(); i++) {
            RichTextBean richTextBean = richTextBeans.get(i);
            String rich = richTextBean.getRichText();
            int start = content.indexOf(rich, currentIndex);
            if (start == -1)
                continue;
            int end = start + rich.length();
            editable.setSpan(new ForegroundColorSpan(richTextColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            currentIndex = end;
            if (richTextBean.getType() == 1) {
                Drawable icon = ResourceHelper.getDrawable(richTextBean.getIconResource());
                if (icon != null) {
                    // Bounds must be set before the drawable can be drawn by a span, and here they
                    // use its natural size.
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    editable.setSpan(new EmoticonSpan(icon, 0), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    editable.setSpan(new ImageSpan(ResourceHelper.getDrawable(R.drawable.bg_place_color)), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The first character shows the icon, the title stays visible, and the rest of the
                // match is covered by a placeholder. For a 10-character match at 0 with a
                // 5-character title, the icon is on 0..1, the title on 1..6 and the placeholder on
                // 6..10.
                editable.setSpan(new ImageSpan(ResourceHelper.getDrawable(R.drawable.bg_place_color)), start + 1 + richTextBean.getTitle().length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }

    public void setRichTextBean(RichTextBean richTextBean) {
        if (richTextBean == null) {
            return;
        }
        // An empty string would match at every search position, so such beans are not tracked.
        if (TextUtils.isEmpty(richTextBean.getRichText())) {
            return;
        }
        richTextBeans.add(richTextBean);
    }

    public void clearRichTexts() {
        richTextBeans.clear();
    }

    public ArrayList<RichTextBean> getRichList() {
        ArrayList<RichTextBean> list = new ArrayList<>();
        if (richTextBeans != null && richTextBeans.size() > 0) {
            for (int i = 0; i < richTextBeans.size(); i++) {
                RichTextBean bean = richTextBeans.get(i);
                // Every occurrence of the rule is stripped, and the result is written back to the
                // stored bean itself. After this call, later searches look for the stripped text.
                String rich = bean.getRichText().replace(bean.getRule(), "");
                bean.setRichText(rich);
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The default handling runs first, so the clipboard action is done before the listener
        // hears of it, and its result is returned unchanged.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut:
                cutText();
                break;
            case android.R.id.paste:
                pasteText();
                break;
            case android.R.id.copy:
                copyText();
                break;
        }
        return consumed;
    }

    /**
     * Cut calls onPrepare, copy calls onFinish and paste calls onCancel; with no listener set,
     * these actions report nothing.
     */
    private LoadStateListener clipListener;

    public void setOnClipListener(LoadStateListener clipListener) {
        this.clipListener = clipListener;
    }


    public void cutText() {

        if (clipListener != null) {
            clipListener.onPrepare();
        }
    }


    public void copyText() {

        if (clipListener != null) {
            clipListener.onFinish();
        }
    }


    public void pasteText() {

        if (clipListener != null) {
            clipListener.onCancel();
        }
    }

}
