/*
 * Polls every download mission linked to the camera MAC address on a background HandlerThread. It
 * sums sizes and status counts into an AlbumDownLoadProgressBean and hands the bean to the view
 * model on the main thread. startCheckHandler creates the thread and queues the first check; each
 * successful non-completed result queues the next one a second later. A COMPLETED result, or a
 * call to stopCheckHandler, quits the looper and cancels queries still running. A failed query is
 * retried after a second without touching the view model.
 */
package com.pelbero.obsbot.start.ui.album.inter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.pelbero.obsbot.start.api.SaveDownLoadMission;
import com.pelbero.obsbot.start.ui.album.entity.AlbumDownLoadProgressBean;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumDownLoadStateViewModel;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.util2.AppConfig2;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Mission;

public class DownloadTaskHandle implements Handler.Callback {

    /**
     * Shared by every instance. It is added to the total and downloaded sizes of each non-empty
     * result, and this class only ever resets it to 0.
     */
    public static long cacheCompleteSize = 0;
    /**
     * Message code for one poll. The hasMessages checks below keep at most one such message
     * pending from the result callbacks.
     */
    private final int CHECK_STATE = 0x40;
    private final AlbumDownLoadStateViewModel albumDownLoadStateViewModel;

    /**
     * Volatile because main-thread callbacks read it while the synchronized start and stop methods
     * replace it.
     */
    private volatile Handler stateCheckHandler;
    private final CompositeDisposable mCompositeDisposable;


