package com.cyrivio.myhome.bean;

/**
 * 动态详情
 */
public class LifeDynamicBean {
}
