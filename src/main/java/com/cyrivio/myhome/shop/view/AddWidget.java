package com.cyrivio.myhome.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.FoodBean;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;

/**
 * The "- count +" stepper of a food row (menu list and bag). The plus is an {@link AddButton}
 * inside the row's LinearLayout, so a host that gets the plus as the anchor of a bag request finds
 * this widget as its parent's parent and tells it the result through {@link #afterAdd()} /
 * {@link #afterReduce()}. The minus and the count show only while the count is above 0.
 */
public class AddWidget extends FrameLayout {

    public interface AddWidgetListener {
        void onAdd(View view, GoodsSingleDetailsBean.Data data, FoodBean foodBean);

        void onReduce(View view, GoodsSingleDetailsBean.Data data, FoodBean foodBean);
    }

    private AddButton addButton;
    private View subButton;
    private TextView countView;
    private AddWidgetListener listener;
    private GoodsSingleDetailsBean.Data foodsBean;
    private FoodBean foodBean;
    private int count;
    private boolean subAnim = true;

    public AddWidget(Context context) {
        super(context);
        init(context);
    }

    public AddWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_add_widget, this);
        addButton = (AddButton) findViewById(R.id.btnAdd);
        subButton = findViewById(R.id.btnSub);
        countView = (TextView) findViewById(R.id.tvCount);
        addButton.setAnimListner(this::onAddClicked);
        subButton.setOnClickListener(this::onSubClicked);
        showCount(false);
    }

    private void onAddClicked() {
        if (listener != null) {
            listener.onAdd(addButton, foodsBean, foodBean);
        }
    }

    private void onSubClicked(View v) {
        if (listener != null && count > 0) {
            listener.onReduce(subButton, foodsBean, foodBean);
        }
    }

    /** A menu row: its listener and the product's count in the bag. */
    public void bind(AddWidgetListener listener, int count) {
        setup(listener, count);
    }

    /** A bag row: its listener and the option's count in the bag. */
    public void setup(AddWidgetListener listener, int count) {
        this.listener = listener;
        this.count = Math.max(count, 0);
        showCount(false);
    }

    public void setFoodsBean(GoodsSingleDetailsBean.Data foodsBean) {
        this.foodsBean = foodsBean;
    }

    public void setFoodBean(FoodBean foodBean) {
        this.foodBean = foodBean;
    }

    /** Whether the minus fades in when the count leaves 0 (off in the bag, where it always shows). */
    public void setSub_anim(boolean subAnim) {
        this.subAnim = subAnim;
    }

    public int getCount() {
        return count;
    }

    /** One more of it went into the bag. */
    public void afterAdd() {
        count++;
        if (foodBean != null) {
            foodBean.setSelectCount(count);
        }
        showCount(count == 1 && subAnim);
    }

    /** One of it was taken out of the bag. */
    public void afterReduce() {
        if (count > 0) {
            count--;
        }
        if (foodBean != null) {
            foodBean.setSelectCount(count);
        }
        showCount(false);
    }

    private void showCount(boolean animate) {
        int visibility = count > 0 ? View.VISIBLE : View.INVISIBLE;
        subButton.setVisibility(visibility);
        countView.setVisibility(visibility);
        countView.setText(String.valueOf(count));
        if (animate) {
            subButton.setAlpha(0f);
            subButton.animate().alpha(1f).setDuration(300).start();
        } else {
            subButton.setAlpha(1f);
        }
    }
}
