/*
 * Runnable that starts a refresh of the access records: it turns the spinner on, then has the
 * presenter load product history, passing true.
 */
package com.cyrivio.myhome.mall;

class ProductAccessRecordsRefreshStarter implements Runnable {
    final ProductAccessRecordsActivity screen;

    ProductAccessRecordsRefreshStarter(ProductAccessRecordsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.refreshLayout.setRefreshing(true);
        screen.presenter.loadProductHistory(true);
    }
}
