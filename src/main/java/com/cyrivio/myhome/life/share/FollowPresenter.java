/*
 * Wraps a RelationPresenter, handing it this object as its view callback, and relays follow and
 * unfollow results to the FollowListener passed to the most recent follow call. Only one listener
 * is held, so a newer call replaces the one that a pending result would reach.
 */
package com.cyrivio.myhome.life.share;

import android.widget.TextView;

import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.me.presenter.RelationPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;

import java.util.ArrayList;

/**
 * 关注帮助类
 */
public class FollowPresenter implements ViewCallbacks.FansView {

    public interface FollowListener {
        //是否成功，提示信息
        void onFollowResult(boolean result, String message);
        //是否成功，提示信息
        void onUnfollowResult(boolean result, String message);
    }

    private RelationPresenter followHelper;
    private TextView tvFollow;
    private int type;//操作
    private FollowListener listener;

    public FollowPresenter(TextView tv) {
        tvFollow = tv;
        followHelper = new RelationPresenter(this);
    }

    /**
     * 关注和取关
     * @param userId 用户ID
     * @param type 0/1代表关注, 其他值代表取关
     */
    public void follow(String userId, int type, FollowListener listener) {
        // Types 0 and 1 both follow; any other value, such as 2 or -1, unfollows.
        if (type == 0 || type == 1) {
            this.type = type;
            followHelper.follow(userId);
            this.listener = listener;
        } else {
            followHelper.unfollow(userId);
            this.type = type;
            this.listener = listener;
        }
    }

    /**
     * 设置关注结果
     * 接口回调
     */
    @Override
    public void setFollowResult(boolean result, String message) {
        if (result) {
            if (listener != null) {
                // On success the listener receives a fixed success text instead of the message it
                // was given.
                listener.onFollowResult(true,"关注成功");
            }
        } else if (listener != null) {
            listener.onFollowResult(false,message);
        }
    }

    /**
     * 取关的设置结果
     * 接口回调
     */
    @Override
    public void setUnfollowResult(boolean result, String message) {
        // A failed unfollow is not passed on, so the listener hears only of successes.
        if (result) {
            if (listener != null) {
                listener.onUnfollowResult(true,message);
            }
        }
    }

    /**
     * 设置粉丝列表
     * 空接口
     */
    @Override
    public void setFansList(int showSuccess, ArrayList<RelationBean> list, int skin) {
    }
}
