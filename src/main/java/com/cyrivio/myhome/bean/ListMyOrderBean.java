/*
 * Holds one package-private TopBean field, null until same-package code assigns it.
 */
package com.cyrivio.myhome.bean;

public class ListMyOrderBean {

    MyOrderListItemBean.TopBean topBean;
}
