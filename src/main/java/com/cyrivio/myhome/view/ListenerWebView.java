/*
 * WebView from the com.tencent.smtt.sdk library that reports growth of its rendered height. Each
 * draw checks the current height. The first time it reaches 100 px, an RxBus event named
 * load_article_web_success is posted. The optional HeightListener is told whenever the height
 * exceeds the largest value reported so far. Measure and layout only log the height.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import com.tencent.smtt.sdk.WebView;

import com.hwangjr.rxbus.RxBus;
import com.cyrivio.myhome.util.common.LogUtil;

public class ListenerWebView extends WebView {
    private int lastHeight;
    private HeightListener heightListener;
    /**
     * Cleared after the first post, so the load event fires at most once per instance.
     */
    private boolean loadPending = true;

    public HeightListener getHeightListener() {
        return heightListener;
    }

    public void setHeightListener(HeightListener heightListener) {
        this.heightListener = heightListener;
    }

    public ListenerWebView(Context context) {
        super(context);
    }

    public ListenerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListenerWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ListenerWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.info("webHeight+ondrwa=" + getHeight());
        // Announce once that the page has rendered with real content
        if (getHeight() >= 100 && loadPending) {
            loadPending=false;
            RxBus.get().post("load_article_web_success", "success");
        }
        // Only growth is reported, and lastHeight starts at 0. With draws at heights 120, 110 and
        // 300, the listener gets 120 and 300.
        if (heightListener != null && getHeight() >= 100) {
            if (getHeight() > lastHeight) {
                lastHeight = getHeight();
                heightListener.onHeightChanged(getHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtil.info("measureHeigth=" + getHeight() + "size=" + View.MeasureSpec.getSize(heightMeasureSpec));

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.info("layoutONN=" + getHeight());

    }

    /**
     * Called from onDraw with the new, larger height in pixels.
     */
    public interface HeightListener {
        public void onHeightChanged(int height);
    }
}
