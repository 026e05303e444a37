/*
 * Picks an app storage root and makes sure directory paths exist. getAppFileRootFilePath prefers
 * the app-specific external files directory when external storage reports mounted, and otherwise
 * uses internal storage.
 */
package com.zendarel.library.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PCFileUtils {

    public static boolean hasSDCardMounted() {
        String state = Environment.getExternalStorageState();
        if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 获取应用文件根目录
     *
     * @return 文件根目录，context为空时返回null
     */
    public static File getAppFileRootFilePath(Context context) {
        File internalCachePath = null;
        if (context == null) {
            return internalCachePath;
        }

        if (hasSDCardMounted()) {
            internalCachePath = context.getExternalFilesDir("");
        } else {
            internalCachePath = context.getFilesDir();
        }

        return internalCachePath;
    }

    public static boolean hasExistFileDir(String filePath) {
        // Empty strings and the literal "null" in any case count as empty here.
        if (PCTextUtils.isStringEmpty(filePath)) {
            return false;
        }

        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            // Returns the result of mkdirs, so false if creation fails; a path that already
            // exists, even a plain file, returns true.
            return fileDir.mkdirs();
        }

        return true;
    }

}
