/*
 * Polls the missions stored for the configured camera address and hands each result to the
 * attached view on the main thread. queryDownloadMissions starts a single poll that runs first
 * after 500 ms and then every 2000 ms, and cancelQuery stops it. Each poll's subscription is kept
 * in a shared CompositeDisposable until it finishes. Missions marked for deletion are collected in
 * a set under a class-level lock.
 */
package com.pelbero.obsbot.start.ui.download;

import com.pelbero.obsbot.res.R;

import toast.ToastUtils;

import presenter.BasePresenter;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import handler.MainThreadHandler;

import app.util2.AppConfig2;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Mission;

public class DownloadListPresenter extends BasePresenter<IDownloadListContract.View> implements IDownloadListContract.Presenter {

    /**
     * Set once polling starts; a non-null value stops queryDownloadMissions from scheduling a
     * second poll.
     */
    private ScheduledFuture<?> mScheduledFuture;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Missions marked for deletion, created on the first save.
     */
    private Set<Mission> deleteMission;

    @Override
    public void cancelQuery() {
        // Acts only if polling was started; clear disposes in-flight queries before the composite
        // itself is disposed.
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }

    }

    @Override
    public void queryDownloadMissions() {
        // With no attached view there is nowhere to deliver results, so a failure toast is shown
        // and nothing is scheduled.
        if (getMvpView() == null) {
            ToastUtils.showToast(R.string.activity_download_list_query_failed);
            return;
        }
        if (mScheduledFuture == null) {
            // Poll the mission list periodically
            mScheduledFuture = MainThreadHandler.getInstance().scheduleAtFixedRate(() -> {
                try {
                    // The subscription exists only after subscribe returns, so it reaches
                    // doFinally through this holder. If the stream ends first, doFinally sees null
                    // and removes nothing.
                    AtomicReference<Disposable> holder = new AtomicReference<>();
                    Disposable disposable = RxDownload.INSTANCE.getAllMission(AppConfig2.CAMERA_MAC_ADDRESS)
                            .subscribeOn(Schedulers.computation())
                            .flatMap(missions -> {
                                // A null result becomes an empty list, so the view gets a list
                                // rather than null.
                                if (missions == null) {
                                    List<Mission> missionList = new ArrayList<>();
                                    return Maybe.just(missionList);
                                } else {
                                    return Maybe.just(missions);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(() -> {
                                Disposable finished = holder.get();
                                if (finished != null) {
                                    mCompositeDisposable.delete(finished);
                                }
                            })
                            .subscribe(missions -> {
                                // The view may detach between polls, so it is checked again at
                                // delivery.
                                if (getMvpView() != null) {
                                    getMvpView().callBackDownloadMissions(missions);
                                }
                            }, throwable -> throwable.printStackTrace());
                    holder.set(disposable);
                    mCompositeDisposable.add(disposable);
                    // A stream that ended before holder.set leaves a disposed subscription that
                    // doFinally could not remove, so it is removed here.
                    if (disposable.isDisposed()) {
                        mCompositeDisposable.delete(disposable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 500, 2000, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void saveDeleteMission(Mission mission) {
        // Locking on the class object makes the lazy creation and the add one step across all
        // presenter instances; adding a mission already in the set changes nothing.
        synchronized (DownloadListPresenter.class) {
            if (deleteMission == null) {
                deleteMission = new HashSet<>();
            }
            deleteMission.add(mission);
        }
    }

}
