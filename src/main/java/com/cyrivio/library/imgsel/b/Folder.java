/*
 * Serializable image folder holding an identifier, a display name, a cover image and its images.
 */
package com.cyrivio.library.imgsel.b;

import com.cyrivio.myhome.util.log.ErrorReporter;

import java.io.Serializable;
import java.util.List;

/**
 * 图片文件夹
 */
public class Folder implements Serializable {



    public String folderId;
    public String name;
    public Image cover;//封面图片
    public List<Image> images;//当前文件夹中所有图片

    /**
     * 判断两文件夹是否相同
     *
     * @param f
     * @return
     */
    @Override
    public boolean equals(Object f) {


        try {
            Folder other = (Folder) f;
            // Folders are equal when their names match ignoring case; a non-Folder argument is
            // reported and then compared by identity.
            return this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            ErrorReporter.reportWithTag("catch",e,"Folder");
            return super.equals(f);
        }
    }
}
