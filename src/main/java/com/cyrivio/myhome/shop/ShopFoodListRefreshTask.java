/*
 * Runnable that shows the refresh indicator and then disables the refresh layout, so no further
 * refresh can be started from it.
 */
package com.cyrivio.myhome.shop;

class ShopFoodListRefreshTask implements Runnable {
    final ShopFoodListActivity activity;

    ShopFoodListRefreshTask(ShopFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.refreshLayout.setEnabled(false);
    }
}
