/*
 * Draws the source through a bitmap shader into a rounded rectangle inset by margin on every side,
 * on a bitmap the size of the source. Because the shader is not shifted, the margin trims the
 * picture's edge rather than shrinking the picture. The constructor converts the dp radius and
 * margin to pixels using the screen density, and radii() picks from cornerType which corners get
 * that radius.
 */
package com.cyrivio.myhome.util.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation: rounded corners (radius in dp) on the chosen corners, inside a margin (dp).
 */
public class ImageTransformer extends BitmapTransformation {

    /** Which corners are rounded. */
    public enum CornerType {
        /**
         * Each value names the corners that get the radius; the other corners stay square.
         */
        ALL, TOP, BOTTOM, LEFT, RIGHT, DIAGONAL_FROM_TOP_LEFT, DIAGONAL_FROM_TOP_RIGHT
    }

    private final float radius;
    private final float margin;
    private final CornerType cornerType;

    public ImageTransformer(Context context, int radiusDp, int marginDp, CornerType cornerType) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // With density 3, a radiusDp of 4 becomes 12 px.
        this.radius = radiusDp * density;
        this.margin = marginDp * density;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A 6 px margin on a 300x200 source gives the rectangle from 6,6 to 294,194.
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        float[] radii = radii();
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    /** Corner radii as Path wants them: top-left, top-right, bottom-right, bottom-left (x and y each). */
    private float[] radii() {
        float r = radius;
        float tl = 0, tr = 0, br = 0, bl = 0;
        switch (cornerType) {
            case ALL: tl = tr = br = bl = r; break;
            case TOP: tl = tr = r; break;
            case BOTTOM: br = bl = r; break;
            case LEFT: tl = bl = r; break;
            case RIGHT: tr = br = r; break;
            case DIAGONAL_FROM_TOP_LEFT: tl = br = r; break;
            case DIAGONAL_FROM_TOP_RIGHT: tr = bl = r; break;
            default: break;
        }
        // Each corner takes two equal values, the x radius and then the y radius, so rounded
        // corners are circular arcs; DIAGONAL_FROM_TOP_LEFT gives r,r,0,0,r,r,0,0.
        return new float[]{tl, tl, tr, tr, br, br, bl, bl};
    }

    @Override
    public String getId() {
        // Radius, margin and cornerType are part of the id, so Glide caches each setting
        // separately.
        return "com.cyrivio.myhome.util.transform.ImageTransformer(radius=" + radius + ", margin=" + margin
                + ", cornerType=" + cornerType + ")";
    }
}
