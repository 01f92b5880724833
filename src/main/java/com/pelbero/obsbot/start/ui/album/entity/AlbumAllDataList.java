/*
 * Keeps an album's media in three views held in observable holders and keeps them in step: a flat
 * item list, a list with a synthetic head entry before each group, and a map from each item's
 * formatted-date key to that group's list, whose first entry is the head. addAllList rebuilds all
 * three from a sorted flat list through addHeadModelBean; addMediaModel, deleteMediaModel and both
 * modifyMediaModel overloads edit them in place, often on an RxJava computation thread. After such
 * an edit the holders are given their own values again, which tells observers to refresh. A
 * per-key map of "whole group selected" flags is kept up to date by the selection methods.
 */
package com.pelbero.obsbot.start.ui.album.entity;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.start.ui.album.utils.DateComparator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import handler.MainThreadHandler;

import app.util2.NullUtils;

public class AlbumAllDataList {
    /**
     * Flat list with head entries interleaved; addAllList fills it in group order, and it is what
     * addItemReally and updateDeleteItem receive as their head list.
     */
    private final SimplePeekLiveData<CopyOnWriteArrayList<MediaModel>> albumListSpd = new SimplePeekLiveData<>();
    /**
     * Flat list of real items only, without head entries; addAllList sorts it with DateComparator.
     */
    private final SimplePeekLiveData<CopyOnWriteArrayList<MediaModel>> albumNoHeadListSpd;
    /**
     * Group map keyed by getFormatDate(); each value starts with its head entry (isCategory()
     * true), followed by that group's items.
     */
    private final SimplePeekLiveData<LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>>> albumCategoryHashMapSpd;

    /**
     * Whether every item of a group is selected, keyed like the group map; a missing key counts as
     * not selected.
     */
    private final ConcurrentHashMap<String, Boolean> groupSelectStateHashMap;

    /**
     * Each holder starts with an empty container, so getValue() is non-null until a caller sets
     * null.
     */
    public AlbumAllDataList() {
        albumListSpd.setValue(new CopyOnWriteArrayList<MediaModel>());
        albumNoHeadListSpd = new SimplePeekLiveData<>();
        albumNoHeadListSpd.setValue(new CopyOnWriteArrayList<MediaModel>());
        albumCategoryHashMapSpd = new SimplePeekLiveData<>();
        albumCategoryHashMapSpd.setValue(new LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>>());
        groupSelectStateHashMap = new ConcurrentHashMap<>();
    }

    /**
     * Walks noHeadList once and groups runs of items with the same key: a run gets a new head, and
     * it is flushed into targetHashMap and insertList when the key changes and once more at the
     * end. For keys [X, X, Y], insertList becomes [headX, x1, x2, headY, y1]. An item whose key is
     * already a map key is appended straight to that group and to the end of insertList, with no
     * new head.
     */
    private synchronized void addHeadModelBean(List<MediaModel> noHeadList, CopyOnWriteArrayList<MediaModel> insertList, HashMap<String, CopyOnWriteArrayList<MediaModel>> targetHashMap) {
        String lastKey = null;
        CopyOnWriteArrayList<MediaModel> addList = new CopyOnWriteArrayList();
        int noHeadSize = noHeadList.size();
        for (int i = 0; i < noHeadSize; i++) {
            MediaModel mediaModel = noHeadList.get(i);
            String key = mediaModel.getFormatDate();
            // A key is present here only after its run has been flushed, so this branch catches
            // items whose key comes back after a different key.
            if (targetHashMap.containsKey(key)) {
                CopyOnWriteArrayList<MediaModel> itemList = targetHashMap.get(key);
                if (!NullUtils.isNull(itemList)) {
                    itemList.add(mediaModel);
                    insertList.add(mediaModel);

                }
            } else {
                // A new key closes the pending run for lastKey and starts a run for key, whose
                // head copies the key and the create date of its first item.
                if (!key.equals(lastKey)) {
                    if (addList.size() > 0) {
                        // lastKey is not yet a map key on this path, so the else branch normally
                        // stores addList as the group's list.
                        CopyOnWriteArrayList<MediaModel> lastItemList = targetHashMap.get(lastKey);
                        if (!NullUtils.isNull(lastItemList)) {
                            lastItemList.addAll(addList);
                        } else {
                            targetHashMap.put(lastKey, addList);
                        }
                        insertList.addAll(addList);
                        addList = new CopyOnWriteArrayList<>();
                    }
                    MediaModel headModel = new MediaModel();
                    headModel.setFormatDate(key);
                    headModel.setCreateDate(mediaModel.getCreateDate());
                    headModel.setCategory(true);
                    addList.add(headModel);
                    addList.add(mediaModel);
                    lastKey = key;
                } else {
                    addList.add(mediaModel);
                }
            }
        }
        // Flushes the last run, which the key-change branch above never reaches.
        if (addList.size() > 0 && !TextUtils.isEmpty(lastKey)) {
            CopyOnWriteArrayList<MediaModel> lastItemList = targetHashMap.get(lastKey);
            if (!NullUtils.isNull(lastItemList)) {
                lastItemList.addAll(addList);
            } else {
                targetHashMap.put(lastKey, addList);
            }
            insertList.addAll(addList);
        }
    }


