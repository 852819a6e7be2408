/*
 * Builds a dialog in which the user picks a quantity from 1 up to a maximum, by typing or with
 * minus and plus buttons, and then hands the confirmed number to a listener. EditCountBuilder
 * takes the starting count and the maximum, and create inflates the layout and wires every button.
 * All handlers share the count field, but each one re-reads it from the text box first, so typed
 * input takes precedence over earlier button presses. After every step, setAddMinusIcons is called
 * with the current count and the maximum.
 */
package com.cyrivio.myhome.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.CommonViewHelper;

public class EditCountDialog extends Dialog {
    public EditCountDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class EditCountBuilder {
        private int count,maxCount;
        private Context context;
        private EditText countEdit;
        private ImageView subButton;
        private ImageView addButton;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private String message;
        private String positiveText;
        private String negativeText;
        private boolean showPositive = true;
        private boolean showNegative = true;
        private EditCountDialog dialog;


        /**
         * count is the number first shown in the box; maxCount is the upper bound that confirm and
         * plus enforce.
         */
        public EditCountBuilder(Context context,int count,int maxCount) {
            this.context = context;
            this.count = count;
            this.maxCount = maxCount;

        }

        public EditCountBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }



        /**
         * Returns null without a context, otherwise the built dialog. canCanel is unboxed, so
         * passing null throws a NullPointerException at setCancelable.
         */
        public EditCountDialog create(Boolean canCanel) {
            if (context == null) return null;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new EditCountDialog(context, R.style.CustomDialog);
            View view = inflater.inflate(R.layout.layout_edit_count_dialog, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (!TextUtils.isEmpty(message)) {
                TextView tv_message = (TextView) view.findViewById(R.id.message);
                tv_message.setText(message);
            }

            // The starting count is shown as text, so the handlers below get it back by parsing
            // that text.
            countEdit = view.findViewById(R.id.editCount);
            countEdit.setText(count+"");
            subButton = view.findViewById(R.id.btnSub);
            addButton = view.findViewById(R.id.btnAdd);

            // The icons are first set from the constructor's values, before the user can change
            // anything.
            CommonViewHelper.setAddMinusIcons(addButton, subButton,count, maxCount);
            // 按钮事件

            TextView btnPostive = (TextView) view.findViewById(R.id.btnDialogPostive);
            if (showPositive) {
                if (!TextUtils.isEmpty(positiveText)) {
                    btnPostive.setText(positiveText);
                }
                btnPostive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm checks in this order: empty text, text that is not an int
                        // (including numbers outside the int range), below 1, then above maxCount.
                        // Each failure shows a toast and keeps the dialog open; for example, with
                        // maxCount 5, "0" and "6" are refused and "3" goes through.
                        String countStr=countEdit.getText().toString();
                        if(TextUtils.isEmpty(countStr)){
                            // This toast, like the minimum and maximum toasts, casts context to
                            // Activity, so the builder needs an Activity context.
                            CommonViewHelper.showToastFromActivity((Activity)context,"未输入数量哟");
                            return;
                        }
                        try{
                            count = Integer.parseInt(countStr);
                        }catch (Exception e){
                            CommonViewHelper.showToastRes(R.string.tip_invalid_number);
                            return;
                        }

                        if(count<=0){
                            CommonViewHelper.showToastById((Activity)context,R.string.tip_out_min);
                            return;
                        }
                        if(count>maxCount){
                            CommonViewHelper.showToastById((Activity)context,R.string.tip_out_max);
                            return;
                        }
                        if (positiveListener != null) {
                            // The listener receives the entered count as its second argument
                            // instead of a button constant, and it runs before the dialog closes.
                            positiveListener.onClick(dialog, count);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                btnPostive.setVisibility(View.GONE);
            }

            TextView btnNegative = (TextView) view.findViewById(R.id.btnDialogNegative);
            if (showNegative) {
                if (!TextUtils.isEmpty(negativeText)) {
                    btnNegative.setText(negativeText);
                }
                btnNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                btnNegative.setVisibility(View.GONE);
                // Hiding the negative button also hides the divider line next to it.
                view.findViewById(R.id.lineDialog).setVisibility(View.GONE);
            }


            // Minus re-reads the box and lowers the count only while it is above 1, so "3" becomes
            // "2". At 1 it shows the minimum toast and the box stays at 1.
            view.findViewById(R.id.btnSub).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String countStr=countEdit.getText().toString();
                    if(TextUtils.isEmpty(countStr)){
                        CommonViewHelper.showToastRes(R.string.tip_empty_number);
                        return;
                    }
                    try{
                        count = Integer.parseInt(countStr);
                    }catch (Exception e){
                        CommonViewHelper.showToastRes(R.string.tip_invalid_number);
                        return;
                    }
                    if(count>1){
                        count--;
                        countEdit.setText(count+"");
                    }else {
                        CommonViewHelper.showToastById((Activity)context,R.string.tip_out_min);
                    }
                    CommonViewHelper.setAddMinusIcons(addButton, subButton,count, maxCount);
                }
            });

            // Plus re-reads the box and increments. When the result passes maxCount, the box keeps
            // its old text and the maximum toast appears; for example, with a maximum of 5, a box
            // showing "5" still shows 5.
            view.findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String countStr=countEdit.getText().toString();
                    if(TextUtils.isEmpty(countStr)){
                        CommonViewHelper.showToastRes(R.string.tip_empty_number);
                        return;
                    }
                    try{
                        count = Integer.parseInt(countStr);
                    }catch (Exception e){
                        CommonViewHelper.showToastRes(R.string.tip_invalid_number);
                        return;
                    }
                    count++;
                    if(count>maxCount){
                        CommonViewHelper.showToastById((Activity)context,R.string.tip_out_max);
                    }else {
                        countEdit.setText(count+"");
                    }
                    CommonViewHelper.setAddMinusIcons(addButton, subButton,count, maxCount);
                }
            });


            dialog.setContentView(view);
            dialog.setCancelable(canCanel);

            return dialog;
        }
    }
}
