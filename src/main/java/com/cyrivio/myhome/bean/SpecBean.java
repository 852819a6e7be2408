/*
 * Holds one product specification. Only the item title is exposed, and SkuBean.getStyle reads it.
 */
package com.cyrivio.myhome.bean;

import java.io.Serializable;

public class SpecBean implements Serializable {

	private String specId;
	private String specTitle;
	private String specItemId;
	private String specItemTitle;
	
	public String getSpecItemTitle() {
		return this.specItemTitle;
	}  
}
