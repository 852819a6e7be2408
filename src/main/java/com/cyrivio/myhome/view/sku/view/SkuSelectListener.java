package com.cyrivio.myhome.view.sku.view;

import com.cyrivio.myhome.view.sku.bean.Sku;
import com.cyrivio.myhome.view.sku.bean.SkuAttribute;

/**
 * Told what the user picks in a {@link SkuSelectScrollView}.
 */
public interface SkuSelectListener {

    /** A value was picked, but not yet one of every spec. */
    void onAttributeSelected(SkuAttribute attribute);

    /** A picked value was picked again, which clears it. */
    void onAttributeUnselected(SkuAttribute attribute);

    /** One value of every spec is picked: the SKU they make. */
    void onSkuSelected(Sku sku);

    default void onSkuSelected(Sku sku, int quantity) {
    }

    default void onSkuQuantityChanged(Sku sku, int quantity) {
    }
}
