package com.cyrivio.myhome.callback;

/**
 * Description : RecyclerView滑动并停留后监听
 */

public interface ScrollPageListener {

    // RecyclerView滑动监听
    void onScrolled(int dx, int dy);

    // 获取滑动后显示的item位置
    void onPageSelected2(int position);
}
