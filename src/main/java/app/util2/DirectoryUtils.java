/*
 * Builds path strings for the app's storage locations from the Context's directories; it only
 * assembles names and creates nothing on disk. The firmware, log and crash-log paths are fixed
 * subdirectories of getAppRootDir. getAlbumDir switches between an app-specific and a shared
 * location by API level. The cache and files helpers pick external or internal storage from the
 * storage state.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * Description:对于文本存储的路径
 * 都在文件下根目录下
 */
public class DirectoryUtils {
    public static final String TAG = "DirectoryPath";

    public static final String DEFAULT_OUTFLOWED = "ACMECAM";

    public static final String OLD_ALBUM_NAME = "acme_camera";

    public static final String DEFAULT_ALBUM_SUFFIX = "/DCIM/acme_camera";

    public static final String NEW_ALBUM_SUFFIX = "/DCIM/acme_album";

    public static final String NEW_EXTERNAL_ALBUM_SUFFIX = "DCIM/ACMECAM";

    public static final String PRESET_POSITION_THUMB = "/preset";

    public static String getAppRootDir(Context context) {
        // Concatenates the File returned by getExternalFilesDir with a separator and
        // DEFAULT_OUTFLOWED, relying on the File's string form being its path.
        return context.getExternalFilesDir(null) + File.separator + DEFAULT_OUTFLOWED;
    }

    public static String getAlbumDir(Context context) {
        // From API 29 the album sits under the app-specific external files directory. Older
        // releases use DEFAULT_ALBUM_SUFFIX under the shared external storage root.
        if (Build.VERSION.SDK_INT >= 29) {
            return context.getExternalFilesDir(null).getAbsolutePath() + NEW_ALBUM_SUFFIX;
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + DEFAULT_ALBUM_SUFFIX;
        }
    }

    public static String getFirmwareDir(Context context) {
        return getAppRootDir(context) + "/firmware";
    }

    public static String getLogDir(Context context) {
        return getAppRootDir(context) + "/Log";
    }

    public static String getCrashLogDir(Context context) {
        return getAppRootDir(context) + "/CrashLogger";
    }

    public static String getCacheDirPath(Context context) {
        String cachePath;
        // The external cache is chosen when storage is mounted or cannot be removed. Only
        // removable, unmounted storage falls back to the internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getAbsolutePath();
        } else {
            cachePath = context.getCacheDir().getAbsolutePath();
        }
        return cachePath;
    }

    public static String getFilesDirPath(Context context) {
        String filePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            filePath = context.getExternalFilesDir(null).getAbsolutePath();
        } else {
            // The fallback is the internal cache directory, the same one getCacheDirPath falls
            // back to.
            filePath = context.getCacheDir().getAbsolutePath();
        }
        return filePath;
    }

    public static String getPresetCacheDir(Context context) {
        // Reads the external cache directory with no storage-state check, unlike getCacheDirPath.
        return context.getExternalCacheDir().getAbsolutePath() + PRESET_POSITION_THUMB;
    }


}
