/*
 * Draws a circular progress indicator in a square area: a track arc spanning totalAngle degrees,
 * with a progress arc spanning progressAngle on top, both starting at startAngle. The constructor
 * reads the styled attributes and then builds the paints. onSizeChanged computes the square, the
 * arc rectangles and the progress colour or gradient, and onDraw rotates the canvas and draws the
 * arcs. setProgress maps a value from 0 to 100 to an angle, then either redraws at once or starts
 * a ValueAnimator that rewrites progressAngle on each frame. Double-ring mode draws two thin rings
 * around a smaller progress arc.
 */
package com.cyrivio.myhome.life.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.LogUtil;

/**
 * 圆形进度条: 背景跑道 + 实际进度，可选属性动画、渐变色和双层效果
 */

public class CircleProgress extends View {

    private Paint progressPaint, bgPaint;
    private Paint outerPaint, innerPaint;
    protected PointF center;    //中心点
    protected RectF bounds;     //外接矩形
    protected float strokeWidth;  //画笔宽度
    protected float totalAngle;   //总角度
    protected float progressAngle;  //当前进度角度
    protected boolean animated;  //是否有动画效果
    protected int animDuration = 1000;
    /**
     * Kept so that a new setProgress call can cancel the running animation first; otherwise two
     * animators would write progressAngle on every frame.
     */
    private ValueAnimator progressAnimator; //当前进度动画

