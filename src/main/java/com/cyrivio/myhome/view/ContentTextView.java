package com.cyrivio.myhome.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.DynamicFromBean;
import com.cyrivio.myhome.life.bean.DynamicRelatedBean;
import com.cyrivio.myhome.util.common.CommonViewHelper;

import java.util.List;

/**
 * The text of a post in a list: topics, @names and linked products in colour (a
 * {@link RichTextView} with id {@code tvContentInner}), cut at a number of lines with a
 * "全文"/"收起" switch under it when longer.
 */
public class ContentTextView extends LinearLayout {

    private static final int DEFAULT_MAX_LINES = 6;

    private final RichTextView contentTextView;
    private final TextView expandView;
    private int maxLineCount = DEFAULT_MAX_LINES;
    private boolean expanded;
    private String homeId;

    public ContentTextView(Context context) {
        this(context, null);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentTextView = new RichTextView(context);
        contentTextView.setId(R.id.tvContentInner);
        contentTextView.setTextSize(15);
        contentTextView.setTextColor(getResources().getColor(R.color.color_content_text));
        contentTextView.setLineSpacing(0, 1.2f);
        addView(contentTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        expandView = new TextView(context);
        expandView.setTextSize(15);
        expandView.setTextColor(getResources().getColor(R.color.color_content_expand));
        expandView.setText(R.string.content_expand);
        expandView.setVisibility(GONE);
        expandView.setOnClickListener(v -> {
            if (expanded) {
                collapse();
            } else {
                expand();
            }
        });
        addView(expandView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentTextView.setMaxLines(maxLineCount);
    }

    public TextView getContentTextView() {
        return contentTextView;
    }

    /**
     * Shows a post's text. Related products and the topics it comes from make the marked words
     * clickable; {@code pageName} is the page that clicks are counted under.
     */
    public void setContent(List<DynamicRelatedBean> relatedData, List<DynamicFromBean> fromList, String content,
                           String pageName, String entityId, String entityType) {
        CommonViewHelper.setDynamicRelatedText(contentTextView, relatedData, fromList);
        CommonViewHelper.setRichText(contentTextView, content == null ? "" : content, pageName);
        checkLines();
    }

    public void setContentData(List<DynamicRelatedBean> relatedData, List<DynamicFromBean> fromList, String content,
                               String pageName, String entityId, String entityType) {
        setContent(relatedData, fromList, content, pageName, entityId, entityType);
    }

    /** Plain text of a crowdfunding item. */
    public void settCrowdfundingContentText(String text) {
        contentTextView.clearRichTexts();
        contentTextView.setText(TextUtils.isEmpty(text) ? "" : text);
        checkLines();
    }

    public void setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
        if (!expanded) {
            contentTextView.setMaxLines(maxLineCount);
        }
        checkLines();
    }

    /** Cuts the text at the line limit again. */
    public void collapse() {
        expanded = false;
        contentTextView.setMaxLines(maxLineCount);
        expandView.setText(R.string.content_expand);
    }

    private void expand() {
        expanded = true;
        contentTextView.setMaxLines(Integer.MAX_VALUE);
        expandView.setText(R.string.content_collapse);
    }

    /** Back to the first state: cut at the line limit, no switch. */
    public void reset() {
        collapse();
        contentTextView.setEllipsize(null);
        expandView.setVisibility(GONE);
    }

    /** Shows the switch when the text needs more lines than the limit. */
    private void checkLines() {
        contentTextView.post(() -> {
            int width = contentTextView.getWidth() - contentTextView.getPaddingLeft()
                    - contentTextView.getPaddingRight();
            if (width <= 0) {
                return;
            }
            StaticLayout layout = new StaticLayout(contentTextView.getText(), contentTextView.getPaint(), width,
                    Layout.Alignment.ALIGN_NORMAL, contentTextView.getLineSpacingMultiplier(),
                    contentTextView.getLineSpacingExtra(), false);
            expandView.setVisibility(layout.getLineCount() > maxLineCount ? VISIBLE : GONE);
        });
    }

    /** The id of the post shown, so a recycled row only refills when the post changes. */
    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getHomeId() {
        return homeId;
    }
}
