/*
 * On a successful praise result, flips the bean's Is_thumbed between 0 and 1; a failed result
 * leaves it unchanged. Unlike the child-click result listener, it holds no view to re-enable.
 */
package com.cyrivio.myhome.mall;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class GoodsSingleOnPraiseResultListener implements ThumbsUpPresenter.ThumbsUpListener {
      final GoodsSingleOnPraiseListener outer;
      final CommentListBean.Data dynamics;

      GoodsSingleOnPraiseResultListener(GoodsSingleOnPraiseListener outer, CommentListBean.Data dynamics) {
        this.outer = outer;
        this.dynamics = dynamics;
      }

      @Override
      public void onResult(boolean state) {
        if (state) {
          if (dynamics.getIs_thumbed() == 0) {
            dynamics.setIs_thumbed(1);
          } else {
            dynamics.setIs_thumbed(0);
          }
        }
      }
    }