    private int bgColor;
    private int progressColor;
    private int gradientStartColor;
    private boolean roundCap;   //线条是否带圆角
    protected boolean gradient; //是否采用渐变色
    protected boolean filled; //是否填充
    private boolean doubleRing; //是否是双层
    private float outerStrokeWidth;//双层效果外层线条宽度
    private int outerColor; //双层效果外层线条颜色
    private float innerStrokeWidth;//双层效果内层的宽度
    private int innerColor; //双层效果内层颜色
    protected int width;
    protected int height;
    private RectF progressRect; //双层时进度圆弧的外接矩形
    private RectF innerTrackRect;//画双层时内层第二圆的外接矩形
    private int startAngle;//开始画进度的位置

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // readAttributes must run before init, because the paints are built from the colours,
        // widths and flags it reads.
        readAttributes(context, attrs);
        init();
    }

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        //读取attrs文件中声明的一些属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        bgColor = typedArray.getColor(0, Color.GRAY);
        progressColor = typedArray.getColor(3, Color.DKGRAY);
        gradientStartColor = typedArray.getColor(2, Color.DKGRAY);
        totalAngle = typedArray.getInteger(11, 360);
        strokeWidth = typedArray.getDimension(13, 10f);
        progressAngle = typedArray.getInteger(1, 0);
        startAngle = typedArray.getInteger(12, -90);
        animated = typedArray.getBoolean(14, true);
        gradient = typedArray.getBoolean(15, false);
        roundCap = typedArray.getBoolean(8, true);
        filled = typedArray.getBoolean(10, false);
        doubleRing = typedArray.getBoolean(9, false);

        outerStrokeWidth = typedArray.getDimension(7, 2);
        outerColor = typedArray.getColor(4, Color.GRAY);
        innerStrokeWidth = typedArray.getDimension(5, 2);
        innerColor = typedArray.getColor(6, Color.DKGRAY);

        typedArray.recycle();
        // Out-of-range values fall back instead of being clamped: a total of 400 or -10 becomes
        // 360, while 0 through 359 is kept.
        totalAngle = totalAngle >= 0 && totalAngle < 360 ? totalAngle : 360;
        // A starting progress outside [0, totalAngle] becomes totalAngle, so -5 on a 270-degree
        // track shows the full 270-degree arc.
        progressAngle = progressAngle <= totalAngle && progressAngle >= 0 ? progressAngle : totalAngle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //注意干活，在size决定时，需要更新的。
        updateBounds();
    }

    /**
     * Must run after init, because it sets the colour or shader on progressPaint. onDraw depends
     * on center and the rectangles built here.
     */
    protected void updateBounds() {

        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // The drawing area is a square of the smaller side, anchored at the top-left: 300 by 200
        // gives 200 by 200 and a center of (100, 100). Integer division drops the half, so a side
        // of 101 gives 50.
        if (width > height) {
            width = height;
        } else {
            height = width;
        }

        //找到中点就可以计算出其他位置
        center = new PointF(width / 2, height / 2);

        //减去描边的宽度
        //外接矩形
        bounds = new RectF(0 + strokeWidth, 0 + strokeWidth, width - strokeWidth, height - strokeWidth);
        // A stroke is centred on its path, so insetting by strokeWidth leaves half a stroke of
        // margin. In double-ring mode the outer ring uses bounds, the inner ring is inset by the
        // outer width, and the progress arc is inset by the inner width as well.
        if (doubleRing) {
            //更新两圈进度圆的范围
            progressRect = new RectF(0 + strokeWidth + outerStrokeWidth + innerStrokeWidth,
                    0 + strokeWidth + outerStrokeWidth + innerStrokeWidth,
                    width - strokeWidth - outerStrokeWidth - innerStrokeWidth,
                    height - strokeWidth - outerStrokeWidth - innerStrokeWidth);
            innerTrackRect = new RectF(0 + strokeWidth + outerStrokeWidth, 0 + strokeWidth + outerStrokeWidth,
                    width - strokeWidth - outerStrokeWidth, height - strokeWidth - outerStrokeWidth);
        }

        // The gradient runs diagonally across the square, from gradientStartColor at the top-left
        // to progressColor at the bottom-right. It is rebuilt on each size change because it
        // depends on width and height.
        if (gradient) {
            LinearGradient gradient = new LinearGradient(0, 0, width, height, gradientStartColor, progressColor, Shader.TileMode.CLAMP);
            progressPaint.setShader(gradient);
        } else {
            progressPaint.setColor(progressColor);
        }
    }

    protected void init() {
        initProgressPaint();
        initBgPaint();
        initRingPaints();
    }

    protected void initProgressPaint() {
        progressPaint = new Paint();
        applyPaintStyle(progressPaint, filled, roundCap);
    }

    protected void initBgPaint() {
        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        //item直接公用
        applyPaintStyle(bgPaint, filled, roundCap);
    }

    protected void initRingPaints() {
        if (doubleRing) {
            outerPaint = new Paint();
            outerPaint.setColor(outerColor);
            outerPaint.setAntiAlias(true);
            outerPaint.setStrokeWidth(outerStrokeWidth);
            outerPaint.setStyle(Paint.Style.STROKE);
            if (roundCap) {
                outerPaint.setStrokeCap(Paint.Cap.ROUND);
            }
            innerPaint = new Paint();
            innerPaint.setColor(innerColor);
            innerPaint.setAntiAlias(true);
            innerPaint.setStrokeWidth(innerStrokeWidth);
            innerPaint.setStyle(Paint.Style.STROKE);
            if (roundCap) {
                innerPaint.setStrokeCap(Paint.Cap.ROUND);
            }
        }
    }

    /**
     * When filled is true the style stays at the Paint default, FILL, so the arcs in onDraw become
     * solid wedges.
     */
    protected void applyPaintStyle(Paint paint, boolean filled, boolean roundCap) {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        if (!filled) {
            paint.setStyle(Paint.Style.STROKE);
        }
        if (roundCap) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    protected void animateProgress(float start, float end) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // The animator's own value is unused and serves only as a clock; interpolate turns each
        // frame's eased fraction into an angle.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1);
        progressAnimator = valueAnimator;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float fraction = animator.getAnimatedFraction();
                // OvershootInterpolator pushes the fraction past 1 near the end, so going from 0
                // to 180 a fraction of 1.1 gives 198. Frames whose angle falls outside [0,
                // totalAngle] are not redrawn.
                progressAngle = interpolate(fraction, (int) start, (int) end);
                if (progressAngle >= 0 && progressAngle <= totalAngle) {
                    invalidate();
                }
            }
        });
        valueAnimator.setInterpolator(new OvershootInterpolator());
        // The duration scales with the distance moved: 0 to 180 on a 360 track with the default
        // 1000 ms gives 500 ms.
        int duration = (int) (animDuration * (Math.abs(end - start) / totalAngle));
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * The result is truncated toward zero: fraction 0.5 from 0 to 90 gives 45, and 0.33 gives 29.
     */
    protected Integer interpolate(float fraction, Integer startValue, Integer endValue) {
        int startInt = startValue;
        return (int) (startInt + fraction * (endValue - startInt));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Needs center from updateBounds. The rotation by startAngle lets every arc start at 0;
        // the default of -90 moves that start from 3 o'clock to the top.
        super.onDraw(canvas);
        //绘制之前需要确定一件事，要旋转一个多少开始画图
        canvas.rotate(startAngle, center.x, center.y);
        //从0 开始画就一起都画 我们计算出来的都是绝对值 我们只需要搞定整个图现在在什么位置就行了。
        if (doubleRing) {
            canvas.drawArc(bounds, 0, totalAngle, false, outerPaint);
            canvas.drawArc(innerTrackRect, 0, totalAngle, false, innerPaint);
        }
        if (doubleRing) {
            // The track is drawn before the progress arc so that the progress covers it.
            canvas.drawArc(progressRect, 0, totalAngle, filled, bgPaint);
            canvas.drawArc(progressRect, 0, progressAngle, filled, progressPaint);
        } else {
            canvas.drawArc(bounds, 0, totalAngle, filled, bgPaint);
            canvas.drawArc(bounds, 0, progressAngle, filled, progressPaint);
        }

    }

    /**
     * 50 on a 270-degree track gives 135. The animation starts from the old angle, not from the
     * old percentage.
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            LogUtil.warn("CircleProgress", "progress range is [0,100]，now is " + progress);
            progress = 0;
        } else if (progress > 100) {
            LogUtil.warn("CircleProgress", "progress range is [0,100]，now is " + progress);
            progress = 100;
        }

        float oldProgress = progressAngle;
        progressAngle = progress / 100 * totalAngle;
        if (animated) {
            animateProgress(oldProgress, progressAngle);
        } else {
            invalidate();
        }
    }
}
