// Stand-in for the view snapshot library (com.snapshot.view): a snapshot of a view.
package com.snapshot.view.core;

import android.graphics.Bitmap;

public class SnapshotResult {
    private final Bitmap image;

    public SnapshotResult(Bitmap image) {
        this.image = image;
    }

    /** The view as drawn, at its size. */
    public Bitmap getImage() {
        return image;
    }
}
