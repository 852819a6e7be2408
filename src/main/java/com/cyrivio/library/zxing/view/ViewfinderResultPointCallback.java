package com.cyrivio.library.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Forwards possible result points found while decoding to the {@link ViewfinderView}.
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

  private final ViewfinderView view;

  public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
    this.view = viewfinderView;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    // Only queues the point, which is shown on the view's next scheduled redraw.
    view.addPossibleResultPoint(point);
  }

}
