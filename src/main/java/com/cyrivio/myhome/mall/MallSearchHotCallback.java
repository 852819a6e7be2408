/*
 * Sets the mall search box hint to the hot-search keyword when it passes
 * ValidationUtils.isNotNullOrPlaceholder, and falls back to hint_search_product2 otherwise.
 * Nothing happens while searchView is null.
 */
package com.cyrivio.myhome.mall;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.feed.SocialPresenter;

class MallSearchHotCallback implements SocialPresenter.SearchHotCallback {
  final MallActivity activity;

  MallSearchHotCallback(MallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSearchHot(String keyword) {
    if (activity.searchView != null) {
      if (ValidationUtils.isNotNullOrPlaceholder(keyword)) {
        activity.searchView.setHint(keyword);
      } else {
        activity.searchView.setHint(R.string.hint_search_product2);
      }
    }
  }
}
