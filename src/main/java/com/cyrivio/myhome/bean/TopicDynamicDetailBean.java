/*
 * Declares an empty class that has no fields or methods.
 */
package com.cyrivio.myhome.bean;

public class TopicDynamicDetailBean {
}
