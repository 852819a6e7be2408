package com.cyrivio.myhome.mall;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.feed.SocialPresenter;

class MallCategoryActivity$5 implements SocialPresenter.SearchHotCallback {
    final MallCategoryActivity this$0;

    MallCategoryActivity$5(MallCategoryActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSearchHot(String hotStr) {
        // Does nothing if the search field is null.
        if (this.this$0.etSearch != null) {
            // Falls back to the fixed hint when the hot word fails the placeholder check.
            if (ValidationUtils.isNotNullOrPlaceholder(hotStr)) {
                this.this$0.etSearch.setHint(hotStr);
            } else {
                this.this$0.etSearch.setHint(R.string.hint_search_product2);
            }
        }
    }
}
