/*
 * Keeps a process-wide map from an integer key to a path string in one lazily created instance.
 * Callers put, query, remove or clear entries through it.
 */
package com.pelbero.obsbot.start.ui.presetcontrol;

import android.util.SparseArray;

public class CutOutBufferManager {
    private static CutOutBufferManager mCutOutBufferManager;
    private SparseArray<String> sparseArray = new SparseArray<>();

    private CutOutBufferManager() {
    }

    public static CutOutBufferManager obtain() {
        if (mCutOutBufferManager == null) {
            synchronized (CutOutBufferManager.class) {
                if (mCutOutBufferManager == null) {
                    mCutOutBufferManager = new CutOutBufferManager();
                }
            }
        }
        return mCutOutBufferManager;
    }

    public void clearAllCache() {
        sparseArray.clear();
    }

    public void putCutData(int key, String pathData) {
        sparseArray.put(key, pathData);
    }

    /**
     * Returns null when the key was never stored, or was removed or cleared.
     */
    public String queryData(int key) {

        return sparseArray.get(key);
    }

    public void removeCutData(int key) {
        sparseArray.remove(key);
    }
}
