/*
 * Shows the new-user gift and lets the user claim or share it. onCreate wires the three buttons,
 * signs one set of common parameters and sends two independent asynchronous requests with the same
 * pair. Either answer may arrive first. GiftAnswer draws the sender and coupon rows, and
 * CopyAnswer stores the share text in fields that the share listener reads later. Until the copy
 * arrives, those fields are null and a share click does nothing.
 */
package com.cyrivio.myhome.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.me.bean.FresherGiftBean;
import com.cyrivio.myhome.me.presenter.GiftSharePresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The new-user gift (the mall's gift banner, /new_gift): who sends it and its coupons
 * (new_user_gift), a claim that only a new user can make (a logged-in user is an old one; the
 * login that follows marks the account as come for the gift, login_from "1"), and the gift's page to
 * share (gift_copywriting; FresherGiftShareClickListener). FresherGiftCloseClickListener closes it.
 */
public class FresherGiftActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private so FresherGiftShareClickListener can read them; they stay null until
     * CopyAnswer fills them.
     */
    String content;
    String title;
    String imageUrl;
    String link;
    /**
     * Also used from FresherGiftShareClickListener, which calls share and the loading methods on
     * it.
     */
    GiftSharePresenter sharePresenter;

    /**
     * Holds one inflated row per ticket; showGift refills it on every call.
     */
    private LinearLayout ticketLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresher_gift);
        sharePresenter = new GiftSharePresenter(this);
        ticketLayout = (LinearLayout) findViewById(R.id.layoutTickets);
        findViewById(R.id.ivGiftClose).setOnClickListener(new FresherGiftCloseClickListener(this));
        findViewById(R.id.btnGiftShare).setOnClickListener(new FresherGiftShareClickListener(this));
        findViewById(R.id.btnGiftClaim).setOnClickListener(this);
        // The signature is computed once from these parameters, and the same map and signature go
        // with both requests.
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.MiscApi api = ApiClient.getRetrofit().create(ApiClient.MiscApi.class);
        // Each request is enqueued on its own; the page's gift rendering does not wait for the
        // copy request.
        api.getNewUserGift(sign, params).enqueue(new GiftAnswer());
        api.getGiftCopywriting(sign, params).enqueue(new CopyAnswer());
    }

    /** The claim: a new user logs in (registers) for it. */
    @Override
    public void onClick(View v) {
        // A logged-in user counts as an existing user and only gets a toast, so the claim never
        // starts the login flow for them.
        if (AppSettingsHelper.isLoggedIn()) {
            toast(getString(R.string.me_gift_old_user));
        } else {
            // The login source is stored before the splash starts, so the login that follows can
            // see it.
            AppSettingsHelper.setLoginFrom("1");
            AppSettingsHelper.startSplashDefault(this);
        }
    }

    private void showGift(FresherGiftBean gift) {
        ((TextView) findViewById(R.id.tvGiftSource)).setText(gift.getSource());
        ((TextView) findViewById(R.id.tvGiftTitle)).setText(gift.getTitle());
        GlideImageLoader.loadImageWithTransforms(this, gift.getSourceUrl(), (ImageView) findViewById(R.id.ivGiftAvatar),
                new BitmapTransformation[]{new CircleCropTransform(this)});
        // Clearing first keeps a repeated call from stacking duplicate ticket rows.
        ticketLayout.removeAllViews();
        // With no ticket list, the sender, title and avatar are still shown and the ticket area
        // stays empty.
        if (gift.getTicketList() == null) {
            return;
        }
        for (FresherGiftBean.Ticket ticket : gift.getTicketList()) {
            // The row is inflated against the layout without attaching, then added explicitly
            // below.
            View row = getLayoutInflater().inflate(R.layout.item_fresher_ticket, ticketLayout, false);
            ((TextView) row.findViewById(R.id.tvTicketPrice)).setText(AppSettingsHelper.formatPriceYuan(ticket.getReducePrice()));
            ((TextView) row.findViewById(R.id.tvTicketTitle)).setText(ticket.getTitle());
            ((TextView) row.findViewById(R.id.tvTicketSubTitle)).setText(ticket.getSubTitle());
            ticketLayout.addView(row);
        }
    }

    /** new_user_gift: the gift (in "data"). */
    private class GiftAnswer implements Callback<ResponseBody> {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                // A null body or text that is not JSON throws here and is reported by the catch,
                // not shown to the user.
                JSONObject object = new JSONObject(response.body().string());
                // Only code "00006" together with a "data" object renders the gift; any other
                // answer toasts the server's "message".
                if ("00006".equals(object.optString("code")) && object.optJSONObject("data") != null) {
                    showGift(new Gson().fromJson(object.optJSONObject("data").toString(), FresherGiftBean.class));
                } else {
                    toast(object.optString("message"));
                }
            } catch (Exception e) {
                ErrorReporter.reportException("catch", e);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Only a transport failure shows the network error; a failed parse is reported
            // silently.
            toast(getString(R.string.error_network));
        }
    }

    /** gift_copywriting: the gift page's share text (title, content, image, url). */
    private class CopyAnswer implements Callback<ResponseBody> {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                // Without a "data" object the share fields keep their previous values.
                JSONObject data = new JSONObject(response.body().string()).optJSONObject("data");
                if (data != null) {
                    // org.json's optString returns an empty string for a missing key, and the
                    // share listener then treats that field as empty and skips sharing.
                    title = data.optString("title");
                    content = data.optString("content");
                    imageUrl = data.optString("image");
                    link = data.optString("url");
                }
            } catch (Exception e) {
                ErrorReporter.reportException("catch", e);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A failed copy request is only reported, so the share button quietly stays inert.
            ErrorReporter.reportException("catch", t);
        }
    }
}
