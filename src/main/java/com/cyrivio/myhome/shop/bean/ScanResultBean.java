package com.cyrivio.myhome.shop.bean;

/**
 * The data of a store scan (mall/misc/scan), handed to the scan screen as it came.
 */
public class ScanResultBean {
}
