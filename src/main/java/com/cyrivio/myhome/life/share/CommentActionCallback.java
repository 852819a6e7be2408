package com.cyrivio.myhome.life.share;

/**
 * 评论操作回调
 */
public interface CommentActionCallback {

    /**
     * 评论操作结果反馈
     * @param action 1:复制；2:删除；3:举报
     * @param result 是否成功
     */
    void onActionResult(int action, boolean result);
}
