/*
 * Enables debug logging when a file named w18h.txt at the external storage root contains a JSON
 * object. The key must be the value AppSettingsHelper.md5 returns for a fixed string, and it must
 * map to "d". A missing, empty or unparsable file leaves logging as it was.
 */
package com.cyrivio.myhome.util.common;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FileConfig {

    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();


    public static void loadConfigFlag() {
        String fileName = externalStoragePath + File.separator + "w18h.txt";
        String content = readFileText(fileName);
        // readFileText returns "" rather than null for a missing file or a read error, so both
        // cases stop here.
        if (content == null || TextUtils.isEmpty(content)) return;
        try {
            JSONObject flagObject = new JSONObject(content);
            if ("d".equals(flagObject.optString(AppSettingsHelper.md5("5.8.0LeadD"))))
                LogUtil.setDebugEnabled(true);
        } catch (JSONException je) {

        }
    }


    //读文件
    private static String readFileText(String fileName) {
        String res = "";
        try {
            File file = new File(fileName);
            if (!file.exists()) return "";
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            res = new String(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {

        }
        // The whole text is trimmed and lowercased before parsing, so a value written as "D" still
        // matches "d". Keys are lowercased too.
        return res.trim().toLowerCase();
    }
}
