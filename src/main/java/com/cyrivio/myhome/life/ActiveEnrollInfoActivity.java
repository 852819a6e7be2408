/*
 * Shows one activity's details. onCreate binds the views and passes the active_id extra to load.
 * load builds a signed parameter map and queues the detail request through Retrofit.
 * ActivityCallback fills the text views when the response code is "00006" and data is present, and
 * otherwise shows the server's message. Parse errors and network failures both end in the same
 * generic network toast.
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
 * What the user enrolled in, from "my activities": the activity's title and text, when and where it
 * takes place and how many have enrolled. Extras: active_id (the activity).
 */
public class ActiveEnrollInfoActivity extends AppCompatActivity {

    TextView titleView;
    TextView timeView;
    TextView addressView;
    TextView enrollView;
    TextView briefView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_enroll_info);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_active_enroll_info);
        // The back icon's listener only finishes this activity.
        findViewById(R.id.ivBack).setOnClickListener(new ActiveEnrollInfoBackClickListener(this));
        titleView = (TextView) findViewById(R.id.tvActiveTitle);
        timeView = (TextView) findViewById(R.id.tvActiveTime);
        addressView = (TextView) findViewById(R.id.tvActiveAddress);
        enrollView = (TextView) findViewById(R.id.tvActiveEnroll);
        briefView = (TextView) findViewById(R.id.tvActiveBrief);
        // A missing extra reaches load as null and is sent as is.
        load(getIntent().getStringExtra("active_id"));
    }

    private void load(String activityId) {
        HashMap<String, String> params = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        // The signature covers the activity id, the auth info and the common parameters together.
        params.put("activity_id", activityId);
        params.put("lh_authinfo", authInfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        // putAll must run before signParams so that the common parameters are part of the signed
        // map.
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        // The same values are then sent as separate arguments alongside the signature.
        ApiClient.getRetrofit().create(ApiClient.ActivityApi.class)
                .getActivityDetail(sign, authInfo, activityId, commonParams)
                .enqueue(new ActivityCallback());
    }

    /** The activity came: title, text, time, place and enrolments; otherwise the error is shown. */
    class ActivityCallback implements Callback<ResponseBody> {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                // For an unsuccessful HTTP response body() is null, and the resulting exception
                // lands in the catch below.
                JSONObject body = new JSONObject(response.body().string());
                JSONObject data = body.optJSONObject("data");
                // Both the "00006" code and a data object are required; either one missing shows
                // the server's message and leaves the views empty.
                if (!"00006".equals(body.optString("code")) || data == null) {
                    Toast.makeText(ActiveEnrollInfoActivity.this, body.optString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject extra = data.optJSONObject("entity_extra");
                // A missing entity_extra becomes an empty object, so the fields below fall back to
                // "" for text and 0 for numbers.
                if (extra == null) {
                    extra = new JSONObject();
                }
                titleView.setText(data.optString("entity_title"));
                briefView.setText(data.optString("entity_brief"));
                // The begin and end times fill the two slots of the time string in that order.
                timeView.setText(getString(R.string.text_active_time, extra.optString("activity_begin_time"),
                        extra.optString("activity_end_time")));
                addressView.setText(extra.optString("activity_address"));
                // Missing counts show as 0, so an activity without extra data reads as 0 enrolled
                // of 0.
                enrollView.setText(getString(R.string.text_active_enroll, extra.optInt("enroll_num"),
                        extra.optInt("enroll_limit")));
            } catch (Exception e) {
                // Any parse or view error is reported as a network failure.
                onFailure(call, e);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Toast.makeText(ActiveEnrollInfoActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
        }
    }
}
