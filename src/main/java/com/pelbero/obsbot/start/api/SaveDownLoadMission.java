/*
 * Tracks download missions by string id in two shared lists, one of ids still downloading and one
 * of finished ids. It also publishes whether any download is in progress as an observable Boolean.
 * Only changes to the downloading list publish a state: adding a new id or removing one recomputes
 * the flag and sets it on the live data. Observers registered through addSelectSizeObserver
 * receive that flag. The finished list is a plain membership record and sends no notifications.
 */
package com.pelbero.obsbot.start.api;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pelbero.obsbot.base.SimplePeekLiveData;

import java.util.concurrent.CopyOnWriteArrayList;

public class SaveDownLoadMission {

    /**
     * This is volatile so the double-checked locking in obtain never hands out a partly built
     * instance.
     */
    private static volatile SaveDownLoadMission mSaveDownLoadMission;


    private final SimplePeekLiveData<Boolean> downloadStateLd = new SimplePeekLiveData<>();

    /**
     * Copy-on-write lists let any thread read the ids while other threads add or remove them.
     */
    private final CopyOnWriteArrayList<String> downloadCompleteList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<String> saveDownLoadingMissions = new CopyOnWriteArrayList<>();


    private SaveDownLoadMission() {
    }

    public static SaveDownLoadMission obtain() {
        if (mSaveDownLoadMission == null) {
            synchronized (SaveDownLoadMission.class) {
                if (mSaveDownLoadMission == null) {
                    mSaveDownLoadMission = new SaveDownLoadMission();
                }
            }
        }
        return mSaveDownLoadMission;
    }


    private void updateDownloadValue() {
        boolean exitDownloadingMission = isExitDownloadingMission();
        downloadStateLd.setValue(exitDownloadingMission);
    }

    public void addCompleteMission(String id) {
        if (downloadCompleteList.contains(id)) {
            return;
        }
        downloadCompleteList.add(id);
    }


    public void addDownloadingMission(String id) {
        // A duplicate id returns early and publishes no state.
        if (saveDownLoadingMissions.contains(id)) {
            return;
        }
        saveDownLoadingMissions.add(id);
        updateDownloadValue();
    }


    public void addSelectSizeObserver(LifecycleOwner owner, @NonNull Observer<Boolean> observer) {
        // With a null owner the observer is added with observeForever, so it stays until
        // removeSelectSizeObserver removes it.
        if (owner != null) {
            downloadStateLd.observePeek(owner, observer);
        } else {
            downloadStateLd.observeForever(observer);
        }
    }

    public void clearAllDownloadMissions() {
        // This publishes no new state, so observers keep the last flag until the next add or
        // remove.
        saveDownLoadingMissions.clear();
    }

    public void clearAllTask() {
        downloadCompleteList.clear();
    }


    public boolean isContains(String id) {
        return downloadCompleteList.contains(id);
    }

    public boolean isContainsDownloadingMission(String id) {
        return saveDownLoadingMissions.contains(id);
    }

    public boolean isExitDownloadingMission() {
        return saveDownLoadingMissions.size() > 0;
    }


    public void removeDownloadingMission(String id) {
        // The flag is published even when the id was not in the list; removing the last id sends
        // false.
        saveDownLoadingMissions.remove(id);
        updateDownloadValue();
    }

    public void removeSelectSizeObserver(@NonNull Observer<Boolean> observer) {
        downloadStateLd.removeObserver(observer);
    }


}
