/*
 * Shows a popup anchored to the bottom of the screen, where the user types a coupon code and
 * submits it for exchange. show() inflates the layout, builds a CustomPopupWindow around it and
 * wires the close and submit buttons when the popup reports its view as created. The submit path
 * trims the input, sends it through CommonServiceNetUtils.couponExchange and reports success to
 * the caller's callback.
 */
package com.cyrivio.myhome.view.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quariza.api.netUtils.CommonServiceNetUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.view.component.CustomPopupWindow;
import com.cyrivio.myhome.view.component.OnPopupViewListener;

public class CouponExchangeDialog {

    public static void show(Activity act, final CouponExchangeCallback callback) {
        View inflate = LayoutInflater.from(act).inflate(R.layout.dialog_coupon_exchange, null);
        EditText editText = inflate.findViewById(R.id.edit_text);
        TextView textView = inflate.findViewById(R.id.hint_text);
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(act)
                .setContentView(inflate)
                .setAlpha(0.5F)
                .setFocusable(true)
                .setFooterView(editText)
                .setAnimationStyle(R.style.popup_window_anim)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnViewCreatedListener(new OnPopupViewListener() {
                    @Override
                    public void onViewCreated(View view, int layoutResId, CustomPopupWindow popupWindow) {
                        view.findViewById(R.id.closePW).setOnClickListener(v -> popupWindow.dismiss());
                        view.findViewById(R.id.btn_submit).setOnClickListener(v -> {
                            // An empty or whitespace-only code never reaches the network; the hint
                            // view shows a prompt instead.
                            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                                textView.setText("请输入兑换码");
                            } else {
                                CommonServiceNetUtils.couponExchange(editText.getText().toString().trim(), new CommonServiceNetUtils.CommonNetCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        // The popup is closed before the callback runs, so the
                                        // caller sees it already dismissed.
                                        popupWindow.dismiss();
                                        callback.onExchangeSuccess();
                                    }

                                    @Override
                                    public void onFailed(String... errorMsg) {
                                        // Only the first error message is shown, in the same hint
                                        // view that shows the empty-input prompt.
                                        textView.setText(errorMsg[0]);
                                    }
                                });
                            }
                        });
                    }
                })
                .build();
        // The activity's content root is the anchor; with Gravity.BOTTOM and zero offsets the
        // popup sits on the bottom edge.
        View decorView = act.findViewById(android.R.id.content);
        popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
    }

    public interface CouponExchangeCallback {
        void onExchangeSuccess();
    }

}
