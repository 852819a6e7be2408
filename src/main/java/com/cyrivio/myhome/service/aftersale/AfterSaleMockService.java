/*
 * Builds a fixed list of after-sale rows and hands it straight to the view, with no network call.
 * The params passed to notifyMessage are ignored. The rows use three constructor shapes, keyed by
 * a first int of 1, 2 or 3. Form 1 takes a number string and an int. Form 2 takes image, title,
 * price, spec, quantity and a status line. Form 3 takes the int alone.
 */
package com.cyrivio.myhome.service.aftersale;

import com.cyrivio.myhome.bean.AfterSaleBean;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.presenter.BaseRequest;

import java.util.ArrayList;

public class AfterSaleMockService extends BaseRequest {
    private ViewCallbacks.AfterSaleView execute;

    public AfterSaleMockService(ViewCallbacks.AfterSaleView execute) {
        this.execute = execute;
    }

    @Override
    public void notifyMessage(String... params) {
        // The view receives the rows in insertion order: a 1-row, three 2-rows, a 3-row, a 1-row
        // and a 2-row.
        ArrayList<AfterSaleBean> dataList = new ArrayList<>();
        dataList.add(new AfterSaleBean(1, "34872342742", 1));
        dataList.add(new AfterSaleBean(2, "", "EVE LOM经典洁颜霜 洁面卸妆膏平衡肤质清洁去黑头", "2000", "单人贵妃椅 高级灰 1.2*3.4*4.5m", 1, "【上海市】由虹桥集散中心发往杭州xxx区"));
        dataList.add(new AfterSaleBean(2, "http://pic.mall.example/production/5c4fce3cb71f1d71dd8e16bdd97f3d9d.jpg?x-oss-process=style/web_product_list", "Ginger Brown 曲线餐边柜2", "2000", "单人贵妃椅 高级灰 1.2*3.4*4.5m", 1, "【上海市】由虹桥集散中心发往杭州xxx区"));
        dataList.add(new AfterSaleBean(2, "http://pic.mall.example/production/5c4fce3cb71f1d71dd8e16bdd97f3d9d.jpg?x-oss-process=style/web_product_list", "Ginger Brown 曲线餐边柜3", "2000", "单人贵妃椅 高级灰 1.2*3.4*4.5m", 1, "【上海市】由虹桥集散中心发往杭州xxx区"));
        dataList.add(new AfterSaleBean(3));
        dataList.add(new AfterSaleBean(1, "34872342742", 2));
        dataList.add(new AfterSaleBean(2, "http://pic.mall.example/production/5c4fce3cb71f1d71dd8e16bdd97f3d9d.jpg?x-oss-process=style/web_product_list", "Ginger Brown 曲线餐边柜4", "2000", "单人贵妃椅 高级灰 1.2*3.4*4.5m", 1, "【上海市】由虹桥集散中心发往杭州xxx区"));
        // Delivered on the calling thread, so setContent has run before notifyMessage returns.
        execute.setContent(dataList);
    }
}
