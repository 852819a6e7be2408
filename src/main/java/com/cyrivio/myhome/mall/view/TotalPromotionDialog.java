/*
 * Shows a list of promotions in a bottom dialog that fills the screen, and hands the tapped one to
 * a ShareListener. The constructors inflate the layout and set up the list at once, so
 * setPromotions works at any time after construction. onAttachedToWindow stretches the window to
 * the whole screen, and onStart hides the system bars each time the dialog starts. Taps on the
 * backdrop, the close button or the submit button only dismiss.
 */
package com.cyrivio.myhome.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.ShareListener;
import com.cyrivio.myhome.mall.adapter.TotalPromotionAdapter;
import com.cyrivio.myhome.mall.bean.TotalPromotion;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;

import java.util.ArrayList;

public class TotalPromotionDialog extends Dialog {

    private RecyclerView promotionList;
    /**
     * Null when the theme-only constructor is used; item taps then do nothing.
     */
    private ShareListener listener;
    private TotalPromotionAdapter adapter;

    public TotalPromotionDialog(Context context, ShareListener listener) {
        // Delegates to the theme constructor, so the views exist before the listener is stored.
        this(context, R.style.CommonBottomDialogStyle);
        this.listener = listener;
    }

    public TotalPromotionDialog(Context context, int themeResId) {
        super(context, themeResId);
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, so the navigation and status bars stay hidden each time the dialog
        // is shown again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    private void setupViews() {
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_total_promotion, null);
        this.setContentView(view);

        // windowRoot fills the window, so a tap anywhere outside the content dismisses.
        view.findViewById(R.id.windowRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.closePW).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Consumes clicks on the content so they do not reach windowRoot
        view.findViewById(R.id.windowContent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        promotionList = (RecyclerView) view.findViewById(R.id.rvPromotion);

        adapter = new TotalPromotionAdapter(null);
        // Uses the layout manager that reports layout exceptions instead of throwing them.
        promotionList.setLayoutManager(new WhLinearLayoutManager(getContext()));
        promotionList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismisses first, then passes the tapped promotion's activity id, title and
                // description to onShare.
                if (TotalPromotionDialog.this.listener != null) {
                    TotalPromotionDialog.this.dismiss();
                    TotalPromotion totalPromotion = (TotalPromotion) TotalPromotionDialog.this.adapter.getItem( position);
                    TotalPromotionDialog.this.listener.onShare(totalPromotion.getActivityId(), totalPromotion.getActivityTitle(), totalPromotion.getDesc());
                }
            }
        });

    }


    /**
     * Replaces the whole list; the adapter starts out empty.
     */
    public void setPromotions(ArrayList<TotalPromotion> promotions) {
        adapter.setNewData(promotions);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setGravity(Gravity.BOTTOM);
        // Full width and height with zero decor padding, so the layout's backdrop covers the whole
        // screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }
}
