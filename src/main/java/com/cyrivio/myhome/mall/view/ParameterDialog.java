/*
 * Shows a list of product parameters in a bottom-styled dialog whose window fills the screen. The
 * constructor inflates the layout, wires windowRoot and closePW to dismiss the dialog, and sets up
 * the recycler view with an empty ParamsAdapter. setParams then replaces the list; it can be
 * called before the dialog is shown, because everything is built in the constructor.
 */
package com.cyrivio.myhome.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quariza.entity.ParamsEntity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.adapter.ParamsAdapter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;

import java.util.List;

public class ParameterDialog extends Dialog {

    private ParamsAdapter adapter;
    private RecyclerView recyclerView;

    public ParameterDialog(Context context) {
        // Uses the CommonBottomDialogStyle theme unless a theme is passed.
        this(context, R.style.CommonBottomDialogStyle);
    }


    public ParameterDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(2822);
    }

    private void initView() {
        // The layout's root must be a LinearLayout for this cast to succeed.
        LinearLayout rootView =  (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_goods_parameter, null);
        setContentView(rootView);
        rootView.findViewById(R.id.windowRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rootView.findViewById(R.id.closePW).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
         recyclerView = rootView.findViewById(R.id.rvPromotion);
        // Created with no data; setParams fills it.
        adapter = new ParamsAdapter(null);
        recyclerView.setLayoutManager(new WhLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once attached, the window lays its content out from the bottom and takes the full width
        // and height. Clearing the decor view's padding lets the content reach the edges, and
        // ADJUST_PAN pans the window rather than resizing it when the keyboard opens.
        Window w = getWindow();
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        w.getDecorView().setPadding(0, 0, 0, 0);
    }
    public void setParams(List<ParamsEntity> paramsEntities) {
        // Replaces any previous parameters rather than appending to them.
        adapter.setNewData(paramsEntities);
    }
}
