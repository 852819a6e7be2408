// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): the pager of emoticon pages. It tells its
// listener when the set or the page changes, and inserts a tapped emoticon into the edit text.
package sj.keyboard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.PageSetEntity;

public class EmoticonsFuncView extends ViewPager {

    public interface OnEmoticonsPageViewListener {
        /** Another set shows. */
        void emoticonSetChanged(PageSetEntity pageSetEntity);

        /** The set's page at position shows (the set just came in). */
        void playTo(int position, PageSetEntity pageSetEntity);

        /** The set's page moved from oldPosition to newPosition. */
        void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity);
    }

    private PageSetAdapter pageSetAdapter;
    private OnEmoticonsPageViewListener listener;
    private int currentPosition = -1;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageChanged(position);
            }
        });
    }

    public void setAdapter(PageSetAdapter adapter) {
        pageSetAdapter = adapter;
        currentPosition = -1;
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 0) {
            pageChanged(getCurrentItem());
        }
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        this.listener = listener;
    }

    /** Shows the first page of the set. */
    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (pageSetAdapter == null) {
            return;
        }
        int position = pageSetAdapter.getPageSetStartPosition(pageSetEntity);
        if (position >= 0) {
            setCurrentItem(position, false);
        }
    }

    private void pageChanged(int position) {
        if (pageSetAdapter == null) {
            return;
        }
        PageSetEntity set = pageSetAdapter.getPageSetAt(position);
        if (set == null) {
            return;
        }
        int start = pageSetAdapter.getPageSetStartPosition(set);
        PageSetEntity oldSet = currentPosition < 0 ? null : pageSetAdapter.getPageSetAt(currentPosition);
        int oldPosition = currentPosition;
        currentPosition = position;
        if (listener == null) {
            return;
        }
        if (oldSet != set) {
            listener.emoticonSetChanged(set);
            listener.playTo(position - start, set);
        } else {
            listener.playBy(oldPosition - start, position - start, set);
        }
    }

    /**
     * Inserts the emoticon's text at the cursor of the edit text the keyboard serves: the one its
     * FuncLayout was last opened for, else the focused one.
     */
    public static void insertEmoticon(View cell, EmoticonEntity emoticon) {
        EditText target = null;
        for (ViewParent p = cell.getParent(); p != null; p = p.getParent()) {
            if (p instanceof FuncLayout && ((FuncLayout) p).getTargetView() instanceof EditText) {
                target = (EditText) ((FuncLayout) p).getTargetView();
                break;
            }
        }
        if (target == null) {
            View focused = cell.getRootView().findFocus();
            if (focused instanceof EditText) {
                target = (EditText) focused;
            }
        }
        if (target == null || emoticon.getContent() == null) {
            return;
        }
        int start = Math.max(0, target.getSelectionStart());
        int end = Math.max(0, target.getSelectionEnd());
        target.getText().replace(Math.min(start, end), Math.max(start, end), emoticon.getContent());
    }
}
