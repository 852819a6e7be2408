/*
 * Shows the new-user gift pack screen. onCreate wires both buttons and requests the gift
 * copywriting, and CopyAnswer fills title, content, imageUrl and link from the response's data
 * object. These package-private fields are what the share listener checks and sends, so sharing
 * does nothing until the answer has filled all four.
 */
package com.cyrivio.myhome.me;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.me.presenter.GiftSharePresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.log.ErrorReporter;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The first new-user gift pack (/new_user_gift): its picture and text (gift_copywriting) to share
 * (FirstPackageShareClickListener); its claim has ended (FirstPackageClaimClickListener).
 */
public class FirstPackageActivity extends BaseActivity {

    /**
     * These four fields stay null until CopyAnswer sets them.
     */
    String content;
    String title;
    String imageUrl;
    String link;
    GiftSharePresenter sharePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_package);
        setTitleText(getString(R.string.me_first_package));
        sharePresenter = new GiftSharePresenter(this);
        findViewById(R.id.btnPackageShare).setOnClickListener(new FirstPackageShareClickListener(this));
        findViewById(R.id.btnPackageClaim).setOnClickListener(new FirstPackageClaimClickListener(this));
        // The same params map is signed and then sent, so it must not change between the two uses.
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        ApiClient.getRetrofit().create(ApiClient.MiscApi.class)
                .getGiftCopywriting(AppSettingsHelper.signParams(params), params).enqueue(new CopyAnswer());
    }

    /** gift_copywriting: the pack's picture and share text. */
    private class CopyAnswer implements Callback<ResponseBody> {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                // A null body throws here and is reported by the catch. A body without a data
                // object leaves the screen unfilled.
                JSONObject data = new JSONObject(response.body().string()).optJSONObject("data");
                if (data == null) {
                    return;
                }
                // optString gives "" for a missing key, and any empty field keeps sharing off.
                title = data.optString("title");
                content = data.optString("content");
                imageUrl = data.optString("image");
                link = data.optString("url");
                ((TextView) findViewById(R.id.tvPackageTitle)).setText(title);
                ((TextView) findViewById(R.id.tvPackageContent)).setText(content);
                GlideImageLoader.loadImage(FirstPackageActivity.this, imageUrl, (ImageView) findViewById(R.id.ivPackage));
            } catch (Exception e) {
                // Parse and read errors are reported, and the user sees nothing.
                ErrorReporter.reportException("catch", e);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A network failure only shows a toast, and the share fields stay empty.
            toast(getString(R.string.error_network));
        }
    }
}
