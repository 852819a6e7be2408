/*
 * Static checks that classify an OkHttp MediaType as text-like, plus a helper that extracts a
 * charset name. Each check returns false instead of throwing when the type or the part it inspects
 * is null. isTextMediaType ORs the specific checks together.
 */
package com.quariza.baselib.http.mediatype;

import okhttp3.MediaType;

import java.nio.charset.Charset;

/**
 * Checks for text-like media types.
 */
public class MediaTypes {

    public static boolean isTextMediaType(MediaType mediaType) {
        if (mediaType == null || mediaType.type() == null) return false;
        // A top-level type of exactly "text" matches, as does any subtype containing a keyword,
        // e.g. "application/vnd.api+json" through "json" or "image/svg+xml" through "xml".
        return isTextType(mediaType)
                || isPlainText(mediaType)
                || isJson(mediaType)
                || isFormUrlEncoded(mediaType)
                || isHtml(mediaType)
                || isXml(mediaType);
    }

    public static boolean isTextType(MediaType mediaType) {
        if (mediaType == null || mediaType.type() == null) return false;
        return mediaType.type().equals("text");
    }

    public static boolean isPlainText(MediaType mediaType) {
        if (mediaType == null || mediaType.subtype() == null) return false;
        // Subtype checks lowercase first and match substrings, so "PLAIN" or "x-plain" also count.
        return mediaType.subtype().toLowerCase().contains("plain");
    }

    public static boolean isJson(MediaType mediaType) {
        if (mediaType == null || mediaType.subtype() == null) return false;
        return mediaType.subtype().toLowerCase().contains("json");
    }

    public static boolean isXml(MediaType mediaType) {
        if (mediaType == null || mediaType.subtype() == null) return false;
        return mediaType.subtype().toLowerCase().contains("xml");
    }

    public static boolean isHtml(MediaType mediaType) {
        if (mediaType == null || mediaType.subtype() == null) return false;
        return mediaType.subtype().toLowerCase().contains("html");
    }

    public static boolean isFormUrlEncoded(MediaType mediaType) {
        if (mediaType == null || mediaType.subtype() == null) return false;
        return mediaType.subtype().toLowerCase().contains("x-www-form-urlencoded");
    }

    /**
     * When a "[" exists, returns the text between the first "[" and the final character, e.g.
     * "x[UTF-8]" gives "UTF-8"; otherwise it returns the whole toString() value. A null charset
     * throws NullPointerException.
     */
    public static String charsetName(Charset charset){
        String cs = charset.toString();
        int s = cs.indexOf("[");
        if(s ==-1){
            return cs;
        }
        return cs.substring(s+1,cs.length()-1);
    }
}
