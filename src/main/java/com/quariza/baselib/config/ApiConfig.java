package com.quariza.baselib.config;

/**
 * The Config of API.
 */

public class ApiConfig {

    /**
     * Not final, so it can be reassigned at runtime.
     */
    public static String BASE_URL = "https://api.mall.example";
}
