/*
 * Holds the two int values, 1 and 0, used for comment essence states.
 */
package com.cyrivio.myhome.life.bean;

public class LifeStatus {
    /**
     * 评论精华状态
     */
    public static final int COMMENT_ESSENCE = 1;    //已经设置精华
    public static final int COMMENT_NO_ESSENCE = 0;    //没有设置精华

}
