/*
 * Draws the scanner overlay on top of the camera preview: a darkened mask around the framing rect
 * from CameraManager, four L-shaped corner marks, a scan-line bitmap that steps down the frame,
 * and dots for candidate result points. Points arrive through addPossibleResultPoint into a set
 * that onDraw swaps out on each draw. New points are shown large, and the previous draw's points
 * small and faded. Styling and scan frame sizing come from XML attributes, some of which are
 * written into static CameraManager fields. While shouldLoop is true and no result bitmap is set,
 * each draw schedules a partial redraw of the frame area.
 */
package com.cyrivio.library.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.library.zxing.ScannerDimens;
import com.cyrivio.library.zxing.camera.CameraManager;
import com.cyrivio.myhome.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the scan line animation and result points.
 */
@NBSInstrumented
public final class ViewfinderView extends View {
  private int frameColor;
  /**
   * Corner marks are measured in pixels: each corner is a bar cornerThickness wide and
   * cornerLength long along both edges.
   */
  private int cornerThickness;
  private int cornerLength;
  /**
   * When false, onDraw stops scheduling redraws and the scan line is drawn transparent.
   * setShouldLoop does not invalidate, so a change shows only at the next draw.
   */
  private boolean shouldLoop = true;

  /**
   * 每次扫描线移动的距离
   */
  private int scanLineSpeed;
  /**
   * Top of the 9-pixel scan strip in canvas coordinates; 0 means not yet placed, and drawScanLine
   * then moves it to frame.top.
   */
  private int scanLineY;
  private Bitmap scanLightBitmap;
  /**
   * 是否展示可能的点
   */
  private boolean showResultPoints;

  /**
   * Milliseconds between animation redraws, which gives about 12 frames per second.
   */
  private static final long ANIMATION_DELAY = 80L;

  private final Paint paint;
  private final int maskColor;
  private final int resultColor;
  private final int possibleResultColor;
  /**
   * Points gathered since the last draw; onDraw replaces it with a fresh set before drawing the
   * old one.
   */
  private Collection<ResultPoint> possibleResultPoints;
  /**
   * Points drawn large on the previous draw, redrawn faded on this one; null when that draw had
   * none.
   */
  private Collection<ResultPoint> lastPossibleResultPoints;


  /**
   * When non-null, the overlay shows this bitmap inside the frame instead of the corners, scan
   * line and points, and stops rescheduling redraws.
   */
  private Bitmap resultBitmap;

  // This constructor is used when the class is built from an XML resource.
  public ViewfinderView(Context context, AttributeSet attrs) {
    this(context, attrs,-1);
  }

  /**
   * Loads the colors and the default scan-light bitmap, then applies the XML attributes, which may
   * replace that bitmap.
   */
  public ViewfinderView(Context context,AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    this.paint = new Paint();
    Resources resources = getResources();
    maskColor = resources.getColor(R.color.viewfinder_mask);
    resultColor = resources.getColor(R.color.result_view);
    possibleResultColor = resources.getColor(R.color.possible_result_points);
    // Starts empty with room for 5; lastPossibleResultPoints stays null until a draw finds points.
    possibleResultPoints = new HashSet<ResultPoint>(5);
    scanLightBitmap = NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.scan_light);

