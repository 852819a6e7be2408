package com.cyrivio.myhome.event;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;

/**
 * 活动说明: what an event is about ("activity_info") and what to mind ("activity_tip"), opened from
 * the event's detail and tips rows; with "event_go_tip" the page opens at the tips
 * ({@code EventExplainScrollRunnable}).
 */
public class EventExplainInfoActivity extends BaseActivity {
    ScrollView scrollView;
    View targetView;
    boolean shouldScroll;

    @Override
    public int getLayout() {
        return R.layout.activity_event_explain_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_event_explain);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        targetView = findViewById(R.id.tvExplainTipTitle);
        ((TextView) findViewById(R.id.tvExplainInfo)).setText(getIntent().getStringExtra("activity_info"));
        ((TextView) findViewById(R.id.tvExplainTip)).setText(getIntent().getStringExtra("activity_tip"));
        shouldScroll = getIntent().getBooleanExtra("event_go_tip", false);
        scrollView.post(new EventExplainScrollRunnable(this));
    }
}
