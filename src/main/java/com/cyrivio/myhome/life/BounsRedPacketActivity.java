/*
 * Shows one bonus record. onCreate reads the record id from the intent and passes it to load,
 * which signs and sends the request. BonusCallback then writes the amount, reason and time into
 * the three text views or shows a toast. The views are looked up before load runs because the
 * callback writes into them.
 */
package com.cyrivio.myhome.life;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One bonus record (a bonus "red packet"): how many points, what for and when. Opened from the
 * app address "/my_bonus_log/?id=..." of a message or a page. Extras: id (the bonus record).
 */
public class BounsRedPacketActivity extends AppCompatActivity {

    TextView amountView;
    TextView titleView;
    TextView timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bouns_red_packet);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_bouns_red_packet);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        amountView = (TextView) findViewById(R.id.tvBonusAmount);
        titleView = (TextView) findViewById(R.id.tvBonusTitle);
        timeView = (TextView) findViewById(R.id.tvBonusTime);
        load(getIntent().getStringExtra("id"));
    }

    private void load(String id) {
        // The signature is computed over the auth info, the record id and the common parameters
        // together, so all of them must be in params before signParams runs.
        HashMap<String, String> params = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("bonus_log_id", id);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        // Retrofit delivers the callback on the Android main thread, so BonusCallback can set the
        // views directly.
        ApiClient.getRetrofit().create(ApiClient.MessageApi.class)
                .getBonusLogDetail(sign, authInfo, id, commonParams)
                .enqueue(new BonusCallback());
    }

    /** The record came: its points, what it was for and when; otherwise the error is shown. */
    class BonusCallback implements Callback<ResponseBody> {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                // response.body() is null for an unsuccessful HTTP response. The exception this
                // causes, like a JSONException, is caught below and shown as a network error.
                JSONObject body = new JSONObject(response.body().string());
                JSONObject data = body.optJSONObject("data");
                // Success needs code "00006" and an object under data. Anything else shows the
                // server's message and leaves the views empty.
                if (!"00006".equals(body.optString("code")) || data == null) {
                    Toast.makeText(BounsRedPacketActivity.this, body.optString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // optInt gives 0 when bonus is missing, and optString gives an empty string for a
                // missing reason or time.
                amountView.setText(getString(R.string.text_bonus_amount, data.optInt("bonus")));
                titleView.setText(data.optString("used_reason"));
                timeView.setText(data.optString("created_at"));
            } catch (Exception e) {
                onFailure(call, e);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Toast.makeText(BounsRedPacketActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
        }
    }
}
