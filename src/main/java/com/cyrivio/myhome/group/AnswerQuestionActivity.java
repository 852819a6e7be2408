package com.cyrivio.myhome.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.quariza.baselib.util.SpUtils2;
import com.tencent.smtt.sdk.WebView;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.LhJsBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

/**
 * The web form of a group's questions: the user answers them to ask to join. The submit button
 * hands the form to the page (its submit() script); the page sends the answers and closes itself
 * through the bridge's navigateBack, which reports here that they were sent.
 * Extras: iGroupId, url (the form's address; empty: the group's question page).
 */
public class AnswerQuestionActivity extends BaseActivity {

    String groupId;
    WebView webView;

    /** Opens the question form of a group; an empty url opens the group's own question page. */
    public static void openSelf(String groupId, String url, Context context) {
        Intent intent = new Intent(context, AnswerQuestionActivity.class)
                .putExtra("iGroupId", groupId)
                .putExtra("url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The group's question page, on the web host of the environment the app talks to. */
    static String questionPage(String groupId) {
        String host = "release".equals((String) SpUtils2.getValue(WhApplication.getContext(), "environment", ""))
                ? "https://m.shop.example" : "http://m.test.shop.example";
        return AppSettingsHelper.appendCommonParams(host + "/group/answer_question?group_id=" + groupId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);
        groupId = getIntent().getStringExtra("iGroupId");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_answer_question);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new LhJsBean(webView, this), "quariza");
        findViewById(R.id.btnSubmitAnswer).setOnClickListener(new AnswerQuestionSubmitClickListener(this));
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(TextUtils.isEmpty(url) ? questionPage(groupId) : url);
    }

    /** The page sent the answers: the group's lists show the request as waiting for the owner. */
    public void postSendMsg() {
        RxBus.get().post("send_question_success", groupId);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
