/*
 * Clears and measures the app's cache storage. clearCache empties the internal cache directory.
 * When external storage is mounted, it also empties the external cache directory and the app root
 * directory from DirectoryUtils, which holds the firmware, Log and CrashLogger subdirectories.
 * getCacheSize adds getDirSize of the two cache directories only and passes the total to
 * formatSize for display.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
            try {
                // Any exception in this step is printed and swallowed, so clearCache returns
                // normally even if the root directory cannot be handled.
                File file = new File(DirectoryUtils.getAppRootDir(context));
                if (file != null && file.exists() && file.isDirectory()) {
                    deleteDir(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 递归删除文件夹
     */
    public static boolean deleteDir(File dir) {
        // Removes every file in the tree by depth-first recursion but deletes no directory, so the
        // folder structure remains afterwards. A null argument or a non-directory does nothing.
        // Failed file deletions are not reported, and false is returned on every path.
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteDir(file);
                    } else {
                        file.delete();
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取文件夹大小
     */
    public static long getDirSize(File file) throws Exception {
        // If file is null or not a listable directory, listFiles yields null and the loop throws a
        // NullPointerException that the catch absorbs. The result is then the bytes summed before
        // the failure, which is 0 for a null argument. A failure inside a subdirectory is caught
        // at that level, so the parent keeps counting.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getDirSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String formatSize(double size) {
        // Divides by 1024 per step and stops at the first unit whose value is below 1024, rounding
        // half up to two decimals. For example, 1536 bytes gives 1.50K and 1572864 bytes gives
        // 1.50M. Below 1024 bytes the result is a single space.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return " ";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = BigDecimal.valueOf(kiloByte);
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = BigDecimal.valueOf(megaByte);
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = BigDecimal.valueOf(gigaByte);
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = BigDecimal.valueOf(teraBytes);

        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";

    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) throws Exception {
        long cacheSize = getDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getDirSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }
}
