package com.cyrivio.myhome.me;

import android.os.Bundle;
import android.text.TextUtils;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.HomepageBean;
import com.cyrivio.myhome.fragment.BrandV2Fragment;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.me.presenter.UserProfilePresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;

import java.util.ArrayList;

/**
 * A user's homepage (ActivityNavigator, /profile links, the me tab's own page): the brand page
 * (BrandV2Fragment, with its goods tab HpContentFragment and its moments) shown for "user_id", or
 * for the user named "user_name" (an @mention), whose id is looked up first.
 */
public class HomepageV2Activity extends BaseActivity implements ViewCallbacks.UserInfoView {

    private BrandV2Fragment fragment;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_v2);
        userId = getIntent().getStringExtra("user_id");
        fragment = (BrandV2Fragment) getSupportFragmentManager().findFragmentById(R.id.frameHomepage);
        if (fragment == null) {
            fragment = new BrandV2Fragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameHomepage, fragment).commit();
        }
    }

    /** The page's views exist now: it is pointed at the user to show. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportFragmentManager().executePendingTransactions();
        String name = getIntent().getStringExtra("user_name");
        if (ValidationUtils.isNotNullOrPlaceholder(userId)) {
            fragment.setUserId(userId);
        } else if (!TextUtils.isEmpty(name)) {
            new UserProfilePresenter(this).request(3, name.startsWith("@") ? name.substring(1) : name);
        } else {
            fragment.setUserId(null);
        }
    }

    @Override
    public void setUserId(String id) {
        userId = id;
        fragment.setUserId(id);
    }

    @Override
    public void setInfo(UserInfo bean) {
    }

    @Override
    public void setContent(int page, int total, ArrayList<HomepageBean> list, String otherType) {
    }
}
