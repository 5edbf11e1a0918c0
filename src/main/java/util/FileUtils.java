/*
 * Deletes files and directory trees by path and reports success as a boolean. deletePath picks
 * deleteFile or deleteDirectory by what the path names, and deleteDirectory uses both for each
 * child, recursing into subfolders.
 */
package util;

import java.io.File;

/**
 * File utils
 */
public class FileUtils {
    /**
     * 删除文件
     *
     * @param filePath 文件路径
     * @return 删除是否成功
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Returns false for a missing path or for a directory, so only regular files are removed
        // here.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 删除文件夹
     *
     * @param directoryPath 文件夹路径
     * @return 删除是否成功
     */
    public static boolean deleteDirectory(String directoryPath) {
        boolean flag = false;
        //如果directoryPath不以文件分隔符（/或\）结尾，自动添加文件分隔符
        if (!directoryPath.endsWith(File.separator)) {
            directoryPath = directoryPath + File.separator;
        }
        File dirFile = new File(directoryPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // An empty directory skips the loop with flag still true and is then deleted.
        flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                // The first failure stops the walk: children already deleted stay gone, the rest
                // stay in place, and the directory itself is kept.
                if (!flag) break;
            } //删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        //删除当前目录
        return dirFile.delete();
    }

    /**
     * 根据路径删除指定的目录或文件
     *
     * @param filePath 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */
    public static boolean deletePath(String filePath) {
        File file = new File(filePath);
        if (!file.exists())
            return false;
        else {
            if (file.isFile()) {
                return deleteFile(filePath);
            } else {
                return deleteDirectory(filePath);
            }
        }
    }
}
