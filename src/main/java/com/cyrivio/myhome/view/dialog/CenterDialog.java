/*
 * Builds a centered Android dialog whose content view, size, outside-touch cancelling and optional
 * theme are collected by the nested Builder and copied into the dialog by build(). The dialog
 * applies them only in onCreate, so gravity, width and height are set on the window after the
 * content view is installed. A width or height that was never set stays 0 in the window layout
 * parameters.
 */
package com.cyrivio.myhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyrivio.myhome.util.common.DensityUtil;

public class CenterDialog extends Dialog {

    private Context context;
    private int height;
    private int width;
    private boolean cancelOutside;
    private View contentView;

    /**
     * Used when no theme was chosen, so Dialog's default theme for the context applies.
     */
    private CenterDialog(Builder builder){
        super(builder.context);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelOutside = builder.cancelOutside;
        contentView = builder.contentView;
    }

    private CenterDialog(Builder builder, int themeResId){
        super(builder.context, themeResId);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelOutside = builder.cancelOutside;
        contentView = builder.contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelOutside);
        // The attributes are read, edited and written back with setAttributes; editing lp alone
        // does not update the window.
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = height;
        lp.width = width;
        win.setAttributes(lp);
    }

  public final static class Builder{
      private View contentView;
      private Context context;
        private int height;
        private int width;
      /**
       * -1 means no theme was chosen; build() compares against it, so -1 itself can never be
       * passed on as a theme.
       */
      private int themeResId = -1;
      private boolean cancelOutside;

      public Builder(Context context){
          this.context = context;
      }

        public Builder setContentView2(View contentView){
            this.contentView = contentView;
            return this;
        }

        /**
         * When isDp is true the number is stored unchanged; when false it is converted with
         * DensityUtil.dpToPx using the builder's context first.
         */
        public Builder setHeight(int height, boolean isDp){
            if (isDp) {
                this.height = height;
            }else {
                this.height = DensityUtil.dpToPx(this.context, height);
            }
            return this;
        }
        /**
         * Unlike the two-argument overload, this one always converts through DensityUtil.dpToPx.
         */
        public Builder setWidth(int width){
            this.width = DensityUtil.dpToPx(this.context, width);
            return this;
        }

        public Builder setWidth(int width, boolean isDp){
            if (isDp) {
                this.width = width;
            }else {
                this.width = DensityUtil.dpToPx(this.context, width);
            }
            return this;
        }

        public Builder setThemeResId(int id){
            this.themeResId = id;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside){
            this.cancelOutside = cancelOutside;
            return this;
        }

        /**
         * The id is looked up inside the stored content view, so setContentView2 must already have
         * been called and the id must exist in that view, or the call fails on a null reference.
         */
        public Builder bindClickListener(int resId, View.OnClickListener listener){
            contentView.findViewById(resId).setOnClickListener(listener);
            return this;
        }

        public CenterDialog build(){
            if(themeResId != -1){
                return new CenterDialog(this, themeResId);
            }
            return new CenterDialog(this);
        }
    }
}
