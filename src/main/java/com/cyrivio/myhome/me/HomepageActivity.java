package com.cyrivio.myhome.me;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.fragment.BrandFragment;
import com.cyrivio.myhome.view.image.ImageViewer;

/**
 * A user's homepage in the first layout (the likers list, quariza://myhome links of the older
 * router): the brand page BrandFragment shown for "user_id". The page's picture viewer hides the
 * bars while it is up (HomepageImageViewerListener).
 */
public class HomepageActivity extends BaseActivity {

    ImmersionBar immersionBar;
    private BrandFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        ((ImageViewer) findViewById(R.id.imageViewer)).setListener(new HomepageImageViewerListener(this));
        fragment = (BrandFragment) getSupportFragmentManager().findFragmentById(R.id.frameHomepage);
        if (fragment == null) {
            fragment = new BrandFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameHomepage, fragment).commit();
        }
    }

    /** The page's views exist now: it is pointed at the user to show. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportFragmentManager().executePendingTransactions();
        fragment.setUserId(getIntent().getStringExtra("user_id"));
    }
}
