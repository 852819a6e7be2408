package com.cyrivio.myhome.callback;

/**
 * Description : 加载listener
 */

public interface RefreshListener {

    // 下拉刷新监听
    void onRefresh();
}
