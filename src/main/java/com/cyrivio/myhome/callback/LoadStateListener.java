package com.cyrivio.myhome.callback;

/**
 * Description : 数据加载状态监听
 */

public interface LoadStateListener {

    // 开始加载数据
    void onPrepare();

    // 加载成功
    void onFinish();

    // 加载失败或取消
    void onCancel();
}
