/*
 * Selection callbacks: onSelect gets the tapped position and image, onSelectionChanged the new
 * count.
 */
package com.cyrivio.library.imgsel.c;

import com.cyrivio.library.imgsel.b.Image;

/**
 *  选择图片的接口
 */

public interface OnSelectionListener {

    int onSelect(int position, Image image);

    void onSelectionChanged(int count, Image image);
}
