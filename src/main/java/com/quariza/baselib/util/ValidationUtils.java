/*
 * Static checks on strings: emptiness, placeholders, phone numbers, passwords, usernames, http
 * URLs, positive integers and character counts. Every check returns false for null or empty input
 * and does not throw.
 */
package com.quariza.baselib.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class ValidationUtils {

    private static Pattern PHONE_PATTERN = Pattern.compile("^\\d{11}$");
    /**
     * Accepts 6 to 16 letters and digits; the lookaheads reject strings that are all digits or all
     * letters, so "abc123" passes and "123456" fails.
     */
    private static Pattern PASSWORD_PATTERN = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
    // 表情规则匹配
    private static Pattern EMOJI_PATTERN = Pattern
            .compile("^([\ud83c\udf00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]|[\u4e00-\u9fa5a-zA-Z0-9_-])+$");
    // 用户名规则
    private static Pattern USERNAME_PATTERN = Pattern.compile("^[\u4e00-\u9fa5a-zA-Z0-9_-]+$");

    /** Not null or empty. */
    public static boolean isNotEmpty(String string) {
        return !TextUtils.isEmpty(string);
    }

    /** Checks if the string provided matches phone number pattern. */
    public static boolean isPhoneNumber(String string) {
        // \d matches only ASCII digits here, so exactly eleven of them are required, such as
        // "13800000000".
        return !TextUtils.isEmpty(string) && PHONE_PATTERN.matcher(string).matches();
    }

    /** Length between 6 and 20. */
    public static boolean isValidLength(String string) {
        return !TextUtils.isEmpty(string) && string.length() >= 6 && string.length() <= 20;
    }

    public static boolean isLongerThanFour(String str) {
        return !TextUtils.isEmpty(str) && str.length() > 4;
    }

    public static boolean isShorterThanTwenty(String str) {
        return !TextUtils.isEmpty(str) && str.length() < 20;
    }

    /**
     * 是否为有效用户名
     */
    public static boolean isUsername(String str) {
        return !TextUtils.isEmpty(str) && USERNAME_PATTERN.matcher(str).matches();
    }

    /**
     * Checks that the string is neither null, empty, nor one of the placeholders
     * "null", "NULL", "[]", "<null>", "<NULL>".
     *
     * @param str
     * @return false if the string is null, empty or a placeholder, else true.
     */
    public static boolean isNotNullOrPlaceholder(String str) {
        // Matching is exact and case-sensitive, so "Null" or " null" counts as real content.
        return !(str == null || "".equals(str) || "null".equals(str)
                || "NULL".equals(str) || "[]".equals(str)
                || "<null>".equals(str) || "<NULL>".equals(str));
    }

    public static boolean isPositiveInteger(String str) {
        if(isNotNullOrPlaceholder(str)){
            try {
                // parseInt accepts a leading '+', so "+5" gives true, while "0", "-3", " 5" and
                // "2147483648" (int overflow) all give false.
                int i = Integer.parseInt(str);
                return i>0;
            }catch (NumberFormatException e){
                return false;
            }
        }else{
            return false;
        }
    }

    public static boolean isHttpUrl(String url){
        return isNotNullOrPlaceholder(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }


    public static int countChineseChars(String pContent) {

        int vInitLen, vCNCharCnt = 0;
        if(TextUtils.isEmpty(pContent)){
            return 0;
        }
        vInitLen = pContent.length();
        vCNCharCnt = vInitLen;
        for (int i = 0; i < pContent.length(); i++) {
            // Counts down from the length once for each character outside the range, so "a中b"
            // gives 3 - 2 = 1; a surrogate pair counts as two non-matching chars.
            if (!Character.toString(pContent.charAt(i)).matches("^[\u4e00-\u9fa5]{1}$")) {
                vCNCharCnt--;
            }
        }
        return vCNCharCnt;
    }


    /**
     * 判断字符串是否只由emoji表情、汉字、字母、数字、下划线和连字符组成
     * @param str 源字符串
     * @return 只含上述字符返回true，其他返回false
     */
    public static boolean isEmojiText(String str) {
        // Empty input returns false before matching, and the pattern's trailing + also needs at
        // least one character.
        if(TextUtils.isEmpty(str)){
            return false;
        }
        return EMOJI_PATTERN.matcher(str).matches();
    }
}
