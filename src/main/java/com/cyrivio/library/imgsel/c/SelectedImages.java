/*
 * Process-wide static list holding picked images; any code may read or change it.
 */
package com.cyrivio.library.imgsel.c;

import com.cyrivio.library.imgsel.b.Image;

import java.util.ArrayList;

/**
 * @info 保存所选择的图片信息
 */
public class SelectedImages {
    public static ArrayList<Image> selectedImages = new ArrayList<>();
}
