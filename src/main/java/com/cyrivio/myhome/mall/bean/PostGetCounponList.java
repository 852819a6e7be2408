/*
 * Extends BaseBean with one settable list of PostMyOrderBean.SKUInfo entries, kept in the msuInfo
 * field.
 */
package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.bean.PostMyOrderBean;

import java.util.List;

public class PostGetCounponList extends BaseBean{
    private List<PostMyOrderBean.SKUInfo> msuInfo;

    public List<PostMyOrderBean.SKUInfo> getMsuInfo() {
        return msuInfo;
    }

    public void setMsuInfo(List<PostMyOrderBean.SKUInfo> msuInfo) {
        this.msuInfo = msuInfo;
    }
}