    /**
     * Forgets every group's all-selected flag; the item selections and the group lists stay as
     * they are.
     */
    public void resetGroupSelectStateHashMap() {
        groupSelectStateHashMap.clear();
    }


    /**
     * Inserts one item into all three views and returns a position in albumHeadList. If the item
     * is already there, that index is returned at once and nothing changes. For a new group the
     * position is where its head goes. In an existing group it stays 0. When the item is not yet
     * in albumList, both flat lists are rebuilt from the map in its sorted key order.
     */
    private synchronized int addItemReally(MediaModel targetModel, CopyOnWriteArrayList<MediaModel> albumList, LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> albumHashMap, CopyOnWriteArrayList<MediaModel> albumHeadList) {
        int position = 0;

        if (targetModel != null) {
            if (albumHeadList.contains(targetModel)) {
                position = albumHeadList.indexOf(targetModel);
                return position;
            } else {
                // An item that joins a group whose flag is set starts out selected, so the group
                // still counts as fully selected.
                Boolean headIsSelect = groupSelectStateHashMap.get(targetModel.getFormatDate());
                if (headIsSelect != null && headIsSelect) {
                    targetModel.setSelect(true);
                }
            }
            String targetKey = targetModel.getFormatDate();

            // New key: the head goes after every group whose key is greater. For example, with map
            // order "C" (3 entries, head included) and then "A", target "B" adds 3 for "C" and
            // stops at "A", so the head lands at 3 and the item at 4.
            if (!albumHashMap.containsKey(targetKey)) {
                CopyOnWriteArrayList<MediaModel> addList = new CopyOnWriteArrayList<>();
                Set<Map.Entry<String, CopyOnWriteArrayList<MediaModel>>> setAll = albumHashMap.entrySet();
                Iterator<Map.Entry<String, CopyOnWriteArrayList<MediaModel>>> setIterator = setAll.iterator();
                while (setIterator.hasNext()) {
                    Map.Entry<String, CopyOnWriteArrayList<MediaModel>> setItem = setIterator.next();
                    String currentKey = setItem.getKey();
                    int compareResult = currentKey.compareTo(targetKey);
                    if (compareResult <= 0) {//新加的分类head比较大，应该在他的前面

                        break;
                    } else {
                        int currentSize = setItem.getValue().size();
                        position = position + currentSize;
                    }

                }
                MediaModel headModel = new MediaModel();
                headModel.setCategory(true);
                headModel.setFormatDate(targetModel.getFormatDate());
                addList.add(headModel);
                addList.add(targetModel);
                albumHeadList.add(position, headModel);
                albumHeadList.add(position + 1, targetModel);
                albumHashMap.put(targetKey, addList);
            } else {
                // Existing key: the head and every item whose create date is greater than the
                // target's move the insert point forward. For [head, 50, 30] and target 40, the
                // steps are head→1, 50→2, then 30≤40 stops, so the target goes in at index 2.
                CopyOnWriteArrayList<MediaModel> itemList = albumHashMap.get(targetKey);
                if (itemList != null && itemList.size() > 0) {
                    int listSize = itemList.size();
                    int insertPosition = 0;
                    for (MediaModel model : itemList) {
                        if (model.isCategory()) {
                            insertPosition = insertPosition + 1;
                            continue;
                        }
                        if (model.getCreateDate() <= targetModel.getCreateDate()) {
                            break;
                        } else {
                            insertPosition = insertPosition + 1;

                        }

                    }

                    itemList.add(insertPosition, targetModel);
                }
            }
            // The rebuild clears both flat lists and refills them group by group: albumList gets
            // only the real items, albumHeadList gets whole group lists including heads. Any
            // earlier in-place insert into albumHeadList is replaced by this.
            if (!albumList.contains(targetModel)) {
                albumList.clear();
                albumHeadList.clear();
                compareKeyHash(albumHashMap);
                Set<Map.Entry<String, CopyOnWriteArrayList<MediaModel>>> setAll = albumHashMap.entrySet();
                Iterator<Map.Entry<String, CopyOnWriteArrayList<MediaModel>>> setIterator = setAll.iterator();
                while (setIterator.hasNext()) {
                    Map.Entry<String, CopyOnWriteArrayList<MediaModel>> setItem = setIterator.next();
                    CopyOnWriteArrayList<MediaModel> currentItemList = setItem.getValue();
                    int subSize = currentItemList.size();
                    for (int index = 0; index < subSize; index++) {
                        MediaModel itemModel = currentItemList.get(index);
                        if (itemModel.isCategory()) {
                            continue;
                        } else {
                            albumList.add(itemModel);
                        }

                    }
                    albumHeadList.addAll(currentItemList);
                }


            }

        }
        return position;
    }


