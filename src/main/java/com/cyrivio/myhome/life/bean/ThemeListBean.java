package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

/**
 * Reply of a page of the themes list (feed type 2).
 */
public class ThemeListBean extends BaseBean {
    private List<ThemeTopBean.Data> data;

    public List<ThemeTopBean.Data> getData() {
        return data;
    }

    public void setData(List<ThemeTopBean.Data> data) {
        this.data = data;
    }
}
