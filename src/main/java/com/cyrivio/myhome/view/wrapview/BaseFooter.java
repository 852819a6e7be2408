/*
 * Base for a footer drawn in the strip a drag reveals: the host passes the drag state through
 * setState and the revealed region on each draw through updateRegion, which subclasses extend to
 * paint.
 */
package com.cyrivio.myhome.view.wrapview;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract  class BaseFooter {

	public static final int STATE_IDLE = 12;

	public static final int STATE_IS_DRAGING = 10;

	protected int state;
	protected RectF footerRegion;
	protected int color;

	/**
	 * Sets the region the footer occupies; subclasses draw into it.
	 */
	public  void updateRegion(Canvas canvas,
												  float regionX,
												  float regionY,
												  float regionWidth,
												  float regionHeight){
		if(footerRegion==null){
			throw new  NullPointerException("footerRegion is null, should be initialize in constructor");
		}
		// RectF.set takes left, top, right and bottom, so the width and height arguments become
		// the right and bottom edges.
		footerRegion.set(regionX, regionY, regionWidth, regionHeight);

	}

	public abstract boolean isPastThreshold(float offsetX);

	public void setState(int state) {
		this.state = state;
	}
}