    /**
     * Re-inserts the entries in descending string order of their keys; a LinkedHashMap keeps
     * insertion order, so clear() followed by put() is what changes the order of iteration.
     */
    private void compareKeyHash(LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> albumHashMap) {
        List<Map.Entry<String, CopyOnWriteArrayList<MediaModel>>> compareKeyList = new ArrayList<Map.Entry<String, CopyOnWriteArrayList<MediaModel>>>(albumHashMap.entrySet());
        Collections.sort(compareKeyList, ((o1, o2) -> (o2.getKey()).compareTo(o1.getKey())));
        albumHashMap.clear();
        for (Map.Entry<String, CopyOnWriteArrayList<MediaModel>> entry : compareKeyList) {
            albumHashMap.put(entry.getKey(), entry.getValue());


        }
    }


    /**
     * Sorts a copy in an array-backed list, then replaces the contents in one clear and addAll;
     * the list object stays the same, so holders that share it see the result.
     */
    private void sort(CopyOnWriteArrayList<MediaModel> mediaModels) {
        MediaModel[] mArray = new MediaModel[mediaModels.size()];
        List<MediaModel> mList = Arrays.asList(mediaModels.toArray(mArray));
        mList.sort(DateComparator.createDateComparator());
        mediaModels.clear();
        mediaModels.addAll(mList);
    }