    loadAttributes(context, attrs);

  }

  public ViewfinderView(Context context) {
    this(context,null);
  }

  private void loadAttributes(Context context, AttributeSet attrs) {
    // The CameraManager fields set here are static, so the last ViewfinderView to load its
    // attributes decides the frame sizing for all. reserveWidth defaults to two thirds of the
    // screen width (1080 px gives 720), and reserveHeight copies it.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
    /*
     * 扫描框的尺寸，未配置时保持默认
     */
    float scanFrameSize = ta.getDimension(R.styleable.ViewfinderView_vfFrameSize, -1);
    // -1 acts as a sentinel, so frameSize keeps its existing value unless vfFrameSize is set.
    if (scanFrameSize != -1) {
      CameraManager.frameSize = (int) scanFrameSize;
    }

    /*
     * 横向预留值，默认为屏幕宽度的 2/3
     */
    CameraManager.reserveWidth = (int) ta.getDimension(R.styleable.ViewfinderView_vfScanWidth, ScannerDimens.screenWidth * 2 / 3);
    /*
     * 纵向预留值与横向相同
     */
    CameraManager.reserveHeight = CameraManager.reserveWidth;

    frameColor = ta.getColor(R.styleable.ViewfinderView_vfCornerColor, Color.parseColor("#0072dd"));
    // The fallbacks 66 and 16 are raw pixels, since getDimension returns its default value
    // unconverted.
    cornerLength = (int) ta.getDimension(R.styleable.ViewfinderView_vfCornerLength, 66);
    cornerThickness = (int) ta.getDimension(R.styleable.ViewfinderView_vfCornerThickness, 16);


    ta.getDrawable(R.styleable.ViewfinderView_vfScanLight);
    // Falls back to the scan_light drawable when vfScanLight is unset.
    scanLightBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), ta.getResourceId(R.styleable.ViewfinderView_vfScanLight,
            R.drawable.scan_light));
    // Pixels the scan line moves per redraw; the default 5 with an 80 ms delay gives about 62 px
    // per second.
    scanLineSpeed = ta.getInt(R.styleable.ViewfinderView_vfScanSpeed, 5);
    // This only controls whether points are painted; onDraw still rotates the point sets when it
    // is false.
    showResultPoints = ta.getBoolean(R.styleable.ViewfinderView_vfScanPoints, true);
    ta.recycle();
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Without a framing rect nothing is drawn and no redraw is scheduled, so the animation waits
    // until something else invalidates the view.
    Rect frame = CameraManager.get().getFramingRect();
    if (frame == null) {
      return;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();

    // Draw the exterior (i.e. outside the framing rect) darkened
    paint.setColor(resultBitmap != null ? resultColor : maskColor);

    //上下左右，即扫描框的上下左右边界 mask
    canvas.drawRect(0,0, width, frame.top, paint);
    // The side strips and bottom band treat frame.right and frame.bottom as inside the frame,
    // hence the +1. For a frame spanning x 100..400, columns 0..99 and 401..width are masked.
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);

    if (resultBitmap != null) {
      // Draw the opaque result bitmap over the scanning rectangle
      paint.setAlpha(255);
      canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
    } else {

      //绘制框的四个角
      drawCornerFrame(canvas,frame);

      //绘制扫描线
      drawScanLine(canvas,frame);

      // Both sets are captured before the swap, so points added after it go into the fresh set and
      // appear on the next draw.
      Collection<ResultPoint> currentPossible = possibleResultPoints;
      Collection<ResultPoint> currentLast = lastPossibleResultPoints;
      // A draw with no new points clears the faded set, so a point is visible for at most two
      // draws: first large, then small.
      if (currentPossible.isEmpty()) {
        lastPossibleResultPoints = null;
      } else {
        possibleResultPoints = new HashSet<ResultPoint>(5);
        lastPossibleResultPoints = currentPossible;
        paint.setAlpha(255);
        paint.setColor(possibleResultColor);
        if (showResultPoints){
          for (ResultPoint point : currentPossible) {
            // Point coordinates are taken as relative to the frame's top-left corner.
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
          }
        }
      }
      if (currentLast != null) {
        // Half alpha (127 of 255) and a 3 px radius mark the previous draw's points.
        paint.setAlpha(127);
        paint.setColor(possibleResultColor);
        if (showResultPoints){
          for (ResultPoint point : currentLast) {
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
          }
        }
      }

      // Request another update at the animation interval, but only repaint the framing area,
      // not the entire viewfinder mask.
      //指定了刷新区域
      if (shouldLoop){
        // Invalidates only the frame rectangle, so the mask outside is not repainted on each tick.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
      }
    }
  }

    /**
     * Advances scanLineY by scanLineSpeed on each call and wraps it to frame.top once it reaches
     * frame.bottom - 9, which keeps the 9-pixel strip inside the frame. With top 100, bottom 400
     * and speed 5, the first call yields 105, and the call that finds 395 resets it to 100.
     */
    private void drawScanLine(Canvas canvas, Rect frame) {

        if (scanLineY == 0){
          scanLineY = frame.top;
        }
        if (scanLineY >= frame.bottom - 9 ){
            scanLineY = frame.top;
        }else {
            scanLineY += scanLineSpeed;
        }
        Rect rect = new Rect(frame.left, scanLineY, frame.right, scanLineY+9);
        if (!shouldLoop) {
            // A fully transparent color hides the bitmap, since drawBitmap applies the paint's
            // alpha. Otherwise the paint keeps the alpha of frameColor, which drawCornerFrame set
            // just before.
            paint.setColor(0x00000000);
        }
        // A null source rect stretches the whole bitmap into the strip.
        canvas.drawBitmap(scanLightBitmap, null, rect, paint);
    }

  /**
   * Each corner is two filled rectangles meeting at the frame corner: one cornerThickness wide and
   * cornerLength tall, the other cornerLength wide and cornerThickness tall. With 16 and 66, the
   * top-left pair covers (left, top)-(left+16, top+66) and (left, top)-(left+66, top+16). The FILL
   * style stays set on the shared paint for later draws.
   */
  private void drawCornerFrame(Canvas canvas, Rect frame) {
    paint.setColor(frameColor);
    paint.setStyle(Paint.Style.FILL);
    int corLen = cornerLength;
    int thickness = cornerThickness;

    //左上角横角
    canvas.drawRect(frame.left,frame.top,frame.left + thickness,frame.top + corLen,paint);
    //左上角纵角
    canvas.drawRect(frame.left,frame.top,frame.left + corLen, frame.top + thickness,paint);

    //右上角横角
    canvas.drawRect(frame.right - thickness,frame.top,frame.right, frame.top + corLen,paint);
    //右上角纵角
    canvas.drawRect(frame.right - corLen,frame.top,frame.right,frame.top + thickness,paint);

    //左下角横角
    canvas.drawRect(frame.left,frame.bottom - corLen,frame.left + thickness,  frame.bottom,paint);
    //左下角纵角
    canvas.drawRect(frame.left,frame.bottom - thickness,frame.left + corLen,frame.bottom,paint);

    //右下角横角
    canvas.drawRect(frame.right - thickness, frame.bottom - corLen ,frame.right, frame.bottom,paint);
    //右下角纵角
    canvas.drawRect(frame.right - corLen,frame.bottom - thickness ,frame.right, frame.bottom,paint);
  }

  public void clearResultBitmap() {
    // Invalidating right away brings back the corners, scan line and redraw loop on the next draw.
    resultBitmap = null;
    invalidate();
  }

  public void addPossibleResultPoint(ResultPoint point) {
    // ResultPoint equality is by coordinates, so the set stores a repeated point once; it is drawn
    // at the next onDraw.
    possibleResultPoints.add(point);
  }

  public void setShouldLoop(boolean shouldLoop) {
    this.shouldLoop = shouldLoop;
  }
}
