/*
 * Callback that passes a single new checked state to its listener.
 */
package com.cyrivio.myhome.callback;

public interface CheckedChangeListener {
    // 状态变化监听
    void onCheckedChanged(boolean isChecked);
}
