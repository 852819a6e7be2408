/*
 * Shows an invite popup after an order's payment. showForOrder signs a request carrying the order
 * id, runs it on the io scheduler and gets the result on the main thread. When the code is "00006"
 * and the returned entity has status 1 and show_type 1, it calls showInviteEvent. That method
 * fills in the inviter's avatar, the coin amount and the prompt texts from the entity's show info,
 * then builds a popup whose confirm button opens the entity's jump url and whose close button
 * dismisses it.
 */
package com.cyrivio.myhome.view.dialog;

import com.cyrivio.myhome.manager.api.ApiClient;
import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quariza.baselib.entity.base.BaseResponseBean;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ApiSubscriber;
import com.cyrivio.myhome.mall.InviteBuyH5Activity;
import com.cyrivio.myhome.mall.bean.AdvertisementEntity;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.view.component.CustomPopupWindow;
import com.cyrivio.myhome.view.component.OnPopupViewListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class InviteEventDialog {
    /**
     * advertisement may be null; in that case the texts keep their layout defaults and confirm
     * only dismisses. When it is not null, its show info and account info are read without null
     * checks.
     */
    public static void showInviteEvent(final Activity activity, final AdvertisementEntity advertisement) {
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_invite_event_item, null);
        if (advertisement != null) {
            // 邀请者头像
            GlideImageLoader.loadAvatarImage(activity, ImageUrlUtils.applyImageStyle(advertisement.getShow_info().getAccount_info().getAccount_avatar(), 13), (ImageView) contentView.findViewById(R.id.invite_avatar));
            TextView chooseAllText = (TextView) contentView.findViewById(R.id.goubi_num);
            // Only the suffix after the amount is sized to 15sp. For example, an amount of 20
            // gives "20果币", and the span covers indices 2 to 4.
            String text = advertisement.getShow_info().getRed_package_total_amount() + "";
            String total = text + "果币";
            SpannableString ss = new SpannableString(total);
            AbsoluteSizeSpan ss1 = new AbsoluteSizeSpan(DensityUtil.spToPx(activity, 15), false);
            ss.setSpan(ss1, text.length(), ss.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            chooseAllText.setText(ss);
            TextView invitePrompt = (TextView) contentView.findViewById(R.id.invite_prompt);
            invitePrompt.setText(advertisement.getShow_info().getRemind_text());
            TextView inviteGuibiPrompt = (TextView) contentView.findViewById(R.id.invite_guibi_prompt);
            inviteGuibiPrompt.setText("送你" + advertisement.getShow_info().getRed_package_total_amount() + "果币红包");
        }
        // The buttons are wired in the view-created callback, which supplies the built popup that
        // each click handler dismisses.
        final CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(activity).setContentView(contentView).setAlpha(0.4F).setFocusable(true).setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setOnViewCreatedListener(new OnPopupViewListener() {
            public void onViewCreated(View contentView, int layoutResId, final CustomPopupWindow popupWindow) {
                contentView.findViewById(R.id.coupon_confirm_btn).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (advertisement != null) {
                            InviteBuyH5Activity.gotoInviteBuyH5Activity(advertisement.getJump_url(), activity);
                        }
                        popupWindow.dismiss();
                    }
                });
                contentView.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        }).build();
        // The popup is shown against the view found under that id, using gravity value 17 and no
        // offset.
        popupWindow.showAtLocation((View) activity.findViewById(16908290), 17, 0, 0);
    }

    public static void showForOrder(final Activity activity, String orderId) {
        // The signature covers the auth info, the order id, show_type 1 and the common parameters;
        // the literal "1" in the call must match the map entry.
        HashMap<String, String> parameters = new HashMap(10);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        parameters.put("lh_authinfo", authInfo);
        parameters.put("order_id", orderId);
        parameters.put("show_type", "1");
        HashMap<String, String> mustParameters = AppSettingsHelper.getCommonParams();
        parameters.putAll(mustParameters);
        String sgin = AppSettingsHelper.signParams(parameters);
        ApiClient.getService().activityAfterPay(sgin, authInfo, orderId, "1", mustParameters).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<BaseResponseBean<AdvertisementEntity>>() {
            public void onNext(BaseResponseBean<AdvertisementEntity> response) {
                this.handleResponse(response);
            }

            public void handleResponse(BaseResponseBean<AdvertisementEntity> response) {
                // All four conditions must hold; if any fails, nothing is shown and no error is
                // raised.
                if ("00006".equals(response.getCode()) && response.getData() != null && response.getData().getStatus() == 1 && response.getData().getShow_type() == 1) {
                    InviteEventDialog.showInviteEvent(activity, response.getData());
                }
            }

            // Errors are left to ApiSubscriber's default handling, so a failed request shows no
            // popup.
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
