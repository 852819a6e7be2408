package com.cyrivio.myhome.callback;

/**
 * Description : View尺寸变化监听
 */

public interface SizeChangeListener {
    // 仅用于大小变化时调用
    void onSizeChanged(int width, int height);
}
