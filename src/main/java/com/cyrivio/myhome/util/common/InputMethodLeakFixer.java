/*
 * Clears view references that the InputMethodManager holds in internal fields when those views
 * belong to destContext, so that context can be garbage-collected. It reads three fields in turn
 * through reflection, nulls each one whose View has destContext as its context, and stops at the
 * first View that comes from another context. A null context or a missing manager returns at once.
 */
package com.cyrivio.myhome.util.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 修复输入法造成内存泄漏问题
 */
public class InputMethodLeakFixer {

    public static void fixInputMethodLeak(Context destContext) {
        if (null == destContext) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        if (null == imm) {
            return;
        }

        // The names are looked up on the manager's runtime class; a name it does not declare
        // throws, the catch logs it, and the loop moves on to the next name.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                Field f = imm.getClass().getDeclaredField(param);
                // setAccessible lets get and set reach non-public fields.
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                Object obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) {// 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null);// 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
                        LogUtil.info("FixLeakUtils",
                                "fixInputMethodManagerLeak break, context is not suitable, get_context="
                                        + v_get.getContext() + " dest_context=" + destContext);
                        break;
                    }
                }
            } catch (Throwable t) {
                LogUtil.warn(t.toString());
            }
        }
    }
}
