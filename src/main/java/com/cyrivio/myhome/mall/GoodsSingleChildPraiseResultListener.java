/*
 * Receives the praise result for a row clicked in GoodsSingleChildClickListener. onResult always
 * re-enables the view disabled on click, whatever the outcome. Only on success does it flip the
 * bean's Is_thumbed between 0 and 1, so the next click sends the new state.
 */
package com.cyrivio.myhome.mall;

import android.view.View;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class GoodsSingleChildPraiseResultListener implements ThumbsUpPresenter.ThumbsUpListener {
        final GoodsSingleChildClickListener outer;
        final View view;
        final CommentListBean.Data dynamics;

        GoodsSingleChildPraiseResultListener(GoodsSingleChildClickListener outer, View view, CommentListBean.Data dynamics) {
          this.outer = outer;
          this.view = view;
          this.dynamics = dynamics;
        }

        @Override
        public void onResult(boolean state) {
          view.setEnabled(true);
          if (state) {
            if (dynamics.getIs_thumbed() == 0) {
              dynamics.setIs_thumbed(1);
            } else {
              dynamics.setIs_thumbed(0);
            }
          }
        }
      }
