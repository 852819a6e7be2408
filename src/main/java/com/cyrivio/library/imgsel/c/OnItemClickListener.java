/*
 * Callback receiving the clicked position and its Folder.
 */
package com.cyrivio.library.imgsel.c;

import com.cyrivio.library.imgsel.b.Folder;

public interface OnItemClickListener {
    void onItemClick(int position, Folder folder);
}
