// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout): a FlowLayout of the adapter's tags.
// A tap on a tag checks or unchecks it and tells the listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Wraps each adapter view in a TagView and toggles it on every tap; unlike the real library it
 * reads no max_select limit, calls no adapter selection hooks and offers no OnSelectListener.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        changeAdapter();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** The positions of the checked tags, in order. */
    public Set<Integer> getSelectedList() {
        Set<Integer> selected = new LinkedHashSet<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (((TagView) getChildAt(i)).isChecked()) {
                selected.add(i);
            }
        }
        return selected;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void changeAdapter() {
        removeAllViews();
        TagAdapter raw = adapter;
        for (int i = 0; i < raw.getCount(); i++) {
            View tag = raw.getView(this, i, raw.getItem(i));
            TagView tagView = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams tagParams = tag.getLayoutParams();
            MarginLayoutParams params = tagParams instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) tagParams)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tag.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tagView.addView(tag);
            addView(tagView, params);
            final int position = i;
            tagView.setOnClickListener(v -> {
                tagView.toggle();
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tagView, position, this);
                }
            });
        }
    }
}
