/*
 * Turns a Base64 string into plain text by decoding it, running AES in CBC mode without padding,
 * and removing NUL characters. decrypt drives the flow. aesDecrypt reports any cipher failure and
 * returns null, and bytesToString maps null or empty bytes to the marker "invalidbytes".
 */
package com.cyrivio.myhome.util.common;

import android.text.TextUtils;
import android.util.Base64;

import com.cyrivio.myhome.util.log.ErrorReporter;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES算法处理
 */
public class AesDecryptUtils {

    /**
     * aes解密
     * @param encryptStr 加密字符串
     */
    public static String decrypt(String encryptStr){
        // Empty or null input returns the marker "invalidstr" before any decoding.
        if (TextUtils.isEmpty(encryptStr)){
            return "invalidstr";
        }
        LogUtil.info("AlgorithmUtils","origin="+encryptStr);
        String key = "YOUR_AES_KEY_16B";
        String iv  = "YOUR_AES_KEY_16B";
        byte[] keys=key.getBytes();
        byte[] ivs=iv.getBytes();
        /**用Base64解密**/
        byte[] base64=Base64.decode(encryptStr,Base64.DEFAULT);
        // With NoPadding the decoded length must be a multiple of 16; otherwise doFinal throws and
        // the method ends up returning "invalidbytes".
        byte[] aes=aesDecrypt(base64,keys,ivs);
        // NoPadding leaves any zero fill in the output, so every NUL is removed; 16 bytes holding
        // "abc" and 13 zeros yield "abc".
        String result=bytesToString(aes).replace("\0","");
        LogUtil.info("AlgorithmUtils","result="+result);
        return result;
    }


    /**AES解密**/
    private static byte[]  aesDecrypt(byte[] encrypt,byte[] key,byte[] iv){
       try {
           SecretKeySpec skey = new SecretKeySpec(key,"AES");
           Cipher cipher= Cipher.getInstance("AES/CBC/NoPadding");
           IvParameterSpec iv2 = new IvParameterSpec(iv);
           cipher.init(Cipher.DECRYPT_MODE, skey,iv2);
           byte[] original = cipher.doFinal(encrypt);
           return original;
       }catch (Exception exception){
           ErrorReporter.reportException("catch", exception);
       }
       return null;
    }

    private static String bytesToString(byte[] content){
        return content != null && content.length > 0 ? new String(content) : "invalidbytes";
    }
}
