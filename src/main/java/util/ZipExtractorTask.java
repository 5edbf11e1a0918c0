/*
 * Unpacks a zip archive on a background thread into a per-item folder under the directory
 * MSApp.getAlbumDirectory returns, then records and announces the result. doInBackground runs
 * extractAll, which copies each file entry through copyStream into a ProgressOutputStream. That
 * stream adds to the shared extractedBytes count and publishes progress. onPostExecute then calls
 * onExtracted on the main thread. On success, onExtracted marks subfolders with .nomedia, deletes
 * the archive, sets the item's download flag for the current user and broadcasts type 2. A zero
 * byte count instead broadcasts type 9 and keeps the archive.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.support.http.pojo.UserPojo;

import localdb.ShelfStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip文件解压工具类
 */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Long> {
    private final String TAG = "ZipExtractorTask";
    private final File zipFile;
    private final File targetDir;
    //解压的ItemId，即文件夹名称
    private String itemId;
    private final Context context;
    private int extractedBytes = 0;
    //是否覆盖
    private boolean overwrite;

    /**
     * out is used twice: appended to the album directory path as the target folder, and later
     * parsed as an int item id, so it must be a decimal number. The folder is created here at
     * construction, and a failure is only logged.
     */
    public ZipExtractorTask(String in, String out, Context ctx, boolean overWrite) {
        this.itemId = out;
        zipFile = new File(in);
        targetDir = new File(MSApp.getInstance().getAlbumDirectory() + out);
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            Log.e(TAG, "Failed to make directories:" + targetDir.getAbsolutePath());
        }
        context = ctx;
        overwrite = overWrite;
    }

    @Override
    protected Long doInBackground(Void... unused) {
        return extract(unused);
    }

    protected Long extract(Void... unused) {
        return extractAll();
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgress(values);
    }

    protected void onProgress(Integer... values) {

    }

    @Override
    protected void onPostExecute(Long result) {
        onExtracted(result);
    }

    protected void onExtracted(Long result) {
        //解压失败：保留压缩文件，不标记完成，发送失败广播
        if (result == 0) {
            // A zero count comes from any exception in extractAll, and also from an archive whose
            // entries hold no bytes; both are reported as failures.
            Intent failIntent = new Intent("com.selvevan.shelf.download.IDownloadService");
            failIntent.putExtra("type", 9);
            failIntent.putExtra("url", itemId);
            context.sendBroadcast(failIntent);
            return;
        }
        //创建.nomedia文件
        File[] listFiles = targetDir.listFiles();
        // Only direct subfolders of targetDir get a .nomedia file; files at the top level and
        // folders nested deeper are left unmarked.
        for (File file : listFiles) {
            if (file.isDirectory()) {
                File nomedia = new File(file, ".nomedia");
                if (!nomedia.exists()) {
                    try {
                        nomedia.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        //删除压缩文件
        zipFile.delete();
        UserPojo user = MSApp.getInstance().getUserPojo();
        // Sets flag 1 for this item under the current user's id; itemId has to parse as an int.
        ShelfStore.getInstance().updateDownloadFlag(user.user_id, Integer.parseInt(itemId), 1);
        //解压完成，发送广播通知
        Intent endIntent = new Intent("com.selvevan.shelf.download.IDownloadService");
        endIntent.putExtra("type", 2);
        endIntent.putExtra("url", itemId);
        context.sendBroadcast(endIntent);

        if (isCancelled()) {
        }
    }

    // 解压缩功能
    // 将zipFile文件解压到targetDir目录下
    private long extractAll() {
        long copiedBytes = 0;
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            long totalSize = totalSize(zip);
            // Sends two values, a zero and the total cast to int, while ProgressOutputStream later
            // sends one, the running count, so onProgress must read values by their length.
            publishProgress(0, (int) totalSize);
            Enumeration<?> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // 条目是否为文件夹
                if (entry.isDirectory()) {
                    // ignore; treat this as a "leaf" directory
                } else {
                    File file = new File(targetDir, entry.getName());
                    //跳过解压目标目录之外的条目
                    if (!file.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    //最后的文件路径，创建对应的文件夹
                    if (!file.getParentFile().exists()) {
                        Log.e(TAG, "make=" + file.getParentFile().getAbsolutePath());
                        file.getParentFile().mkdirs();
                    }
                    if (file.exists() && context != null && !overwrite) {
                        //这里可以尝试对比一下文件是否一样
                    }
                    ProgressOutputStream out = new ProgressOutputStream(file);
                    // Adds this entry's byte count to the return value; any exception here ends
                    // the whole extraction, and the method returns 0.
                    int copied = copyStream(zip.getInputStream(entry), out);
                    copiedBytes += copied;
                    out.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return copiedBytes;
    }

    // 获取ZIP内容大小
    private long totalSize(ZipFile zip) {
        // Entries of unknown size report -1 and are left out: sizes 100, -1 and 300 give a total
        // of 400.
        long total = 0;
        Enumeration<?> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            if (entry.getSize() >= 0)
                total += entry.getSize();
        }
        return total;
    }

    // 复制文件(从in->out)
    private int copyStream(InputStream in, OutputStream out) throws IOException {
        // Each read returns at most 102400 bytes, and each write that BufferedOutputStream passes
        // on is at most that size, so each progress update covers at most 102400 bytes.
        int bufSize = 1024 * 100;
        final byte[] buffer = new byte[bufSize];
        int ret;
        BufferedInputStream bis = new BufferedInputStream(in, bufSize);
        BufferedOutputStream bos = new BufferedOutputStream(out, bufSize);
        ret = 0;
        try {
            for (; ; ) {
                int count = bis.read(buffer, 0, buffer.length);
                if (count == -1)
                    break;
                bos.write(buffer, 0, count);
                ret += count;
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging, so the catch in extractAll returns 0 for the whole archive.
            throw e;
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    private final class ProgressOutputStream extends FileOutputStream {

        public ProgressOutputStream(File file) throws FileNotFoundException {
            super(file);
        }

        @Override
        public void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            super.write(buffer, byteOffset, byteCount);
            // extractedBytes is a field, so the count runs on across entries and totals the whole
            // archive rather than a single file.
            extractedBytes += byteCount;
            publishProgress(extractedBytes);
        }
    }
}