    /**
     * The replacement runs later on a computation thread, under this object's monitor.
     */
    public synchronized void modifyMediaModel(MediaModel mediaModel) {
        // Replaces, in each view, the first entry whose getName() equals the new model's name, at
        // the same index. In the group map only the group under the new model's key is searched.
        // Observable.empty() finishes the stream without emitting, so doOnComplete then re-sets
        // all three holders on the main thread.
        Observable.just(mediaModel).subscribeOn(Schedulers.computation()).flatMap((Function<MediaModel, ObservableSource<MediaModel>>) mediaModelInner -> {
            synchronized (AlbumAllDataList.this) {
            CopyOnWriteArrayList<MediaModel> tempAlbumCategoryList = albumListSpd.getValue();
            if (tempAlbumCategoryList != null) {
                int totalTempAlbumCategoryListSize = tempAlbumCategoryList.size();
                   int index = -1;
                for (int totalIndex = 0; totalIndex < totalTempAlbumCategoryListSize; totalIndex++) {
                    // Head entries are also compared by name here, so every entry in the list
                    // needs a non-null getName() result.
                    if (mediaModelInner.getName().equals(tempAlbumCategoryList.get(totalIndex).getName())) {
                        index = totalIndex;
                        break;
                    }
                }
                if (index >= 0) {
                    tempAlbumCategoryList.remove(index);
                    tempAlbumCategoryList.add(index, mediaModelInner);
                }
            }

            //NO TAG
            CopyOnWriteArrayList<MediaModel> tempNoHeadList = albumNoHeadListSpd.getValue();
            if (tempNoHeadList != null) {
                int totalNoHeadListSize = tempNoHeadList.size();
                  int index = -1;
                for (int noHeadIndex = 0; noHeadIndex < totalNoHeadListSize; noHeadIndex++) {
                    if (tempNoHeadList.get(noHeadIndex).getName().equals(mediaModelInner.getName())) {
                        index = noHeadIndex;
                        break;
                    }
                }
                if (index >= 0) {
                    tempNoHeadList.remove(index);
                    tempNoHeadList.add(index, mediaModelInner);
                }
            }

            //有标题  有分类的
            LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> tempCategoryList = albumCategoryHashMapSpd.getValue();
            if (tempCategoryList != null) {
                // Only the group for the new model's key is searched; if the key differs from the
                // stored entry's key, no match is found there.
                CopyOnWriteArrayList<MediaModel> tempCategoryItemList = tempCategoryList.get(mediaModelInner.getFormatDate());
                if (tempCategoryItemList != null) {
                    int categoryListSize = tempCategoryItemList.size();
                    int modifyIndex = -1;
                    for (int index = 0; index < categoryListSize; index++) {
                        MediaModel modifyMediaBean = tempCategoryItemList.get(index);
                        if (mediaModelInner.getName().equals(modifyMediaBean.getName())) {
                            modifyIndex = index;
                            break;
                        }
                    }
                    if (modifyIndex >= 0) {
                        tempCategoryItemList.remove(modifyIndex);
                        tempCategoryItemList.add(modifyIndex, mediaModelInner);
                    }
                }
            }

            return Observable.empty();
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                // Each holder is given the value it already has; this is only to notify its
                // observers after the in-place edits.
                albumNoHeadListSpd.setValue(albumNoHeadListSpd.getValue());
                albumListSpd.setValue(albumListSpd.getValue());
                albumCategoryHashMapSpd.setValue(albumCategoryHashMapSpd.getValue());
            }
        }).subscribe();
    }

