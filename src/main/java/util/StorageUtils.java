/*
 * Groups static helpers for external storage: the mount state, the free space measured against a
 * 10 MB minimum, and creation of the album folder under the current user's directory. It also
 * decodes a bitmap from a file path, formats byte counts as B, KB or MB, and deletes files or
 * whole directory trees. The methods share no state beyond the two constants.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.selvevan.musicstore.MSApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 与存储相关的功能类
 */
public class StorageUtils {
    /*最少剩余空间10M*/
    private static final long MIN_FREE_SPACE = 10 * 1024 * 1024;
    public static final String ALBUM_DIR = "album/";

    /**
     * 判断SDCard是否存在
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡剩余空间
     */
    public static long getAvailableSize() {
        // Free space is the number of available blocks times the block size, computed in long. For
        // example, 2,560 blocks × 4,096 bytes = 10,485,760 bytes, exactly the minimum, which
        // hasEnoughSpace accepts because it compares with >=. If StatFs throws a RuntimeException,
        // size stays 0, so hasEnoughSpace reports false.
        long size = 0l;
        String storageDirectory = Environment.getExternalStorageDirectory().toString();
        try {
            StatFs statfs = new StatFs(storageDirectory);
            long blocks = statfs.getAvailableBlocks();
            long blockSize = statfs.getBlockSize();
            size = blocks * blockSize;
        } catch (RuntimeException ex) {
        }
        return size;
    }

    public static boolean hasEnoughSpace() {
        return getAvailableSize() >= MIN_FREE_SPACE;
    }

    /**
     * 判断sdcard是否已挂在
     */
    public static boolean isSdCardMounted() {
        if (Environment.getExternalStorageState().equals(
               Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    //创建专辑目录
    public static void createAlbumDir() throws IOException {
        // ALBUM_DIR is appended straight onto the user directory string. That string must
        // therefore end with a path separator, or "album" is glued onto the last name.
        final File albumDir = new File(MSApp.getInstance().getUserDirectory() + ALBUM_DIR);
        if (!albumDir.exists() || !albumDir.isDirectory())
            albumDir.mkdirs();
    }

    public static Bitmap decodeBitmap(String path){
        Bitmap bm = null;
        try {
            // A missing or unreadable file ends in the IOException branch, and decodeStream
            // returns null for data it cannot decode. Either way the caller gets null and must
            // check for it.
            FileInputStream is = new FileInputStream(path);
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }


    /**
     * 格式化文件大小
     */
    public static String formatSize(long size) {
        String result = null;
        // Integer division chooses the unit, and only the MB branch keeps decimals. For example,
        // 1,572,864 gives "1.5MB", 1,048,576 gives "1MB" because "#.##" drops trailing zeros,
        // 2,047 gives "1KB" because it truncates, and 1,023 gives "1023B".
        if (size / (1024 * 1024) > 0) {
            float temp = (float) size / (1024 * 1024);
            DecimalFormat df = new DecimalFormat("#.##");
            result = df.format(temp) + "MB";

        } else if (size / 1024 > 0) {
            result = (size / 1024) + "KB";
        } else
            result = size + "B";
        return result;
    }

    /**
     * Deletes the specified file or directory and all its children.
     *
     * @param file the file or directory to be deleted
     * @return true if and only if the file or directory
     * is successfully deleted, false otherwise
     */
    public static boolean deleteRecursively(File file) {
        // Children are deleted first because a directory that still has entries cannot be deleted.
        // The &= keeps going through the remaining children after one fails, but the whole call
        // still returns false. A path that does not exist also returns false. Once a directory is
        // deleted, isFile() is false, so nothing is deleted twice.
        boolean result = true;
        if (file.exists()) {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    result &= deleteRecursively(child);
                }
                result &= file.delete();
            }
            if (file.isFile()) {
                result &= file.delete();
            }
            if (!result) {
                Log.e(null, "Delete failed;");
            }
        } else {
            Log.e(null, "File does not exist.");
            result = false;
        }
        return result;
    }

}
