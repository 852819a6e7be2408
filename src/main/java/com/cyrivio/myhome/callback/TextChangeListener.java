/*
 * Callback forwarding text-change details in TextWatcher's start, before and count form.
 */
package com.cyrivio.myhome.callback;

public interface TextChangeListener {
    // 内容变化监听
    void onTextChanged(CharSequence s, int start, int before, int count);
}
