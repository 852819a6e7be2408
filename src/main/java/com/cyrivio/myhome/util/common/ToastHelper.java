/*
 * Shows custom-layout toasts. One Toast field is shared by showView, showViewWithMessage,
 * setToastGravity and show; the three-argument constructor or the first show call creates it. A
 * second field is built once from the application context for showComplete, and showText builds a
 * fresh Toast on every call without touching either field.
 */
package com.cyrivio.myhome.util.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quariza.baselib.base.AppContextHolder;
import com.cyrivio.myhome.R;

public class ToastHelper {

    private Toast toast;
    private Toast completeToast;

    public ToastHelper() {
    }

    public ToastHelper(Context context, View view, int duration) {
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
    }

    /**
     * Has no effect until toast exists.
     */
    public void setToastGravity(int gravity) {
        if (toast != null) {
            toast.setGravity(gravity, 0, 0);
        }
    }

    public Toast showView(Context context, View view) {
        if (toast == null) {
            toast = new Toast(context);
        }
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    /**
     * view must contain a TextView with id tvMsg, or this throws.
     */
    public Toast showViewWithMessage(Context context, View view, String msg) {
        if (toast == null) {
            toast = new Toast(context);
        }
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        ((TextView) view.findViewById(R.id.tvMsg)).setText(msg);
        toast.show();
        return toast;
    }

    public void showText(Context context, String msg) {
        Toast toast = new Toast(context);
        // The layout's root must be a LinearLayout whose first child is the message TextView.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_toast_normal,null);
        TextView textView = (TextView) view.getChildAt(0);
        textView.setText(msg);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Later calls only replace the text in the existing view, so the first call fixes the layout.
     */
    public void showComplete(String msg) {
        if (completeToast==null){
            completeToast = new Toast(AppContextHolder.application);
            FrameLayout view = (FrameLayout) LayoutInflater.from(AppContextHolder.application).inflate(R.layout.layout_toast_complete,null);
            TextView textView = (TextView) view.getChildAt(0);
            textView.setText(msg);
            completeToast.setView(view);
            completeToast.setGravity(Gravity.CENTER, 0, 0);
        }else {
            FrameLayout view = (FrameLayout)completeToast.getView();
            TextView textView = (TextView) view.getChildAt(0);
            textView.setText(msg);
        }
        completeToast.setDuration(Toast.LENGTH_LONG);
        completeToast.show();
    }

    /**
     * toast must already exist, from the three-argument constructor or a show call, otherwise this
     * throws NullPointerException.
     */
    public ToastHelper show() {
        toast.show();
        return this;
    }
}
