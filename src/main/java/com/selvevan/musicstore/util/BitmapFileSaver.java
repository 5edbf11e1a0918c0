/*
 * Writes a bitmap to a file path as JPEG at quality 90 and creates missing parent folders first.
 * It reports the result as a boolean, and I/O failures are printed and become false instead of
 * being thrown.
 */
package com.selvevan.musicstore.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileSaver {

    /**
     * 将图片以 JPEG 保存到 path，父目录不存在时先创建
     */
    public static boolean save(Bitmap bitmap, String path) {
        // A null bitmap is rejected before any folder or file is created.
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
