/*
 * Keeps the system media store and the local completed-download table in step with files the app
 * saves or removes. A saved download enters through updateDownLoadItem2SystemAlbum, which decides
 * between video and image and passes the file to insertIntoMediaStore for a media row and a media
 * scan. Removals go through the sync methods, which delete DownLoadCompleteAllTaskDb rows matched
 * by file name and then call deleteFileNotifilyAlbum to drop the image row and rescan the path.
 * Two of the sync methods defer their work by posting a Runnable to MainThreadHandler;
 * syncCompleteBurstDb runs at once on the caller's thread.
 */
package com.pelbero.obsbot.start.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import app.util2.AppContext;
import app.util2.NullUtils;

import logging.Logger;

import com.pelbero.obsbot.greendao.DownLoadCompleteAllTaskDb;
import com.pelbero.obsbot.greendao.DownLoadCompleteAllTaskDbDao;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.utils.SuffixUtils;

import java.io.File;
import java.util.List;

import handler.MainThreadHandler;

import database.DbManager;

import com.pelbero.obsbot.greendao.DaoSession;

public class FileTool {

    /**
     * Registers file as a JPEG image row whatever its real format, then scans paths, which the
     * caller supplies separately from file. DATE_MODIFIED is in seconds, e.g. 1234567 ms becomes
     * 1234.
     */
    public static void addMediaStore(Context context, File file, String paths) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues(5);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        MediaScannerConnection.scanFile(context, new String[]{paths}, null, null);

    }

    /**
     * The value is wrapped in % for a SQL LIKE, so this reports whether any completed-download
     * name contains filePath, e.g. "a.jpg" also matches "2a.jpg". A fresh DAO session is opened
     * for each call.
     */
    public static boolean checkDownloadStatus(String filePath) {
        List<DownLoadCompleteAllTaskDb> downLoadCompleteAllTaskDbs = DbManager.getInstance().getDaoMaster().newSession().queryBuilder(DownLoadCompleteAllTaskDb.class).where(DownLoadCompleteAllTaskDbDao.Properties.DownLoadFileName.like("%" + filePath + "%")).build().list();
        return !NullUtils.isNull(downLoadCompleteAllTaskDbs) && downLoadCompleteAllTaskDbs.size() > 0;
    }

    /**
     * Does nothing for null, empty or missing paths; the result of delete is logged, not returned.
     */
    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File deleteFile = new File(filePath);
        if (deleteFile.exists()) {
            boolean status = deleteFile.delete();
            Logger.d("deleteFile file =" + status + "--" + deleteFile.getAbsolutePath());
        }
    }

    /**
     * Removes the images-collection row whose _data equals deletePath, then rescans the path so
     * the gallery refreshes. The file on disk is not touched here.
     */
    public static void deleteFileNotifilyAlbum(Context context, String deletePath) {
        ContentResolver resolver = context.getContentResolver();
        String selection = "_data=?";
        // the path is bound as an argument so quotes in it cannot alter the query
        String[] selectionArgs = new String[]{String.valueOf(deletePath)};
        // deleteRow is the number of rows removed and is only logged; a null deletePath is bound
        // as the text "null" through String.valueOf.
        int deleteRow = resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
        Log.e("gaga", "deleteRow" + deleteRow);
        MediaScannerConnection.scanFile(context, new String[]{deletePath}, null, null);
    }


    /**
     * Chooses a video MIME type by suffix, ignoring case: "CLIP.3GP" gives video/3gp, while mp4,
     * mpeg4 and any other ending, such as ".mov", give video/mp4.
     */
    private static String getVideoMimeType(String path) {
        String lowerPath = path.toLowerCase();
        if (lowerPath.endsWith("mp4") || lowerPath.endsWith("mpeg4")) {
            return "video/mp4";
        } else if (lowerPath.endsWith("3gp")) {
            return "video/3gp";
        } else {
            return "video/mp4";
        }
    }

    /**
     * Builds one media-store row for file, inserts it into the video or image collection, then
     * scans the file. It returns the Uri from insert, which may be null.
     */
    public static Uri insertIntoMediaStore(Context context, boolean isVideo, File file, long createTime, int width, long duration) {
        ContentValues values = new ContentValues();
        ContentResolver resolver = context.getContentResolver();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());

        // DATE_TAKEN keeps milliseconds, while DATE_ADDED and DATE_MODIFIED take seconds, e.g.
        // createTime 5500 becomes 5.
        long createTimeSeconds = createTime / 1000;
        if (isVideo) {
            values.put(MediaStore.MediaColumns.DATE_TAKEN, createTime);
            values.put(MediaStore.MediaColumns.DATE_MODIFIED, createTimeSeconds);
            values.put(MediaStore.MediaColumns.DATE_ADDED, createTimeSeconds);
            // The width argument is stored as text in the description column, e.g. 1080 becomes
            // "1080".
            values.put("description", "" + width);
            // A zero duration leaves the column unset; updateDownLoadItem2SystemAlbum always
            // passes 0.
            if (duration != 0) {
                values.put(MediaStore.MediaColumns.DURATION, duration);
            }

        } else {
            values.put(MediaStore.MediaColumns.DATE_TAKEN, createTime);
            values.put(MediaStore.MediaColumns.DATE_ADDED, createTimeSeconds);
            values.put(MediaStore.MediaColumns.DATE_MODIFIED, createTimeSeconds);
            values.put("description", "" + width);
        }
        // Orientation is written as 0 for images only.
        if (!isVideo) {
            values.put(MediaStore.MediaColumns.ORIENTATION, 0);
        }
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE,
                isVideo ? getVideoMimeType(file.getAbsolutePath()) : "image/jpeg");

        Uri uri = resolver.insert(
                isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);
        String paths=file.getAbsolutePath();
        UnitTest.logTest("下载测试  刷新路径 paths ="+paths);
        // Scans the absolute path with the same MIME type written to the row; an empty path passes
        // null in place of the path array.
        MediaScannerConnection.scanFile(context,
                TextUtils.isEmpty(paths)?null:new String[]{paths},
                new String[]{isVideo ? getVideoMimeType(file.getAbsolutePath()) : "image/jpeg"},
                null);
        return uri;
    }

    /**
     * False for null or empty paths, otherwise the result of File.exists.
     */
    public static boolean isExists(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return false;
        }
        return new File(localPath).exists();
    }

    /**
     * Posts the work to MainThreadHandler and returns at once. For each model it deletes the
     * completed-download rows whose name is exactly equal. Unless isIgnore is set, it removes the
     * model's local path from the image collection once per deleted row, or once when the query
     * found no rows. The caller's list is cleared after the run, so it must not be changed before
     * then or reused afterwards.
     */
    public static void syncAllCompleteDb(final List<MediaModel> mediaModelList, final boolean isIgnore) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {

                try {
                    for (MediaModel mediaModel : mediaModelList) {
                        // A new DAO session is opened for each model.
                        DaoSession daoSession = DbManager.getInstance().getDaoMaster().newSession();
                        List<DownLoadCompleteAllTaskDb> downLoadCompleteAllTaskDbs = daoSession.queryBuilder(DownLoadCompleteAllTaskDb.class).where(DownLoadCompleteAllTaskDbDao.Properties.DownLoadFileName.eq(mediaModel.getName())).build().list();
                        if (!NullUtils.isNull(downLoadCompleteAllTaskDbs) && downLoadCompleteAllTaskDbs.size() > 0) {
                            for (DownLoadCompleteAllTaskDb db : downLoadCompleteAllTaskDbs) {
                                daoSession.delete(db);
                                if (!isIgnore) {
                                    FileTool.deleteFileNotifilyAlbum(AppContext.getContext(), mediaModel.getFileLocalPath());
                                }
                            }
                        } else {
                            if (!isIgnore) {
                                FileTool.deleteFileNotifilyAlbum(AppContext.getContext(), mediaModel.getFileLocalPath());
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception ends the loop, so later models are skipped, but the list is
                    // still cleared in finally.
                    Logger.d("SyncCompleteDb error " + e.toString());
                    Log.e("haha", "SyncAllCompleteDb = " + e.toString());
                } finally {
                    mediaModelList.clear();
                }

            }
        });
    }

    /**
     * Runs on the caller's thread and has no isIgnore switch. It calls deleteFileNotifilyAlbum
     * once per matching row, or once when NullUtils.isNull flags the result. There is no size
     * check, so an empty list leads to no album call.
     */
    public static void syncCompleteBurstDb(String name, String deleteNamePath) {
        try {
            DaoSession daoSession = DbManager.getInstance().getDaoMaster().newSession();
            List<DownLoadCompleteAllTaskDb> downLoadCompleteAllTaskDbs = daoSession.queryBuilder(DownLoadCompleteAllTaskDb.class).where(DownLoadCompleteAllTaskDbDao.Properties.DownLoadFileName.eq(name)).build().list();
            if (!NullUtils.isNull(downLoadCompleteAllTaskDbs)) {
                for (DownLoadCompleteAllTaskDb db : downLoadCompleteAllTaskDbs) {
                    daoSession.delete(db);
                    FileTool.deleteFileNotifilyAlbum(AppContext.getContext(), deleteNamePath);
                }
            } else {
                FileTool.deleteFileNotifilyAlbum(AppContext.getContext(), deleteNamePath);
            }

        } catch (Exception e) {
            Logger.d("SyncCompleteDb error " + e.toString());
        }
    }

    /**
     * Same flow as syncAllCompleteDb for a single name and path. The work is posted to
     * MainThreadHandler and exact-name rows are deleted. The album entry is removed once per
     * deleted row or once when no row matched, and this step is skipped entirely when isIgnore is
     * true. Exceptions are only logged.
     */
    public static void syncCompleteDb(final String name, final String deleteNamePath, final boolean isIgnore) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {

                try {
                    DaoSession daoSession = DbManager.getInstance().getDaoMaster().newSession();
                    List<DownLoadCompleteAllTaskDb> downLoadCompleteAllTaskDbs = daoSession.queryBuilder(DownLoadCompleteAllTaskDb.class).where(DownLoadCompleteAllTaskDbDao.Properties.DownLoadFileName.eq(name)).build().list();
                    if (!NullUtils.isNull(downLoadCompleteAllTaskDbs) && downLoadCompleteAllTaskDbs.size() > 0) {
                        for (DownLoadCompleteAllTaskDb db : downLoadCompleteAllTaskDbs) {
                            daoSession.delete(db);
                            if (!isIgnore) {
                                FileTool.deleteFileNotifilyAlbum(AppContext.getContext(), deleteNamePath);
                            }
                        }
                    } else {

                        if (!isIgnore) {
                            FileTool.deleteFileNotifilyAlbum(AppContext.getContext(), deleteNamePath);
                        }
                    }

                } catch (Exception e) {
                    Logger.d("SyncCompleteDb error " + e.toString());
                }

            }
        });
    }

    /**
     * Handles a finished download: SuffixUtils decides whether the path is a video, then the file
     * is inserted with height in the width slot and zero duration. A createTime of 0 or below
     * falls back to the file's lastModified time.
     */
    public static Uri updateDownLoadItem2SystemAlbum(Context context, File downloadFile,
                                                     int height, long createTime) {
        try {
            String paths=downloadFile.getAbsolutePath();

            UnitTest.logTest("下载测试   28文件路径 "+paths);
            boolean videoFile = SuffixUtils.obtain().judgeFileType(paths);
            return insertIntoMediaStore(context, videoFile, downloadFile, createTime > 0 ? createTime : downloadFile.lastModified(),  height, 0);
        } catch (Exception e) {
            Log.e("haha", "insert system album error " + e.toString());
        }
        // Reached only after an exception was caught and logged, so callers must handle a null
        // Uri.
        return null;
    }
}
