/*
 * Receives the trending search text from SocialPresenter and shows it as the hint of the
 * activity's search box, falling back to a fixed string resource.
 */
package com.cyrivio.myhome.mall;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.feed.SocialPresenter;

class MallCategorySearchHotCallback implements SocialPresenter.SearchHotCallback {
    final MallCategoryActivity activity;

    MallCategorySearchHotCallback(MallCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchHot(String hotStr) {
        // The hint is left alone entirely when the search field is not yet bound.
        if (activity.etSearch != null) {
            if (ValidationUtils.isNotNullOrPlaceholder(hotStr)) {
                activity.etSearch.setHint(hotStr);
            } else {
                activity.etSearch.setHint(R.string.hint_search_product2);
            }
        }
    }
}
