/*
 * Hosts the cart list fragment in the container below a title bar whose back button closes the
 * screen.
 */
package com.cyrivio.myhome.mall;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.fragment.CartFragment;

/**
 * 购物车: hosts the cart list ({@link CartFragment}) under a back bar.
 */
public class CartActivity extends BaseActivity {
    CartFragment cartFragment;

    @Override
    public int getLayout() {
        return R.layout.activity_cart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ((TextView) findViewById(R.id.title)).setText(R.string.title_cart);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // On first creation the fragment is added; after a recreation the fragment manager has
        // already restored it, so it is looked up by its container id instead of adding a second
        // copy.
        if (savedInstanceState == null) {
            cartFragment = new CartFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.flCartContainer, cartFragment).commit();
        } else {
            cartFragment = (CartFragment) getSupportFragmentManager().findFragmentById(R.id.flCartContainer);
        }
    }
}
