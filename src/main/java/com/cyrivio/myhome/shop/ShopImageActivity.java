/*
 * Shows the store's photo addresses from the "data" extra in a two-column grid, with the photo
 * count in the title. Taps go to the item click listener, which is given this activity.
 */
package com.cyrivio.myhome.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.shop.adapter.ImageAdapter;

import java.util.ArrayList;

/**
 * 门店图集: the store's photos ("data", the list of image addresses) in two columns; a tap opens
 * them all in the image preview at the tapped one.
 */
public class ShopImageActivity extends BaseActivity {
    Context context = this;
    /**
     * Package-private, within reach of the helper classes built with this activity; never null
     * after onCreate.
     */
    ArrayList<String> imageUrls;

    @Override
    public int getLayout() {
        return R.layout.activity_shop_image;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // The extra is cast unchecked to a list of strings. A missing extra becomes an empty list,
        // so the title reads 0 and the grid stays empty.
        imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("data");
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        setTitleText(getString(R.string.store_images, imageUrls.size()));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        RecyclerView imageList = (RecyclerView) findViewById(R.id.recyclerView);
        imageList.setLayoutManager(new GridLayoutManager(this, 2));
        imageList.addItemDecoration(new ShopImageSectionDecoration(this));
        ImageAdapter adapter = new ImageAdapter(R.layout.item_shop_image, imageUrls);
        imageList.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShopImageItemClickListener(this));
    }
}
