package com.cyrivio.myhome.view.ielse;

import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcherUtils {

    /** One picture per URL, the URL being both its thumbnail and its big picture. */
    public static List<ImageInfo> toImageInfos(List<String> urls) {
        List<ImageInfo> infos = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                infos.add(info);
            }
        }
        return infos;
    }
}
