/*
 * Returns text after a URL's first '?', else an empty string.
 */
package com.quariza.baselib.util;

public class UrlUtils {

    public static String getQuery(String url){
        int index = url.indexOf("?");
        if(index!=-1){
            return url.substring(index+1);
        }
        return "";
    }
}
