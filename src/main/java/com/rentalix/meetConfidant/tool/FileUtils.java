/*
 * Static helpers that read an asset or the last non-blank line of a file, look up a mipmap id by
 * name, and return the public pictures path. Both readers print any error and return an empty
 * string.
 */
package com.rentalix.meetConfidant.tool;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;

public class FileUtils {
    /**
     * 读Asset文件
     * @param act
     * @param name
     * @return
     */
    public static String readAsset(Context act, String name) {
        try (InputStream is = act.getAssets().open(name)) {
            // The buffer size comes from available(); the bytes are decoded as UTF-8 and trimmed,
            // and any error yields an empty string.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String result = new String(buffer, "utf-8").trim();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 读文件最后一行
     * @param path
     * @return
     */
    public static String readLastLine(String path) {
        String lastLine = "";
        try (FileReader fileReader = new FileReader(path);
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            String tempString = null;
            // Keeps the trimmed text of the latest non-blank line. For the lines "a", "b", "  "
            // the result is "b"; an empty or all-blank file gives an empty string.
            while ((tempString = bufferedReader.readLine()) != null) {
                if(!tempString.trim().equals("")) {
                    lastLine = tempString.trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return lastLine;
    }

    /**
     * 获取本地内置图标资源id
     * @param context
     * @param resName
     * @return
     */
    public static int getMipmapResId(Context context, String resName){
        // getIdentifier returns 0 when the app package has no mipmap with that name.
        return context.getResources().getIdentifier(resName, "mipmap", context.getPackageName());
    }

    public static String getPicturesDir(){
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        return dir;
    }
}
