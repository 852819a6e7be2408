/*
 * Applies alpha, pivot, rotation, scale and translation to a View through an attached zero-length
 * Animation that keeps its transformation, so each frame re-derives one Matrix from the stored
 * fields. getOrCreate keeps one instance per view in a weak map. Transform setters record the
 * view's parent-space bounds, store the value, then have the parent redraw the union of old and
 * new bounds; computeMatrix serves both drawing and that bounds step, so the redraw area matches
 * what is drawn.
 */
package com.raltaria.view.transform;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation {
    /**
     * True when the SDK level, parsed from the Build.VERSION.SDK string, is below 11.
     */
    public static final boolean isPreHoneycomb;
    /**
     * Weak keys let a view be collected along with its entry; values reach the view only through a
     * WeakReference.
     */
    private static final WeakHashMap<View, ViewTransformAnimation> instances;
    private float alpha;
    private final Camera camera;
    private final RectF previousBounds;
    private final RectF tempBounds;
    private float pivotX;
    private float pivotY;
    private boolean hasPivot;
    private float rotationZ;
    private float rotationY;
    private float rotationX;
    private float translationX;
    private float translationY;
    private float scaleX;
    private float scaleY;
    private final Matrix matrix;
    private final WeakReference<View> viewRef;

    static {
        isPreHoneycomb = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
        instances = new WeakHashMap<>();
    }

    public static ViewTransformAnimation getOrCreate(View view) {
        ViewTransformAnimation ani = instances.get(view);
        // A cached instance is reused only while it is still the view's current animation; if
        // another animation replaced it, a fresh one with identity values is attached and earlier
        // settings are lost.
        if (ani == null || ani != view.getAnimation()) {
            ani = new ViewTransformAnimation(view);
            instances.put(view, ani);
        }

        return ani;
    }

    private ViewTransformAnimation(View view) {
        this.camera = new Camera();
        this.previousBounds = new RectF();
        this.tempBounds = new RectF();
        this.matrix = new Matrix();
        this.alpha = 1.0F;
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        // Zero duration plus fill-after keeps the transformation applied after the animation ends,
        // so the view keeps drawing with the current fields.
        this.setDuration(0L);
        this.setFillAfter(true);
        view.setAnimation(this);
        this.viewRef = new WeakReference<>(view);
    }

    public void setAlpha(float value) {
        // Alpha does not move the bounds, so only the view itself is invalidated.
        if (this.alpha != value) {
            this.alpha = value;
            View view = this.viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }

    }

    public void setPivotX(float value) {
        // The first call always proceeds so hasPivot switches from the default centre to an
        // explicit pivot; from then on the other axis uses its stored value (0 unless set), not
        // half the size.
        if (!this.hasPivot || this.pivotX != value) {
            this.captureBounds();
            this.hasPivot = true;
            this.pivotX = value;
            this.invalidateBounds();
        }

    }

    public void setPivotY(float value) {
        if (!this.hasPivot || this.pivotY != value) {
            this.captureBounds();
            this.hasPivot = true;
            this.pivotY = value;
            this.invalidateBounds();
        }

    }

    public void setRotationZ(float value) {
        if (this.rotationZ != value) {
            this.captureBounds();
            this.rotationZ = value;
            this.invalidateBounds();
        }

    }

    public void setRotationY(float value) {
        if (this.rotationY != value) {
            this.captureBounds();
            this.rotationY = value;
            this.invalidateBounds();
        }

    }

    public void setScaleX(float value) {
        if (this.scaleX != value) {
            this.captureBounds();
            this.scaleX = value;
            this.invalidateBounds();
        }

    }

    public void setScaleY(float value) {
        if (this.scaleY != value) {
            this.captureBounds();
            this.scaleY = value;
            this.invalidateBounds();
        }

    }

    public void setTranslationX(float value) {
        if (this.translationX != value) {
            this.captureBounds();
            this.translationX = value;
            this.invalidateBounds();
        }

    }

    public void setTranslationY(float value) {
        if (this.translationY != value) {
            this.captureBounds();
            this.translationY = value;
            this.invalidateBounds();
        }

    }

    private void captureBounds() {
        View view = this.viewRef.get();
        if (view != null) {
            this.computeBounds(this.previousBounds, view);
        }

    }

    private void invalidateBounds() {
        View view = this.viewRef.get();
        if (view != null && view.getParent() != null) {
            RectF bounds = this.tempBounds;
            this.computeBounds(bounds, view);
            // The union covers pixels the view leaves as well as enters; edges then round outward,
            // e.g. 10.4..20.6 becomes 10..21.
            bounds.union(this.previousBounds);
            ((View) view.getParent()).invalidate((int) Math.floor(bounds.left), (int) Math.floor(bounds.top), (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
        }

    }

    private void computeBounds(RectF bounds, View view) {
        bounds.set(0.0F, 0.0F, view.getWidth(), view.getHeight());
        Matrix matrix = this.matrix;
        // computeMatrix only post-multiplies, so the matrix is reset to identity first; mapRect
        // then works in view-local space before the offset moves it into parent coordinates.
        matrix.reset();
        this.computeMatrix(matrix, view);
        matrix.mapRect(bounds);
        bounds.offset(view.getLeft(), view.getTop());
        float left;
        // These swaps keep left <= right and top <= bottom for the union and invalidate calls.
        if (bounds.right < bounds.left) {
            left = bounds.right;
            bounds.right = bounds.left;
            bounds.left = left;
        }

        if (bounds.bottom < bounds.top) {
            left = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = left;
        }

    }

    private void computeMatrix(Matrix matrix, View view) {
        float viewWidth = view.getWidth();
        float viewHeight = view.getHeight();
        float pivotX = this.hasPivot ? this.pivotX : viewWidth / 2.0F;
        float pivotY = this.hasPivot ? this.pivotY : viewHeight / 2.0F;
        float rotationX = this.rotationX;
        float rotationY = this.rotationY;
        float rotationZ = this.rotationZ;
        // Camera rotates about the origin, so the pre and post translations by the pivot make the
        // rotation turn around the pivot instead.
        if (rotationX != 0.0F || rotationY != 0.0F || rotationZ != 0.0F) {
            Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            camera.rotateZ(-rotationZ);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }

        float scaleX = this.scaleX;
        float scaleY = this.scaleY;
        if (scaleX != 1.0F || scaleY != 1.0F) {
            // The shift keeps the pivot fixed: width 100, pivot 50, scale 2 maps 0..100 to 0..200,
            // then -(50/100)*(200-100) = -50 gives -50..150, still centred on 50.
            matrix.postScale(scaleX, scaleY);
            matrix.postTranslate(-(pivotX / viewWidth) * (scaleX * viewWidth - viewWidth), -(pivotY / viewHeight) * (scaleY * viewHeight - viewHeight));
        }

        matrix.postTranslate(this.translationX, this.translationY);
    }

    /**
     * interpolatedTime is ignored, so the result depends only on the stored fields; nothing is
     * applied once the view is collected.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        View view = this.viewRef.get();
        if (view != null) {
            t.setAlpha(this.alpha);
            this.computeMatrix(t.getMatrix(), view);
        }

    }
}
