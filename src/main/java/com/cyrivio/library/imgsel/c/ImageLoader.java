/*
 * Loads an image path into an ImageView; Serializable so implementations can travel in extras.
 */
package com.cyrivio.library.imgsel.c;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
