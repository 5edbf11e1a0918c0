/*
 * Small file helpers: the path of the app's private files directory, a null-tolerant existence
 * check, and createFile, which creates an empty file along with any missing parent directories.
 */
package com.selvevan.musicstore.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getPath();
    }

    public static boolean fileExists(File file) {
        return (file != null) ? file.exists() : false;
    }

    public static boolean createFile(String filename, boolean overwrite) {
        boolean isCreate = false;
        DebugLog.debug(AppConfig.logTag, "filename" + filename);
        if (!StringUtil.isEmpty(filename)) {
            File file = new File(filename);
            boolean exists = fileExists(file);
            // An existing directory, or an existing file when overwrite is false, makes the method
            // return false; with overwrite, the file is deleted and recreated.
            if (exists && file.isDirectory()) {
            } else {
                if (exists) {
                    if (overwrite)
                        file.delete();
                    else
                        return isCreate;
                }
                File dirs = file.getParentFile();
                if (dirs != null)
                    dirs.mkdirs();
                try {
                    // An IOException is swallowed and leaves the result false, as does a file that
                    // still exists.
                    isCreate = file.createNewFile();
                } catch (IOException e) {
                }
            }
        }

        return isCreate;
    }
}
