/*
 * Turns entries of the form "image,eventType" into EmoticonEntity objects. Each key is the image
 * part converted to a URI by the given ImageBase.Scheme.
 */
package com.cyrivio.myhome.emoji;

import android.text.TextUtils;

import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.ArrayList;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.utils.imageloader.ImageBase;

/**
 * 表情解析
 */
public class EmoticonParser {

    /**
     * 解析表情数据，每项以逗号分隔为两段
     */
    public static ArrayList<EmoticonEntity> parseEmoticons(String[] emoticonInfos, ImageBase.Scheme emoticonType) {
        try {
            ArrayList<EmoticonEntity> emoticons = new ArrayList<>();
            // Blank or null entries are skipped. A null array, or a null scheme reaching toUri,
            // throws here and is caught, so the caller gets null instead of a partial list.
            for (int i = 0; i < emoticonInfos.length; i++) {
                if (!TextUtils.isEmpty(emoticonInfos[i])) {
                    String[] strings = emoticonInfos[i].trim().toString().split(",");
                    // An entry must split into exactly two parts. "a,b,c" gives three and "a,"
                    // gives one, because split drops trailing empty strings, so both are skipped.
                    if (strings == null || strings.length != 2)
                        continue;
                    String key = null;
                    if (emoticonType == ImageBase.Scheme.DRAWABLE) {
                        // For drawables, the last dot and everything after it are removed, so
                        // "smile.png" becomes the URI of "smile" and "a.b.png" that of "a.b".
                        if (strings[0].contains(".")) {
                            key = emoticonType.toUri(strings[0].substring(0, strings[0].lastIndexOf(".")));
                        } else {
                            key = emoticonType.toUri(strings[0]);
                        }
                    } else {
                        key = emoticonType.toUri(strings[0]);
                    }
                    String eventType = strings[1];
                    EmoticonEntity e = new EmoticonEntity(key, eventType);
                    emoticons.add(e);
                }
            }
            return emoticons;
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "parseXhsData");
        }
        return null;
    }



}
