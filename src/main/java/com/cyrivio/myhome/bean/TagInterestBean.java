package com.cyrivio.myhome.bean;

/**
 * One interest tag of user/user_tags_list. No screen reads its fields yet.
 */
public class TagInterestBean {
}
