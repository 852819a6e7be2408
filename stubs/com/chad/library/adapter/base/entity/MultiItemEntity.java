// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 2.9.x, support library: an item that names its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The view type of this item's row, as registered with addItemType. */
    int getItemType();
}
