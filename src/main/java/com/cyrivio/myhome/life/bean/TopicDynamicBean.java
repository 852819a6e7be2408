package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.bean.LifeActiveDetailsBean;

import java.util.List;

/**
 * Reply of a page of the moments posted under a topic.
 */
public class TopicDynamicBean extends BaseBean {
    private List<LifeActiveDetailsBean> data;

    public List<LifeActiveDetailsBean> getData() {
        return data;
    }

    public void setData(List<LifeActiveDetailsBean> data) {
        this.data = data;
    }
}
