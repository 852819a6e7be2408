package com.cyrivio.myhome.life.follow;

import android.widget.TextView;

import com.cyrivio.myhome.life.share.FollowPresenter;

/**
 * The name the article and topic lists give FollowPresenter: follows (state 0 or 1) or unfollows
 * (any other state) a user and reports the outcome through {@link FollowResultListener}.
 */
public class FollowTextPresenter extends FollowPresenter {

    public interface FollowResultListener {
        void onFollowed(boolean result, String message);

        void onUnfollowed(boolean result, String message);
    }

    public FollowTextPresenter(TextView tv) {
        super(tv);
    }

    /**
     * @param userId   the user to follow or unfollow
     * @param state    the row's follow state before the tap: 0/1 follow, other values unfollow
     * @param listener gets the outcome
     */
    public void load(String userId, int state, FollowResultListener listener) {
        follow(userId, state, new ResultForwarder(listener));
    }

    /** Hands FollowPresenter's results to a FollowResultListener. */
    private static final class ResultForwarder implements FollowListener {
        private final FollowResultListener listener;

        ResultForwarder(FollowResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFollowResult(boolean result, String message) {
            if (listener != null) {
                listener.onFollowed(result, message);
            }
        }

        @Override
        public void onUnfollowResult(boolean result, String message) {
            if (listener != null) {
                listener.onUnfollowed(result, message);
            }
        }
    }
}
