// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): a row of buttons, one per emoticon set; a tap
// on one tells the listener, and the shown set's button is marked selected.
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sj.keyboard.data.PageSetEntity;
import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.utils.imageloader.ImageBase;

public class EmoticonsToolBarView extends HorizontalScrollView {
    private static final int BUTTON_COLOR = 0xFFF5F5F5;
    private static final int BUTTON_SELECTED_COLOR = 0xFFDDDDDD;

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    private final LinearLayout buttons;
    private OnToolBarItemClickListener listener;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttons = new LinearLayout(context);
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.listener = listener;
    }

    /** Adds the set's button: its icon, or the first emoticon's text when it has none. */
    public void addToolItemView(final PageSetEntity pageSetEntity) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.DKGRAY);
        button.setBackgroundColor(BUTTON_COLOR);
        button.setTag(pageSetEntity.getUuid());
        String name = ImageBase.Scheme.DRAWABLE.crop(pageSetEntity.getIconUri());
        Drawable icon = name == null ? null : EmoticonFilter.getDrawable(getContext(), name);
        if (icon != null) {
            button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        } else if (!pageSetEntity.getEmoticonList().isEmpty()) {
            button.setText(pageSetEntity.getEmoticonList().get(0).getContent());
        }
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, 0, pad, 0);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onToolBarItemClick(pageSetEntity);
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (buttons.getChildCount() == 1) {
            setToolBtnSelect(pageSetEntity.getUuid());
        }
    }

    /** Marks the button of the set with this uuid selected. */
    public void setToolBtnSelect(String uuid) {
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            boolean selected = uuid != null && uuid.equals(button.getTag());
            button.setSelected(selected);
            button.setBackgroundColor(selected ? BUTTON_SELECTED_COLOR : BUTTON_COLOR);
        }
    }
}
