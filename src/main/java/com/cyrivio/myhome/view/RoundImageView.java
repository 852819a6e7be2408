/*
 * Draws an image clipped to a rectangle whose four corners each take their own radius from XML
 * attributes. loadAttributes reads the radii once during construction. buildClipPath and
 * buildBorderPath rebuild the inherited clipPath and borderPath from the current width and height.
 * Both clamp every radius to half the shorter side and add a clockwise rounded rectangle.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.cyrivio.myhome.R;

@Deprecated
public class RoundImageView extends AbsRoundImageView {
	private float topLeftRadius;
	private float topRightRadius;
	private float bottomRightRadius;
	private float bottomLeftRadius;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadAttributes(attrs);
	}

	@Override
	protected void loadAttributes(AttributeSet attrs) {
		super.loadAttributes(attrs);
		// Without attributes, as with the one-argument constructor, every radius stays 0 and the
		// corners are square.
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);

			// Styleable entries are read by position: 1 is top-left, 3 top-right, 2 bottom-right
			// and 0 bottom-left. A missing entry yields 0.
			topLeftRadius = a.getDimension(1, 0);
			topRightRadius = a.getDimension(3, 0);
			bottomRightRadius = a.getDimension(2, 0);
			bottomLeftRadius = a.getDimension(0, 0);

			a.recycle();
		}
	}

	@Override
	protected void buildClipPath() {
		// Reset first so each rebuild replaces the old outline instead of adding a second shape.
		clipPath.reset();

		int width = getWidth();
		int height = getHeight();

		// Each radius is limited to half of the shorter side
		float topLeft = Math.min(topLeftRadius, 0.5f * Math.min(width, height));
		// The clamped value is kept in a local, so the fields keep the configured radii for
		// later, larger sizes.
		float topRight = Math.min(topRightRadius, 0.5f * Math.min(width, height));
		float bottomRight = Math.min(bottomRightRadius, 0.5f * Math.min(width, height));
		float bottomLeft = Math.min(bottomLeftRadius, 0.5f * Math.min(width, height));

		RectF rect = new RectF(0, 0, width, height);
		// addRoundRect takes x and y radius pairs clockwise from top-left, so each corner repeats
		// its radius to get a circular arc. For a 100 by 60 view with a top-left radius of 40, the
		// clamp gives 30.
		float[] radii = new float[]{topLeft, topLeft,
				topRight, topRight,
				bottomRight, bottomRight,
				bottomLeft, bottomLeft};

		clipPath.addRoundRect(rect, radii, Path.Direction.CW);
	}

	@Override
	protected void buildBorderPath() {
		borderPath.reset();
		// The border outline is inset on every side by 0.35 of the border width. A 10 px border on
		// a 100 by 60 view gives the rectangle 3.5, 3.5, 96.5, 56.5, while the radii are still
		// clamped from the full size.
		float halfBorderWidth = borderWidth * 0.35f;

		int width = getWidth();
		int height = getHeight();

		float topLeft = Math.min(topLeftRadius, 0.5f * Math.min(width, height));
		float topRight = Math.min(topRightRadius, 0.5f * Math.min(width, height));
		float bottomRight = Math.min(bottomRightRadius, 0.5f * Math.min(width, height));
		float bottomLeft = Math.min(bottomLeftRadius, 0.5f * Math.min(width, height));

		RectF rect = new RectF(halfBorderWidth, halfBorderWidth,
				width - halfBorderWidth, height - halfBorderWidth);
		float[] radii = new float[]{topLeft, topLeft,
				topRight, topRight,
				bottomRight, bottomRight,
				bottomLeft, bottomLeft};
		borderPath.addRoundRect(rect, radii, Path.Direction.CW);
	}
}
