/*
 * Picks the selected product rows out of a cart list, returned either as order SKU entries or as
 * the cart beans themselves.
 */
package com.cyrivio.myhome.mall.helper;

import com.cyrivio.myhome.bean.PostMyOrderBean;
import com.cyrivio.myhome.mall.bean.CartBean;

import java.util.ArrayList;

public class CartItemFilter {

    /**
     * 获取选中商品的id
     *
     * @param cartList list of {@link CartBean}
     */
    public static ArrayList<PostMyOrderBean.SKUInfo> getSkuInfos(final ArrayList<CartBean> cartList) {
        ArrayList<PostMyOrderBean.SKUInfo> skuInfos = new ArrayList<PostMyOrderBean.SKUInfo>();
        for (CartBean bean : cartList) {
            // A row qualifies only with itemType 0 and btnStatus 1; both methods use the same
            // test, so their results line up index by index.
            if (bean.getItemType() == 0 && bean.getBtnStatus() == 1) {
                // Each SKU entry carries the bean id and quantity; input order is kept, and an
                // empty list gives an empty result.
                skuInfos.add(new PostMyOrderBean.SKUInfo(bean.getId(), bean.getQuantity()));
            }
        }
        return skuInfos;
    }

    /**
     * Returns the same bean objects, not copies, so edits to them show in the cart list.
     */
    public static ArrayList<CartBean> getSelectedItems(final ArrayList<CartBean> cartBeans) {
        ArrayList<CartBean> newList = new ArrayList<CartBean>();
        {
            for (CartBean bean : cartBeans) {
                if (bean.getItemType() == 0 && bean.getBtnStatus() == 1) {
                    newList.add(bean);
                }
            }
        }
        return newList;
    }

}
