/*
 * Scans one folder for media files and turns each accepted file into a LocalMedia, optionally
 * wrapping the result in a LocalMediaFolder. scanLocalMedia reads the shared
 * PictureSelectionConfig once. It then filters each file by selection mode, by the MIME list in
 * config.Q, by config.E for GIFs, by size and, for video and audio, by duration, and it reads
 * dimensions and duration through MediaFileUtils. scanLocalFolder runs that scan, sorts the list
 * with MediaSorter and takes the folder's details from the first item.
 */
package app.media.util;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import mediatype.MediaTypeChecker;
import mediatype.MimeType;
import app.image.ImageLoader;
import media.MediaInfo;
import utils.EnvironmentUtils;
import utils.MediaFileUtils;
import utils.MediaSorter;
import utils.NameIdGenerator;

import java.io.File;
import java.io.FileFilter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地加载资源类
 *
 */
public final class LocalMediaLoader {

    /**
     * Only the folder's direct entries are read, because the filter drops subdirectories instead
     * of descending into them. A null or empty path returns null, but a missing or unlistable
     * folder returns an empty list, so callers must handle both results.
     */
    public static ArrayList<LocalMedia> scanLocalMedia(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        ArrayList<LocalMedia> medias = new ArrayList<>();
        File folderFile = new File(path);
        if (folderFile.exists()) {
            File[] files = folderFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return !file.isDirectory();
                }
            });
            if (files == null) {
                return medias;
            }
            PictureSelectionConfig config = PictureSelectionConfig.d();
            MessageDigest digest = null;
            try {
                // If MD5 is unavailable, digest stays null and every id below falls back to the
                // file's modification time in seconds.
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            for (File file : files) {
                String fileName = file.getAbsolutePath();
                String type = MediaFileUtils.getMimeType(fileName);
                // Any other selection mode accepts every type
                if (!(config.a_4 == MimeType.ofImage() ? MediaTypeChecker.isImage(type)
                        : config.a_4 == MimeType.ofVideo() ? MediaTypeChecker.isVideo(type)
                        : config.a_4 != MimeType.ofAudio() || MediaTypeChecker.isAudio(type))) {
                    continue;
                }
                List<String> filterTypes = config.Q;
                // A null or empty config.Q means no MIME restriction; otherwise the file's type
                // string must appear in that list exactly.
                if (filterTypes == null || filterTypes.size() <= 0 || config.Q.contains(type)) {
                    // A GIF passes only when config.E is true; every non-GIF type passes this
                    // check regardless of config.E.
                    if (config.E || !MediaTypeChecker.isGif(type)) {
                        long size = file.length();
                        // Empty files are skipped, and so are files that vanished after listing,
                        // since File.length returns 0 for a file that does not exist.
                        if (size <= 0) {
                            continue;
                        }
                        // Id from the MD5 of the path, or the modification time without a digest
                        long id;
                        if (digest != null) {
                            digest.update(fileName.getBytes());
                            // Signum 1 makes the 128-bit hash non-negative, but longValue keeps
                            // only its low 64 bits, so the id can still be negative. The same path
                            // always gives the same id, and digest() resets the digest for the
                            // next file.
                            BigInteger bigInt = new BigInteger(1, digest.digest());
                            id = bigInt.longValue();
                        } else {
                            id = file.lastModified() / 1000;
                        }
                        long bucketId = NameIdGenerator.toLong(folderFile.getName().hashCode());
                        // lastModified is in milliseconds, and integer division by 1000 truncates
                        // to whole seconds, so 5,500 ms becomes 5.
                        long dateTaken = file.lastModified() / 1000;
                        long duration = 0;
                        int width = 0, height = 0;
                        // Images take the last branch, where only width and height are read and
                        // duration stays 0, so the duration checks below never apply to them.
                        if (MediaTypeChecker.isVideo(type)) {
                            MediaInfo info = MediaFileUtils.getVideoInfo(context, fileName);
                            width = info.getWidth();
                            height = info.getHeight();
                            duration = info.getDuration();
                        } else if (MediaTypeChecker.isAudio(type)) {
                            MediaInfo info = MediaFileUtils.getAudioInfo(context, fileName);
                            width = info.getWidth();
                            height = info.getHeight();
                            duration = info.getDuration();
                        } else {
                            MediaInfo info = MediaFileUtils.getImageSize(context, fileName);
                            width = info.getWidth();
                            height = info.getHeight();
                        }
                        if (MediaTypeChecker.isVideo(type) || MediaTypeChecker.isAudio(type)) {
                            // Each bound applies only when it is positive. For example, with
                            // config.r at 3000 and config.q at 0, a 2000 clip is dropped and a
                            // 9000 clip passes both checks.
                            if (config.r > 0 && duration < config.r) {
                                continue;
                            }
                            if (config.q > 0 && duration > config.q) {
                                continue;
                            }
                            // Video and audio with a duration of 0 are always dropped, even when
                            // both bounds are disabled.
                            if (duration == 0) {
                                continue;
                            }
                        }
                        LocalMedia media = LocalMedia.b();
                        media.e0(id);
                        media.l0(fileName);
                        media.n0(fileName);
                        media.b0(file.getName());
                        media.k0(folderFile.getName());
                        media.Z(duration);
                        // The selection mode config.a_4 is stored on every item as is; it does not
                        // come from this file's own MIME type.
                        media.P(config.a_4);
                        media.g0(type);
                        media.q0(width);
                        media.d0(height);
                        media.p0(size);
                        media.N(bucketId);
                        media.Y(dateTaken);
                        ImageLoader imageEngine = PictureSelectionConfig.imageEngine;
                        media.o0(EnvironmentUtils.isScopedStorage() ? fileName : null);
                        medias.add(media);
                    }
                }
            }
        }
        return medias;
    }

    /**
     * Returns null when the scan yields null or no accepted files, so an empty folder never
     * produces a LocalMediaFolder.
     */
    public static LocalMediaFolder scanLocalFolder(Context context, String folderPath) {
        ArrayList<LocalMedia> list = scanLocalMedia(context, folderPath);
        if (list != null && list.size() > 0) {
            MediaSorter.sort(list);
            // The folder's fields are copied from whichever item sorts first, so MediaSorter's
            // order decides which file represents the folder.
            LocalMedia firstMedia = list.get(0);
            LocalMediaFolder folder = new LocalMediaFolder();
            folder.p(firstMedia.u());
            folder.n(firstMedia.v());
            folder.o(firstMedia.r());
            folder.k(firstMedia.f());
            // The count is the number of accepted files, not the number of entries in the
            // directory.
            folder.q(list.size());
            folder.m(list);
            return folder;
        }
        return null;
    }
}
