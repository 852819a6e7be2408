package com.cyrivio.myhome.mall;

/**
 * Shows the refresh indicator before starting the load, so it is visible during loading.
 */
class ProductAccessRecordsActivity$3 implements Runnable {
    final ProductAccessRecordsActivity this$0;

    ProductAccessRecordsActivity$3(ProductAccessRecordsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.refreshLayout.setRefreshing(true);
        this.this$0.presenter.loadProductHistory(true);
    }
}
