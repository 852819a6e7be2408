package com.cyrivio.myhome.life.follow;

import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

/**
 * The name the article and topic lists give ThumbsUpPresenter: sends a like or takes it back and
 * updates the count and icon; mode 1 or 2 picks the icons as there.
 */
public class PraiseWidget extends ThumbsUpPresenter {

    public interface PraiseListener {
        void onResult(boolean result);
    }

    public PraiseWidget(TextView countView, ImageView iconView) {
        super(countView, iconView);
    }

    /**
     * @param entityId   the liked item
     * @param entityType its type
     * @param praised    the like state before the tap (0 or 1), restored on failure
     * @param userId     the item's author
     */
    public void requestPraise(String entityId, String entityType, int praised, String userId) {
        submitPraise(entityId, entityType, praised, userId);
    }

    public void setPraiseListener(PraiseListener listener) {
        setListener(listener == null ? null : listener::onResult);
    }
}