    /**
     * Same as the one-argument overload, but it finds oldMedia through indexOf, which relies on
     * equals(), and puts finishDownloadModel in its place. The group is looked up by the old
     * model's key. Unlike the other overload, this lambda does not take the object's monitor.
     */
    public synchronized void modifyMediaModel(MediaModel oldMedia, MediaModel finishDownloadModel) {
        Observable.just(new MediaModel[]{oldMedia, finishDownloadModel}).subscribeOn(Schedulers.computation()).flatMap((Function<MediaModel[], ObservableSource<MediaModel>>) mediaModels -> {
            MediaModel oldMedia2 = mediaModels[0];
            MediaModel finishDownloadModel2 = mediaModels[1];
            CopyOnWriteArrayList<MediaModel> tempAlbumCategoryList = albumListSpd.getValue();
            if (tempAlbumCategoryList != null) {
                int position = tempAlbumCategoryList.indexOf(oldMedia2);
                if (position >= 0) {
                    tempAlbumCategoryList.remove(position);
                    tempAlbumCategoryList.add(position, finishDownloadModel2);
                }
            }

            CopyOnWriteArrayList<MediaModel> tempNoHeadList = albumNoHeadListSpd.getValue();
            if (tempNoHeadList != null) {
                int position = tempNoHeadList.indexOf(oldMedia2);
                if (position >= 0) {
                    tempNoHeadList.remove(position);
                    tempNoHeadList.add(position, finishDownloadModel2);
                }
            }


            //有标题  有分类的
            LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> tempCategoryList = albumCategoryHashMapSpd.getValue();
            if (tempCategoryList != null) {

                CopyOnWriteArrayList<MediaModel> tempCategoryItemList = tempCategoryList.get(oldMedia2.getFormatDate());
                if (tempCategoryItemList != null) {
                    int position = tempCategoryItemList.indexOf(oldMedia2);
                    if (position >= 0) {
                        tempCategoryItemList.remove(position);
                        tempCategoryItemList.add(position, finishDownloadModel2);
                    }
                }

            }


            return Observable.empty();
        }).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                albumNoHeadListSpd.setValue(albumNoHeadListSpd.getValue());
                albumListSpd.setValue(albumListSpd.getValue());
                albumCategoryHashMapSpd.setValue(albumCategoryHashMapSpd.getValue());
            }
        }).subscribe();
    }

    /**
     * Appends the given items to the current flat list, sorts it again, then clears and rebuilds
     * the group map and the head list from scratch, so calling it twice with the same items adds
     * them twice.
     */
    public synchronized void addAllList(List<MediaModel> mediaModelList) {
        CopyOnWriteArrayList<MediaModel> noHeadList = albumNoHeadListSpd.getValue();
        if (noHeadList == null) {
            noHeadList = new CopyOnWriteArrayList<>();
        }
        noHeadList.addAll(mediaModelList);
        sort(noHeadList);
        // The existing map and list objects are cleared and reused rather than replaced, so anyone
        // holding a reference sees the rebuilt contents.
        LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> albumHashMap = albumCategoryHashMapSpd.getValue();
        if (albumHashMap == null) {
            albumHashMap = new LinkedHashMap<>();
        } else {
            albumHashMap.clear();
        }
        CopyOnWriteArrayList<MediaModel> albumWithHeadList = albumListSpd.getValue();
        if (albumWithHeadList == null) {
            albumWithHeadList = new CopyOnWriteArrayList<>();
        } else {
            albumWithHeadList.clear();
        }
        addHeadModelBean(noHeadList, albumWithHeadList, albumHashMap);

        // The holders are set directly on the main thread and posted otherwise; posted values
        // reach observers only after the main thread handles them.
        if (MainThreadHandler.getInstance().isMainThread()) {
            UnitTest.logTemp("删除测试   addAllList  size = " + albumNoHeadListSpd.getValue().size());
            albumNoHeadListSpd.setValue(noHeadList);
            albumListSpd.setValue(albumWithHeadList);
            albumCategoryHashMapSpd.setValue(albumHashMap);
        } else {
            albumNoHeadListSpd.postValue(noHeadList);
            albumListSpd.postValue(albumWithHeadList);
            albumCategoryHashMapSpd.postValue(albumHashMap);
        }
    }

    /**
     * Called on the main thread, the insert runs on a computation thread and observers are
     * notified only when isChangeData is true. Called from any other thread, the insert runs right
     * away on that thread and the holders are always refreshed, whatever isChangeData is.
     */
    public synchronized void addMediaModel(MediaModel targetModel, boolean isChangeData) {
        if (MainThreadHandler.getInstance().isMainThread()) {
            Observable.just(targetModel).subscribeOn(Schedulers.computation()).flatMap((Function<MediaModel, ObservableSource<Integer>>) mediaModel -> {
                int position = addItemReally(mediaModel, albumNoHeadListSpd.getValue(), albumCategoryHashMapSpd.getValue(), albumListSpd.getValue());
                return Observable.just(position);
            }).observeOn(AndroidSchedulers.mainThread()).doOnNext(integer -> {
                if (isChangeData) {
                    UnitTest.logTemp("收藏测试   addMediaModel  size = " + albumNoHeadListSpd.getValue().size());
                    albumNoHeadListSpd.setValue(albumNoHeadListSpd.getValue());
                    albumListSpd.setValue(albumListSpd.getValue());
                    albumCategoryHashMapSpd.setValue(albumCategoryHashMapSpd.getValue());
                }
            }).subscribe();
        } else {
            // This is the branch for a caller that is not on the main thread, so the refresh below
            // goes through postValue.
            addItemReally(targetModel, albumNoHeadListSpd.getValue(), albumCategoryHashMapSpd.getValue(), albumListSpd.getValue());
            if (MainThreadHandler.getInstance().isMainThread()) {
                albumNoHeadListSpd.setValue(albumNoHeadListSpd.getValue());
                albumListSpd.setValue(albumListSpd.getValue());
                albumCategoryHashMapSpd.setValue(albumCategoryHashMapSpd.getValue());
            } else {
                albumNoHeadListSpd.postValue(albumNoHeadListSpd.getValue());
                albumListSpd.postValue(albumListSpd.getValue());
                albumCategoryHashMapSpd.postValue(albumCategoryHashMapSpd.getValue());
            }
        }
    }

    /**
     * Empties the three containers in place but leaves the group flags alone; observers are
     * notified only when the caller passes true, and setValue is used for that.
     */
    public void clearAllData(boolean isInMainThread) {
        CopyOnWriteArrayList<MediaModel> tempNoHeadList = albumNoHeadListSpd.getValue();
        if (tempNoHeadList != null) {
            tempNoHeadList.clear();
        }
        if (isInMainThread) {
            albumNoHeadListSpd.setValue(tempNoHeadList);
        }
        CopyOnWriteArrayList<MediaModel> tempAlbumList = albumListSpd.getValue();
        if (tempAlbumList != null) {
            tempAlbumList.clear();
        }
        if (isInMainThread) {
            albumListSpd.setValue(tempAlbumList);
        }
        LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> tempHashMap = albumCategoryHashMapSpd.getValue();
        if (tempHashMap != null) {
            tempHashMap.clear();
        }
        if (isInMainThread) {
            albumCategoryHashMapSpd.setValue(tempHashMap);
        }
    }

    /**
     * Removal runs on a computation thread through updateDeleteItem; when the stream completes,
     * the three holders are refreshed on the main thread.
     */
    public synchronized void deleteMediaModel(MediaModel mediaModel) {
        Observable.just(mediaModel).subscribeOn(Schedulers.computation()).flatMap((Function<MediaModel, ObservableSource<MediaModel>>) mediaModel1 -> {
            updateDeleteItem(mediaModel1, albumCategoryHashMapSpd.getValue(), albumListSpd.getValue(), albumNoHeadListSpd.getValue());
            return Observable.empty();
        }).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
            UnitTest.logTemp("收藏测试   deleteMediaModel  size = " + albumNoHeadListSpd.getValue().size());
            albumNoHeadListSpd.setValue(albumNoHeadListSpd.getValue());
            albumListSpd.setValue(albumListSpd.getValue());
            albumCategoryHashMapSpd.setValue(albumCategoryHashMapSpd.getValue());
        }).subscribe();
    }

    /**
     * Removes the item from both flat lists by equals(); the group map is touched only when both
     * the map and the item's download path are non-null.
     */
    private synchronized void updateDeleteItem(MediaModel targetItemBean, LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> albumHashMap, CopyOnWriteArrayList<MediaModel> albumHeadList, CopyOnWriteArrayList<MediaModel> noHeadList) {
        if (NullUtils.isNull(targetItemBean)) {
            return;
        }
        String itemCategory = targetItemBean.getFormatDate();
        String targetItemURL = targetItemBean.getDownLoadOriginalPath();

        albumHeadList.remove(targetItemBean);
        noHeadList.remove(targetItemBean);

        if (albumHashMap == null || targetItemURL == null) {
            return;
        }

        CopyOnWriteArrayList<MediaModel> categoryList = albumHashMap.get(itemCategory);
        if (categoryList != null) {
            categoryList.remove(targetItemBean);
            // only the category head is left
            if (categoryList.size() == 1) {
                // The leftover head is removed from the head list and its key dropped from the
                // map, so queryHeadSize no longer counts that group.
                albumHeadList.remove(categoryList.get(0));
                categoryList.clear();
                albumHashMap.remove(itemCategory);
            }
        }
    }

    /**
     * Reports the stored flag only; it does not re-check the group's items.
     */
    public boolean isCategorySelectAll(MediaModel targetReMediaModel) {
        Boolean headIsSelect = groupSelectStateHashMap.get(targetReMediaModel.getFormatDate());
        return headIsSelect != null && headIsSelect;
    }

    /**
     * Sets every real item in the group to isSelect and keeps selectList free of duplicates, then
     * records the group flag. The monitor is held only while the Observable is built; the work
     * starts on a computation thread when the caller subscribes. Any error becomes a single false.
     */
    public synchronized Observable<Boolean> selectCategoryAllItem(MediaModel targetReMediaModel, boolean isSelect, final CopyOnWriteArrayList<MediaModel> selectList) {
        return Observable.just(targetReMediaModel).subscribeOn(Schedulers.computation()).flatMap(new Function<MediaModel, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(MediaModel mediaModel) throws Exception {
                LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> hashMap = albumCategoryHashMapSpd.getValue();
                if (hashMap != null) {
                    CopyOnWriteArrayList<MediaModel> list = hashMap.get(mediaModel.getFormatDate());
                    if (list != null) {
                        for (MediaModel data : list) {
                            if (data.isCategory()) {
                                continue;
                            }
                            data.setSelect(isSelect);
                            if (isSelect) {
                                if (selectList.contains(data)){

                                }else{
                                    selectList.add(data);
                                }
                            } else {
                                selectList.remove(data);
                            }
                        }
                        // The flag is written only when the group list exists, so an unknown key
                        // leaves the flag map unchanged.
                        if (isSelect) {
                            groupSelectStateHashMap.put(mediaModel.getFormatDate(), true);
                        } else {
                            groupSelectStateHashMap.put(mediaModel.getFormatDate(), false);
                        }
                    }
                }
                return Observable.just(true);
            }
        }).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(Observable.just(false));
    }

    /**
     * Toggles one item. Deselecting removes it from selectList, clears the group flag and emits
     * false without scanning the group. Selecting adds it without duplicates, then scans the
     * group's real items and emits and stores whether all of them are selected.
     */
    public Observable<Boolean> selectModel(MediaModel targetModel, CopyOnWriteArrayList<MediaModel> selectList) {
        return Observable.just(targetModel).subscribeOn(Schedulers.computation()).flatMap(new Function<MediaModel, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(MediaModel mediaModel) throws Exception {
                //取消选择
                if (mediaModel.isSelect()) {
                    selectList.remove(mediaModel);
                    mediaModel.setSelect(false);
                    groupSelectStateHashMap.put(mediaModel.getFormatDate(), false);
                    return Observable.just(false);
                } else {
                    if (selectList.contains(mediaModel)) {

                    } else {
                        selectList.add(mediaModel);
                    }
                    mediaModel.setSelect(true);
                }

                //判断section是否全选
                boolean isSectionSelectAll = true;
                // The scan starts at true, so a group that is missing or holds only its head
                // counts as fully selected.
                LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> hashMap = albumCategoryHashMapSpd.getValue();
                if (hashMap != null) {
                    CopyOnWriteArrayList<MediaModel> list = hashMap.get(mediaModel.getFormatDate());
                    if (list != null) {
                        for (MediaModel data : list) {
                            if (data.isCategory()) {
                                continue;
                            }
                            if (!data.isSelect()) {
                                isSectionSelectAll = false;
                                break;
                            }
                        }
                    }
                }

                if (isSectionSelectAll) {
                    groupSelectStateHashMap.put(mediaModel.getFormatDate(), true);
                } else {
                    groupSelectStateHashMap.put(mediaModel.getFormatDate(), false);
                }
                return Observable.just(isSectionSelectAll);
            }
        }).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(Observable.just(false));
    }

    /**
     * Counts head entries and items together; a null list gives 0.
     */
    public int queryAlbumWithHeadSize() {
        CopyOnWriteArrayList<MediaModel> tempAlbumList = albumListSpd.getValue();
        if (tempAlbumList != null) {
            return tempAlbumList.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the head-list index of the group's first entry, which is its head, or -1 when the
     * group or the list is missing.
     */
    public int queryHeadPosition(MediaModel targetSavedItem) {
        int result = -1;
        LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> albumHashMap = albumCategoryHashMapSpd.getValue();
        if (albumHashMap != null) {
            CopyOnWriteArrayList<MediaModel> headList = albumHashMap.get(targetSavedItem.getFormatDate());
            if (headList != null) {
                CopyOnWriteArrayList<MediaModel> albumList = albumListSpd.getValue();
                if (albumList != null) {
                    result = albumList.indexOf(headList.get(0));
                }
            }
        }
        return result;
    }

    public int queryHeadSize() {
        LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> albumHashMap = albumCategoryHashMapSpd.getValue();
        if (albumHashMap != null) {
            return albumHashMap.size();
        } else {
            return 0;
        }
    }

    /**
     * Counts real items only; a null list gives -1, unlike the 0 from queryAlbumWithHeadSize.
     */
    public int queryAlbumAllDataSize() {
        CopyOnWriteArrayList<MediaModel> tempNoHeadList = albumNoHeadListSpd.getValue();
        if (tempNoHeadList != null) {
            return tempNoHeadList.size();
        } else {
            return -1;
        }
    }

    /**
     * Re-sets each holder to its current value with setValue, so observers get the current
     * contents again.
     */
    public void notifyDataSetChange() {
        CopyOnWriteArrayList<MediaModel> tempNoHeadList = albumNoHeadListSpd.getValue();
        albumNoHeadListSpd.setValue(tempNoHeadList);

        CopyOnWriteArrayList<MediaModel> tempAlbumList = albumListSpd.getValue();
        albumListSpd.setValue(tempAlbumList);

        LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> tempCategoryList = albumCategoryHashMapSpd.getValue();
        albumCategoryHashMapSpd.setValue(tempCategoryList);
    }

    /**
     * With an owner, the flat list is observed through observePeek, while the other two holders
     * use observe; without an owner the observer stays registered until it is passed to the
     * matching remove method.
     */
    public void addAlbumNoHeadListObservable(LifecycleOwner owner, Observer<CopyOnWriteArrayList<MediaModel>> observer) {
        if (owner != null) {
            albumNoHeadListSpd.observePeek(owner, observer);
        } else {
            albumNoHeadListSpd.observeForever(observer);
        }
    }

    public void removeAlbumNoHeadListObservable(Observer<CopyOnWriteArrayList<MediaModel>> observer) {
        albumNoHeadListSpd.removeObserver(observer);
    }

    public void addAlbumListObservable(LifecycleOwner owner, Observer<CopyOnWriteArrayList<MediaModel>> observer) {
        if (owner != null) {
            albumListSpd.observe(owner, observer);
        } else {
            albumListSpd.observeForever(observer);
        }
    }

    public void removeAlbumListObservable(Observer<CopyOnWriteArrayList<MediaModel>> observer) {
        albumListSpd.removeObserver(observer);
    }

    public void addAlbumHashMapObservable(LifecycleOwner owner, Observer<LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>>> observer) {
        if (owner != null) {
            albumCategoryHashMapSpd.observe(owner, observer);
        } else {
            albumCategoryHashMapSpd.observeForever(observer);
        }
    }

    public void removeAlbumHashMapObservable(Observer<LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>>> observer) {
        albumCategoryHashMapSpd.removeObserver(observer);
    }

    /**
     * Posts to the main thread a recount of whether every real item in the model's group is
     * selected, and stores the result as the group flag.
     */
    public void syncSelectState(MediaModel mediaModel) {
        MainThreadHandler.getInstance().post((new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>> hashMap = albumCategoryHashMapSpd.getValue();
                if (hashMap != null) {
                    CopyOnWriteArrayList<MediaModel> list = hashMap.get(mediaModel.getFormatDate());
                    if (list != null) {
                        //判断section是否全选
                        boolean isSectionAllSelect = true;
                        for (MediaModel data : list) {
                            if (data.isCategory()) {
                                continue;
                            }
                            if (!data.isSelect()) {
                                isSectionAllSelect = false;
                                break;
                            }
                        }
                        groupSelectStateHashMap.put(mediaModel.getFormatDate(), isSectionAllSelect);
                    }
                }
            }
        }));
    }

    /**
     * Calls stateRestore on every entry of the list with heads, head entries included.
     */
    public void stateRestore() {
        CopyOnWriteArrayList<MediaModel> mediaModels = albumListSpd.getValue();
        if (mediaModels != null && mediaModels.size() > 0) {
            for (MediaModel model : mediaModels) {
                model.stateRestore();
            }
        }
    }
}
