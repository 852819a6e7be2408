package com.cyrivio.myhome.emoji;

import android.text.TextUtils;

import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.ArrayList;

/**
 * 表情解析
 */
public class EmoticonParser {

    /**
     * 解析表情数据，每项以逗号分隔为两段
     */
    public static ArrayList<sj.keyboard.a.a_2> parseEmoticons(String[] emoticonInfos, sj.keyboard.c.a.a_2.a_3 emoticonType) {
        // Any exception, including a null array, is reported and null is returned. Callers must
        // handle both null and an empty list.
        try {
            ArrayList<sj.keyboard.a.a_2> emoticons = new ArrayList<>();
            for (int i = 0; i < emoticonInfos.length; i++) {
                if (!TextUtils.isEmpty(emoticonInfos[i])) {
                    String[] strings = emoticonInfos[i].trim().toString().split(",");
                    // split drops trailing empty strings, so "smile," has one part and is skipped,
                    // as is "a,b,c".
                    if (strings == null || strings.length != 2)
                        continue;
                    String key = null;
                    if (emoticonType == sj.keyboard.c.a.a_2.a_3.DRAWABLE) {
                        // For DRAWABLE, the text after the last dot is dropped, so "smile.png"
                        // becomes "smile".
                        if (strings[0].contains(".")) {
                            key = emoticonType.b(strings[0].substring(0, strings[0].lastIndexOf(".")));
                        } else {
                            key = emoticonType.b(strings[0]);
                        }
                    } else {
                        key = emoticonType.b(strings[0]);
                    }
                    String eventType = strings[1];
                    sj.keyboard.a.a_2 e = new sj.keyboard.a.a_2(key, eventType);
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
