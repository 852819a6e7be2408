/*
 * Adds no members to BaseBean; it only gives that type its own name.
 */
package com.cyrivio.myhome.bean;

public class WXPaySycReturnBean extends BaseBean {
}