    public DownloadTaskHandle(AlbumDownLoadStateViewModel albumDownLoadStateViewModel) {
        this.albumDownLoadStateViewModel = albumDownLoadStateViewModel;
        this.mCompositeDisposable = new CompositeDisposable();
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == CHECK_STATE) {
            // A one-element array lets the doOnSubscribe and doFinally lambdas share the
            // subscription, since a plain local could not be reassigned inside them.
            final Disposable[] subscription = new Disposable[1];
            Disposable disposable = RxDownload.INSTANCE.getAllMission(AppConfig2.CAMERA_MAC_ADDRESS)
                    .flatMap(missions -> {
                        AlbumDownLoadProgressBean albumDownLoadProgressBean = new AlbumDownLoadProgressBean();

                        // An empty mission list counts as finished: the state is COMPLETED and
                        // every size is left unset.
                        if (missions.isEmpty()) {

                            albumDownLoadProgressBean.setCurrentState(DownloadStateType.COMPLETED);
                            cacheCompleteSize = 0;
                        } else {
                            long totalSize = 0;
                            long remainderSize = 0;
                            long downloadedSize = 0;
                            int taskSize = missions.size();
                            int failedSize = 0;// 错误的个数
                            int stopSize = 0;// 停止的个数
                            int completeSize = 0;// 完成的个数

                            for (Mission mission : missions) {
                                // Example: a mission without LRV in its URL, main size 100 and 40
                                // downloaded adds 100 to the total and 60 to the remainder.
                                if (!mission.getUrl().contains("LRV")) {
                                    totalSize += mission.getMainSize();
                                    remainderSize += (mission.getMainSize() - mission.getDownLoadSize());
                                } else {
                                    totalSize += mission.getSubSize();//取小图的值
                                    remainderSize += (mission.getSubSize() - mission.getDownLoadSize());
                                }
                                downloadedSize += mission.getDownLoadSize();

                                // Status flag values are only counted here. Flag 3 feeds the
                                // failed count and flag 2 the stopped count used in the state
                                // choice below.
                                if (mission.getStatusFlag() == 3) {
                                    failedSize++;
                                }

                                if (mission.getStatusFlag() == 2) {
                                    stopSize++;
                                }

                                // This compares running totals, not one mission's sizes. With
                                // missions at 100/100 and then 50/200, the totals after each step
                                // are 100 = 100 (counted) and 300 vs 150 (not counted). So
                                // completeSize reaches taskSize only when each step's totals
                                // match.
                                if (totalSize == downloadedSize) {
                                    completeSize++;
                                }

                            }

                            // Checks run in order: all failed gives FAILED; failed plus stopped
                            // covering every mission gives PAUSED; all complete gives COMPLETED;
                            // otherwise the state is DOWNLOADING or PAUSED, depending on
                            // SaveDownLoadMission. For example, 3 missions with 1 failed and 2
                            // stopped give PAUSED.
                            if (failedSize == taskSize) {
                                albumDownLoadProgressBean.setCurrentState(DownloadStateType.FAILED);
                            } else if ((stopSize + failedSize) == taskSize) {
                                albumDownLoadProgressBean.setCurrentState(DownloadStateType.PAUSED);
                            } else if (completeSize == taskSize) {
                                albumDownLoadProgressBean.setCurrentState(DownloadStateType.COMPLETED);
                                // A completed batch reports a task count of 0.
                                taskSize = 0;
                            } else {
                                SaveDownLoadMission instance = SaveDownLoadMission.obtain();
                                if (instance.isExitDownloadingMission()) {
                                    albumDownLoadProgressBean.setCurrentState(DownloadStateType.DOWNLOADING);
                                } else {
                                    albumDownLoadProgressBean.setCurrentState(DownloadStateType.PAUSED);
                                }
                            }
                            albumDownLoadProgressBean.setTaskSize(taskSize);
                            // cacheCompleteSize goes into the total and downloaded sizes but not
                            // the remainder.
                            albumDownLoadProgressBean.setTotalSize(totalSize + cacheCompleteSize);
                            albumDownLoadProgressBean.setDownloadedSize(downloadedSize + cacheCompleteSize);
                            albumDownLoadProgressBean.setRemainderSize(remainderSize);
                            albumDownLoadProgressBean.setFailedCount(failedSize);
                        }
                        // Error code 0 marks a good result, and the subscriber checks for it
                        // before using the bean.
                        albumDownLoadProgressBean.setErrorCode(0);
                        return Maybe.just(albumDownLoadProgressBean);
                    })
                    .onErrorResumeNext(Maybe.create(new MaybeOnSubscribe<AlbumDownLoadProgressBean>() {
                        @Override
                        public void subscribe(MaybeEmitter<AlbumDownLoadProgressBean> emitter) throws Exception {
                            AlbumDownLoadProgressBean beanProgress = new AlbumDownLoadProgressBean();
                            beanProgress.setErrorCode(-1);
                            emitter.onSuccess(beanProgress);
                        }
                    }))
                    .observeOn(AndroidSchedulers.mainThread())
                    // Subscriptions are kept so stopCheckHandler can cancel queries still in flight,
                    // and each one is dropped again once it has finished.
                    .doOnSubscribe(d -> {
                        subscription[0] = d;
                        mCompositeDisposable.add(d);
                    })
                    .doFinally(() -> mCompositeDisposable.delete(subscription[0]))
                    .subscribe(new Consumer<AlbumDownLoadProgressBean>() {
                        @Override
                        public void accept(AlbumDownLoadProgressBean albumDownLoadProgressBean) throws Exception {

                            // On error the view model is not updated and the same check is retried
                            // after one second, if polling has not been stopped.
                            if (albumDownLoadProgressBean.getErrorCode() != 0) {
                                if (null != stateCheckHandler) {
                                    if (!stateCheckHandler.hasMessages(CHECK_STATE)) {
                                        stateCheckHandler.sendEmptyMessageDelayed(CHECK_STATE, 1000);
                                    }
                                }
                                return;
                            }

                            // After the final COMPLETED state is published, polling stops and the
                            // worker thread quits.
                            if (albumDownLoadProgressBean.getCurrentState() == DownloadStateType.COMPLETED) {
                                albumDownLoadStateViewModel.updateState(albumDownLoadProgressBean);
                                stopCheckHandler();
                            } else {
                                albumDownLoadStateViewModel.updateState(albumDownLoadProgressBean);
                                // The handler may already be null if stopCheckHandler ran while
                                // the query was in flight; then nothing is rescheduled.
                                if (null != stateCheckHandler) {
                                    if (!stateCheckHandler.hasMessages(CHECK_STATE)) {
                                        stateCheckHandler.sendEmptyMessageDelayed(CHECK_STATE, 1000);
                                    }
                                }
                            }
                        }
                    });
        }
        return false;
    }


    /**
     * Creates the worker thread only when none exists. Every call queues another check after 300
     * ms, even if one is already pending.
     */
    public synchronized void startCheckHandler() {
        if (null == stateCheckHandler) {
            HandlerThread handlerThread = new HandlerThread("DownloadTaskHandle");
            handlerThread.start();
            stateCheckHandler = new Handler(handlerThread.getLooper(), this);
        }
        stateCheckHandler.sendEmptyMessageDelayed(CHECK_STATE, 300);
    }

    /**
     * Quitting the looper discards pending checks, and the next startCheckHandler builds a new
     * thread. clear disposes queries still in flight so their results never reach the view model.
     */
    public synchronized void stopCheckHandler() {
        if (null != stateCheckHandler) {
            final Looper looper = stateCheckHandler.getLooper();
            looper.quit();
            stateCheckHandler = null;
        }
        mCompositeDisposable.clear();
        cacheCompleteSize = 0;
    }
}
