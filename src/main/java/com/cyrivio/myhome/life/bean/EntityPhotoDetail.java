/*
 * Serializable, read-only width and height of a photo; both are 0 unless filled.
 */
package com.cyrivio.myhome.life.bean;

import java.io.Serializable;

public class EntityPhotoDetail  implements Serializable {

    private int width;
    private int height;

    public int getWidth(){
        return width;
    }

    public int getHeight(){
        return height;
    }
}
