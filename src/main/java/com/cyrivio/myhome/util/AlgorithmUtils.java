/*
 * Decrypts a Base64 string with AES in CBC mode without padding, turns the plaintext into a String
 * and strips NUL characters. decrypt chains Base64 decoding, aesDecrypt and bytesToString; a
 * failure inside aesDecrypt yields null, which bytesToString maps to a marker string instead of
 * throwing.
 */
package com.cyrivio.myhome.util;

import com.cyrivio.myhome.util.common.LogUtil;
import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AlgorithmUtils {
    public static String decrypt(String src)
    {
        if(TextUtils.isEmpty(src))
        {
            // Null or empty input returns a marker string without decrypting.
            return "invalidstr";
        }

        LogUtil.info("AlgorithmUtils","origin="+src);
        // the same value serves as key and IV
        String key="YOUR_AES_KEY_16B";
        String res = bytesToString(aesDecrypt(Base64.decode(src, Base64.DEFAULT),(key).getBytes(),(key).getBytes()));
        String res2 = res.replace("\0","");
        LogUtil.info("AlgorithmUtils","result="+res2);
        return res2;
    }

    private static byte[] aesDecrypt(byte[] src, byte[] key, byte[] iv) {
        byte[] ret = null;

        try{
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            // With NoPadding, doFinal throws unless the input length is a multiple of the 16-byte
            // AES block; the exception is caught, logged, and null is returned.
            ret = cipher.doFinal(src);
        }catch (Exception e)
        {
            LogUtil.info("AlgorithmUtils","AES Decrypt:"+e.toString());
        }

        return ret;
    }

    private static String bytesToString(byte[] bytes){
        if(bytes == null || bytes.length<=0)
        {
            return "invalidbytes";
        }
        // Decodes with the platform default charset.
        return new String(bytes);
    }

}
