/*
 * Keeps media-picking state in static lists shared across the whole process: selected items, a
 * result list, a pending list, the folders and the current folder. The replace and set methods
 * clear a list and then copy in every element of the one given, while the getters return the live
 * lists, so a caller that changes a returned list changes the store. Only the methods that touch
 * selectedMedia are synchronized, on the class object; the other lists have no locking.
 */
package app.media.selection;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

public final class SelectionStore {
    public static final int INVALID = -1;
    public static final int ADD_SUCCESS = 0;
    public static final int REMOVE = 1;
    public static final int SUCCESS = 200;

    /**
     * final fixes only the reference; the contents change through the methods below and through
     * any caller holding the list.
     */
    public static final ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    public static final ArrayList<LocalMedia> resultMedia = new ArrayList<>();
    public static final ArrayList<LocalMedia> pendingMedia = new ArrayList<>();
    public static final ArrayList<LocalMediaFolder> folderList = new ArrayList<>();
    public static LocalMediaFolder currentFolder;

    public static void setCurrentFolder(LocalMediaFolder folder) {
        currentFolder = folder;
    }

    public static LocalMediaFolder getCurrentFolder() {
        return currentFolder;
    }

    public static void replaceFolders(List<LocalMediaFolder> folders) {
        // A null argument is ignored and the old folders remain, while an empty list clears them.
        if (folders == null) return;
        clearFolders();
        folderList.addAll(folders);
    }

    public static ArrayList<LocalMediaFolder> getFolders() {
        return folderList;
    }

    public static void replacePendingMedia(ArrayList<LocalMedia> media) {
        if (media == null) return;
        clearPendingMedia();
        pendingMedia.addAll(media);
    }

    public static ArrayList<LocalMedia> getPendingMedia() {
        return pendingMedia;
    }

    public static synchronized void addSelectedMedia(LocalMedia media) {
        selectedMedia.add(media);
    }

    public static int getSelectedCount() {
        return selectedMedia.size();
    }

    /**
     * There is no null check here, so a null argument clears the list and then addAll throws
     * NullPointerException.
     */
    public static void setResultMedia(ArrayList<LocalMedia> media) {
        clearResultMedia();
        resultMedia.addAll(media);
    }

    public static ArrayList<LocalMedia> getResultMedia() {
        return resultMedia;
    }

    /**
     * The lock covers only handing back the reference, not the caller's later reads or writes of
     * the list.
     */
    public static synchronized ArrayList<LocalMedia> getSelectedMedia() {
        return selectedMedia;
    }

    public static String getFirstSelectedPath() {
        // Gives an empty string rather than null when nothing is selected, otherwise the path of
        // the earliest added item.
        return selectedMedia.size() > 0 ? selectedMedia.get(0).getPath() : "";
    }

    public static void clearFolders() {
        // The size check only skips clearing an empty list; the outcome is the same either way.
        if (folderList.size() > 0) {
            folderList.clear();
        }
    }

    public static void clearPendingMedia() {
        if (pendingMedia.size() > 0) {
            pendingMedia.clear();
        }
    }

    public static void clearResultMedia() {
        if (resultMedia.size() > 0) {
            resultMedia.clear();
        }
    }

    public static synchronized void clearSelectedMedia() {
        if (selectedMedia.size() > 0) {
            selectedMedia.clear();
        }
    }
}
