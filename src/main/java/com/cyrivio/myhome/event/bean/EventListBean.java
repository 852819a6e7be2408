package com.cyrivio.myhome.event.bean;

import com.cyrivio.myhome.life.bean.CommentListBean;

/**
 * A page of the event list ("/activity/list"). It has the shape of a feed page: data.data holds
 * the events as CommentListBean.Data rows, which is how the list's click listeners read them.
 */
public class EventListBean extends CommentListBean {
}
