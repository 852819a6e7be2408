/*
 * Click listener that forwards a click to onDebouncedClick only when more than a second has passed
 * since the last accepted click, and sends other clicks to onRapidClick.
 */
package com.cyrivio.myhome.callback;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Description : View点击事件防抖动，避免多次触发
 */
@NBSInstrumented
public abstract class DebouncedClickListener implements View.OnClickListener {
    // 两次点击时间间隔默认1秒（1000ms）
    private long minClickInterval = 1000;
    /**
     * Starts at 0, so the very first click always passes; rapid clicks do not move it.
     */
    private long lastClickTime;

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        long clickTime = System.currentTimeMillis();
        long timeInterval = clickTime - lastClickTime;
        // The comparison is strict, so a click exactly 1000 ms later still counts as rapid.
        if (timeInterval > minClickInterval) {// 时间间隔符合要求，允许点击
            onDebouncedClick(v);
            lastClickTime = clickTime;
        } else {// 不符合时间点击要求的处理
            onRapidClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    protected void onRapidClick(View v) { }

}
