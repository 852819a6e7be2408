// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper): the pinyin of a Chinese character,
// read from the platform's ICU Han-Latin transliteration.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.util.Locale;

public final class Pinyin {
    private static Transliterator hanToLatin;

    private Pinyin() {
    }

    /** The character's pinyin in capitals without tone ("朝" gives "CHAO"); any other character as it is. */
    public static String toPinyin(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return String.valueOf(c);
        }
        String latin;
        synchronized (Pinyin.class) {
            if (hanToLatin == null) {
                hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            latin = hanToLatin.transliterate(String.valueOf(c));
        }
        return latin.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
    }
}
