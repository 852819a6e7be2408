/*
 * Circle-crops a picture through CircleCropTransform, then paints a stroked ring of borderWidth
 * pixels in borderColor over the edge of the crop.
 */
package com.cyrivio.myhome.util.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation: the centre square cut to a circle, with a ring of the given width (px) and
 * colour around it (bordered avatars).
 */
public class BorderTransformation extends BitmapTransformation {

    private final CircleCropTransform circle;
    private final float borderWidth;
    private final int borderColor;

    public BorderTransformation(Context context, float borderWidth, int borderColor) {
        super(context);
        this.circle = new CircleCropTransform(context);
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        Bitmap result = circle.transform(pool, source, outWidth, outHeight);
        // Canvas can draw only on a mutable bitmap, so an immutable crop is first copied into a
        // mutable ARGB_8888 one.
        if (!result.isMutable()) {
            result = result.copy(Bitmap.Config.ARGB_8888, true);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        float r = result.getWidth() / 2f;
        // The stroke is centred on its path, so the radius is reduced by half a stroke: a 100px
        // crop with a 4px border is drawn at radius 48, and the line covers 46 to 50.
        new Canvas(result).drawCircle(r, r, r - borderWidth / 2f, paint);
        return result;
    }

    @Override
    public String getId() {
        // Width and colour are part of the id, so Glide caches each border style separately.
        return "com.cyrivio.myhome.util.transform.BorderTransformation(width=" + borderWidth + ", color=" + borderColor + ")";
    }
}
