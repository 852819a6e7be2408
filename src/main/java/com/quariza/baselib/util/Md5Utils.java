/*
 * Hashes the string's bytes in the platform default charset with MD5 and writes the 16-byte digest
 * as 32 lowercase hex characters, or returns an empty string if MD5 is unavailable.
 */
package com.quariza.baselib.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(content.getBytes());
            byte[] result = digest.digest();
            int l = result.length;

            StringBuilder sb = new StringBuilder(2 * l);

            for (int i = 0; i < l; ++i) {
                // Masking with 0xF0 before shifting keeps a negative byte from sign-extending, so
                // 0xAB gives 'a' then 'b'.
                sb.append(Character.forDigit((result[i] & 0xF0) >> 4, 16));
                sb.append(Character.forDigit(result[i] & 0xF, 16));
            }

            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            return "";
        }

    }
}
