/*
 * Runs as a foreground service that takes a batch of download missions from an intent, drops those
 * whose file already sits in the album folder or in app storage, checks free storage, and hands
 * the rest to RxDownload. Status updates for each mission go to dispatchClick, which records
 * in-progress and success state and, when a download has finished, copies the file into the shared
 * album through disposeLocalAlbumUpdate. Completion reaches notifyAlbum, which deletes the mission
 * from RxDownload, writes the pause record to the greenDAO table, checks for remaining missions
 * and clears isHadTask. Stop requests spin until that flag is false before calling stopSelf. All
 * subscriptions are held in one CompositeDisposable, which onDestroy clears.
 */
package com.pelbero.obsbot.start.ui.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;

import logging.Logger;

import com.pelbero.obsbot.greendao.DownLoadCompleteAllTaskDb;
import com.pelbero.obsbot.greendao.DownLoadCompleteAllTaskDbDao;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.events.ConnectSocketEvent;
import com.pelbero.obsbot.start.api.SaveDownLoadMission;
import com.pelbero.obsbot.start.ui.album.inter.DownloadTaskHandle;
import com.pelbero.obsbot.start.ui.album.other.PlayerStateManager;
import com.pelbero.obsbot.start.ui.album.utils.SuffixUtils;
import com.pelbero.obsbot.start.utils.FileTool;
import com.pelbero.obsbot.start.utils.SDCardUtils;

import toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.ThreadMode;

import handler.MainThreadHandler;

import eventbus.LiveEventBus;

import app.util2.AppContext;
import app.util2.NullUtils;
import app.util2.AppConfig2;

import subscribe.EventSubscribe;

import database.DbManager;

import bus.EventBusHelper;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Deleted;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Suspend;
import zlc.season.rxdownload3.core.Waiting;
import zlc.season.rxdownload3.extension.ApkInstallExtension;

/**
 * Started through startForegroundService, so each start command has to reach startForeground
 * quickly; onStartCommand does this by calling createNotificationChannel before reading the
 * intent.
 */
public class DownLoadService extends Service {

    private final String LogTag = "DownLoadService";
    private final int CHECK_DOWNLOAD_LIST_ITEM = 10;
    /**
     * Intent extra keys written by startDownLoadService and read back in onStartCommand and
     * downLoadTask.
     */
    public static final String DOWNLOAD_LISTITEM = "DOWNLOAD_LISTITEM";
    public static final String DISPOSE_HANDLE = "Dispose_Handle";
    public static final String ADD_BY_HAND = "ADD_BY_HAND";
    /**
     * True while an album copy started by disposeLocalAlbumUpdate is in progress, and false again
     * once notifyAlbum runs. Both stop paths wait on this flag before stopSelf.
     */
    private final AtomicBoolean isHadTask = new AtomicBoolean();
    //开始下载
    public static final int START_DOWNLOAD = 1;
    //停止下载
    public static final int STOP_DOWNLOAD = 2;
    /**
     * Handled in onStartCommand. A String posted on the LIVE_BUS_EVENT_SERVICE_MANAGER channel
     * triggers the same stop sequence through serviceObserver.
     */
    public static final int STOP_SELF = 3;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Held in fields so that onDestroy can pass the same instances to removeObserver that onCreate
     * registered with observeForever.
     */
    private Observer<String> serviceObserver;
    private Observer<Mission> mObserver;
    /**
     * Reset to 0 on create and on stop; in the shown code it is only read, for the log line in
     * calculateSize.
     */
    long tempSize;

    public DownLoadService() {
        // Any posted string triggers the stop; its value is ignored.
        serviceObserver = s -> {
            Logger.info("DownLoadService   STOP_SELF ");
            tempSize = 0;
            // Off the main thread, where notifyAlbum has to run to end the wait.
            MainThreadHandler.getInstance().execute(() -> {
                        // compareAndSet(false, false) succeeds only when the flag is already false
                        // and never changes it, so the loop ends once notifyAlbum has cleared the
                        // flag.
                        while (!isHadTask.compareAndSet(false, false)) {

                        }
                        Logger.d("download Service stop self");
                        stopSelf();
                    }
            );
        };
        // A Mission posted on the LIVE_BUS_EVENT_DOWN_FILE channel is treated as a finished album
        // copy, and its database and completion handling runs through notifyAlbum.
        mObserver = mission -> {
            Logger.info("DownLoadService   onChanged s= " + mission.toString());
            notifyAlbum(mission);
        };
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.info("DownLoadService   onBind ");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusHelper.register(this);
        Logger.info("DownLoadService   onCreate ");
        // The shared mission map in WorkManagerFactory is emptied on each service creation, so
        // entries from an earlier instance are not carried over.
        WorkManagerFactory.INSTANCE.getMissionHashMap().clear();
        // observeForever registrations have no lifecycle owner, which is why onDestroy removes
        // both observers by hand.
        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_DOWN_FILE", Mission.class).observeForever(mObserver);
        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_SERVICE_MANAGER", String.class).observeForever(serviceObserver);
        tempSize = 0;
    }

    @Override
    public void onDestroy() {
        Logger.info("DownLoadService   onDestroy ");
        // Disposing the subscriptions first stops status callbacks into dispatchClick before every
        // RxDownload mission is stopped.
        compositeDisposable.clear();
        EventBusHelper.unregister(this);
        stopAllDownLoadTask();
        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_DOWN_FILE", Mission.class).removeObserver(mObserver);
        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_SERVICE_MANAGER", String.class).removeObserver(serviceObserver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("DownLoadService   onStartCommand ");
        // Runs on every start command, including stop requests, because a service started in the
        // foreground must call startForeground whatever the intent asks for.
        createNotificationChannel();
        if (!NullUtils.isNull(intent)) {
            //是否开始下载
            int disposeHandle = intent.getIntExtra(DISPOSE_HANDLE, 1);
            //手动添加下载
            boolean addByHand = intent.getBooleanExtra(ADD_BY_HAND, false);

            switch (disposeHandle) {
                case START_DOWNLOAD: {
                    // Posted rather than run inline. downLoadTask is synchronized, so overlapping
                    // start intents are handled one batch at a time.
                    MainThreadHandler.getInstance().post(() -> downLoadTask(intent, addByHand));
                }
                break;
                case STOP_SELF: {
                    Logger.info("DownLoadService   STOP_SELF ");
                    tempSize = 0;
                    // Same wait-then-stop sequence as serviceObserver: stopSelf runs only after
                    // isHadTask reads false.
                    MainThreadHandler.getInstance().execute(() -> {
                                while (!isHadTask.compareAndSet(false, false)) {

                                }
                                Logger.d("download Service stop self");
                                stopSelf();
                            }
                    );
                }
                break;
                case STOP_DOWNLOAD: {
                    // Stops the missions but leaves the service running.
                    stopAllDownLoadTask();//停止所有下载任务
                }
                break;
                default:
                    break;
            }

        }
        // The base Service implementation requests a sticky restart, so the system can call back
        // with a null intent; the null check above covers that case.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Creating a channel whose id already exists does not create a second one, so repeated calls
     * are harmless. The fixed notification id 1 means each call replaces the same notification.
     */
    private void createNotificationChannel() {
        //创建通知渠道，然后给startForeground传该channel的Id
        String notificationChanelId = "Sync_Channal";
        String channelName = getString(R.string.activity_album_download_notification);
        // Low importance shows the notification without sound.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel notificationChannel = new NotificationChannel(notificationChanelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager)
                getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        Notification notification = new NotificationCompat.Builder(this, notificationChanelId)
                .setContentTitle(getString(R.string.activity_album_download_notification))
                .setContentText("")
                .build();
        // The three-argument startForeground with a service type exists only from API 29; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(1, notification);
        }
    }

    /*********************************************************************************************/

    //停止所有下载任务
    private void stopAllDownLoadTask() {
        // Stops every mission RxDownload holds, not only those this service created.
        RxDownload.INSTANCE.stopAll().subscribe();
    }

    //下载任务。
    private synchronized void downLoadTask(Intent intent, boolean addByHand) {
        if (!NullUtils.isNull(intent)) {
            // The list was stored as a Serializable by startDownLoadService, so it is cast back to
            // List<Mission> here.
            List<Mission> mlist = (List<Mission>) intent.getSerializableExtra(DOWNLOAD_LISTITEM);
            if (!NullUtils.isNull(mlist)) {
                List<Mission> mFilterList = filterHadDownFile(mlist);
                Logger.info("文件重复下载测试 开始size =" + mFilterList.size());
                //内存评估
                judgeMemory(mFilterList, addByHand);
            }
        }
    }

    /**
     * An empty list returns here without posting any event. Otherwise, the missions already known
     * for the current camera MAC address are fetched, and the storage decision is made in the
     * callback.
     */
    private void judgeMemory(List<Mission> list, boolean addByHand) {
        if (list == null || list.size() == 0) {
            return;
        }
        //获取当前任务
        Disposable disposable = RxDownload.INSTANCE.getAllMission(AppConfig2.CAMERA_MAC_ADDRESS)
                .subscribe(missions -> {
                    boolean isOk = calculateSize(list, missions);
                    if (!isOk) {
                        Logger.info("DownLoadService内存测试  下载内存不足  ");
                        // Not enough space: the code is posted on the resume channel and nothing
                        // is created.
                        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_NEED_RESUME_KEY", Integer.class).post(919005);
                        //内存不足
                    } else {
                        // The code is posted on the KCP channel before readyDownFile creates the
                        // missions.
                        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_KCP_EVENT", Integer.class).post(919006);
                        //准备下载文件
                        readyDownFile(list, addByHand);
                    }
                });
        compositeDisposable.add(disposable);
    }

    //判断内存大小
    private boolean calculateSize(List<Mission> newMissions, List<Mission> downloadingMissions) {
        if (newMissions == null || newMissions.size() <= 0) {
            return true;
        }
        // Tags of missions RxDownload already holds are skipped below, because their remaining
        // size is already counted by judgeDowningSize.
        HashSet<String> hashSet = getTags(downloadingMissions);
        //下载至少留1G内存。单位是M
        long memorySize = (SDCardUtils.Companion.getAvailSpace() / 1024 / 1024) -
                1024 - judgeDowningSize(downloadingMissions);
        // Returns false when the reserve and running downloads use up all free space, even if the
        // new missions need 0 MB.
        if (memorySize <= 0) {
            return false;
        }
        long needMemory = 0;
        for (int i = 0; i < newMissions.size(); i++) {
            Mission mission = newMissions.get(i);
            if (!hashSet.contains(mission.getTag())) {
                //需要下载的内存
                needMemory += (mission.getMainSize() / 1024 / 1024);
                UnitTest.logTemp(LogTag, "内存测试   可用内存 = " + memorySize + " ,需要内存 =" + (tempSize + needMemory));
            }
        }
        if (memorySize < needMemory) {
            return false;
        }
        return true;
    }

    /**
     * 计算正在下载文件的剩余需要的存储大小
     * 单位：M
     */
    private int judgeDowningSize(List<Mission> downloadingMissions) {
        if (downloadingMissions == null || downloadingMissions.size() <= 0) {
            return 0;
        }
        int downingSize = 0;
        for (int i = 0; i < downloadingMissions.size(); i++) {
            Mission mission = downloadingMissions.get(i);
            if (mission != null) {
                //还需下载的大小
                int downMemory = (int) ((mission.getMainSize() - mission.getDownLoadSize()) / 1024 / 1024);
                UnitTest.logTemp("内存测试  文件大小 =" + mission.getMainSize() + "  , 已下载大小 = " + mission.getDownLoadSize() + "  ,还需文件大小 =" +
                        downMemory);
                downingSize = downingSize + downMemory;
            }
        }
        return downingSize;
    }

    /**
     * 获取正在下载文件的tag
     */
    private HashSet<String> getTags(List<Mission> downloadingMissions) {
        HashSet<String> hashSet = new HashSet<>();
        if (downloadingMissions == null || downloadingMissions.size() <= 0) {
            return hashSet;
        }
        for (Mission mission : downloadingMissions) {
            if (mission != null) {
                hashSet.add(mission.getTag());
            }
        }
        return hashSet;
    }

    /**
     * For each mission, looks up rows matching its tag and the current camera MAC address. If rows
     * exist, the mission is restarted or moved depending on the app-local file. If none exist, the
     * mission is created and started.
     */
    private void readyDownFile(List<Mission> mlist, boolean addByHand) {
        Logger.info("下载测试 下载数量 下载size =" + mlist.size());
        for (Mission mission : mlist) {
            List<DownLoadCompleteAllTaskDb> resultList = DbManager.getInstance().getDaoSession().getDownLoadCompleteAllTaskDbDao().queryBuilder()
                    .where(DownLoadCompleteAllTaskDbDao.Properties.DownLoadPath.eq(mission.getTag()),
                            DownLoadCompleteAllTaskDbDao.Properties.MacAddress.eq(AppConfig2.CAMERA_MAC_ADDRESS))
                    .build().list();
            // A mission is created once for each non-null matching row whose app-local file is
            // missing.
            if (resultList.size() > 0) {
                for (DownLoadCompleteAllTaskDb downLoadCompleteAllTaskDb : resultList) {
                    if (!NullUtils.isNull(downLoadCompleteAllTaskDb)) {
                        String localeFilepath = mission.getSavePath() + "/" + mission.getSaveName();
                        Logger.info("下载测试  需要下载的文件 =" + localeFilepath);
                        File localFile = new File(localeFilepath);
                        if (!localFile.exists()) {
                            boolean autoStart = true;
                            // A stored pauseHand of 1 marks a mission that was paused by hand; it
                            // is created but not started.
                            if (downLoadCompleteAllTaskDb.getPauseHand() == 1) {
                                autoStart = false;//手动暂停的文件，不自动开始下载
                            }
                            Logger.info("DownLoadService" + "下载测试  内存测试  需要下载的文件名 =" + mission.getSaveName() + "  autoStart = " + autoStart);

                            // The host is rewritten before create so the download goes to the
                            // configured host.
                            replaceHost(mission);
                            // A batch added by hand starts every mission, overriding the stored
                            // manual pause.
                            if (addByHand) {
                                autoStart = true;
                            }
                            // The download runs on the io scheduler, and statuses are delivered on
                            // the main thread, so dispatchClick always runs there.
                            Disposable disposable = RxDownload.INSTANCE.create(mission, autoStart)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Consumer<Status>() {
                                        @Override
                                        public void accept(Status status) throws Exception {
                                            dispatchClick(status, mission);
                                        }
                                    });
                            compositeDisposable.add(disposable);
                        } else {
                            // The file is already in app storage, so it goes to the album copy
                            // work instead of being downloaded again.
                            moveMediaFile(mission);
                            //已存在
                        }
                    } else {
                        Logger.info("下载测试 下载数量 不存在 =");
                    }

                }
            } else {
                //不存在
                Logger.info("下载测试 下载数量 新建任务 =");
                replaceHost(mission);
                Disposable disposable = RxDownload.INSTANCE.create(mission, true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<Status>() {
                            @Override
                            public void accept(Status status) throws Exception {
                                dispatchClick(status, mission);
                            }
                        });
                compositeDisposable.add(disposable);
            }
        }
    }

    /**
     * 将地址中的host替换成配置的host
     */
    private void replaceHost(Mission mission) {
        if (mission == null || TextUtils.isEmpty(mission.getUrl())) {
            return;
        }
        String fileUrl = mission.getUrl();
        HttpUrl httpUrl = HttpUrl.parse(fileUrl);
        Logger.tagged("URL地址测试===", "url  =" + fileUrl);
        // A URL that okhttp cannot parse is left unchanged.
        if (httpUrl != null) {
            String host = httpUrl.host();
            Logger.tagged("URL地址测试===", "host  =" + host);
            if (!AppConfig2.host.equals(host)) {
                // String.replace swaps every occurrence of the host text in the URL string.
                fileUrl = fileUrl.replace(host, AppConfig2.host);
                mission.setUrl(fileUrl);
            }
        }
        Logger.tagged("URL地址测试===", "mission.url  =" + mission.getUrl());
    }

    /**
     * The first step keeps SaveDownLoadMission's list of active URLs: a Downloading or Waiting
     * status adds the URL, and any other status removes it. The chain then records player state
     * for the status, and on Succeed it may start the album copy.
     */
    private void dispatchClick(Status status, Mission mission) {
        if (status instanceof Downloading || status instanceof Waiting) {//下载中
            //记录下载状态
            SaveDownLoadMission.obtain().addDownloadingMission(mission.getUrl());
        } else {// 从downloadingList 中移除
            SaveDownLoadMission.obtain().removeDownloadingMission(mission.getUrl());
        }
        if (status instanceof Normal)//未下载状态
        {
            UnitTest.logTemp("下载测试  dispatchClick  Normal ");
            PlayerStateManager.INSTANCE.recordDownloadState(mission.getSaveName(), false);
        } else if (status instanceof Suspend)// Suspend 暂停
        {
            PlayerStateManager.INSTANCE.recordDownloadState(mission.getSaveName(), false);
            UnitTest.logTemp("下载测试  dispatchClick  Suspend ");
        } else if (status instanceof Failed)// 失败
        {
            PlayerStateManager.INSTANCE.recordDownloadState(mission.getSaveName(), false);
            UnitTest.logTemp("下载测试  dispatchClick  Failed ");
        } else if (status instanceof Downloading)// 下载中
        {
            PlayerStateManager.INSTANCE.recordDownloadState(mission.getSaveName(), true);
        } else if (status instanceof ApkInstallExtension.Installed)//安装完成，仅限于 APK
        {
            PlayerStateManager.INSTANCE.recordDownloadState(mission.getSaveName(), false);
            UnitTest.logTemp("下载测试  dispatchClick  Installed ");

        } else if (status instanceof Deleted)//删除
        {
            UnitTest.logTest("下载测试  dispatchClick  Deleted  tag=" +
                    mission.getTag());
            PlayerStateManager.INSTANCE.recordSuccessState(mission.getTag(), false);
            PlayerStateManager.INSTANCE.recordDownloadState(mission.getSaveName(), false);
        } else if (status instanceof Succeed) //成功
        {
            UnitTest.logTemp("下载测试  dispatchClick 文件下载成功" +
                    "  dispatchClick  Succeed   SaveName=" + mission.getSaveName() + " ,  savePath = " + mission.getSavePath());
            // Read before recordSuccessState overwrites it, so the log below shows the earlier
            // state.
            boolean isSuccessed = PlayerStateManager.INSTANCE.isSuccessed(mission.getTag());
            PlayerStateManager.INSTANCE.recordSuccessState(mission.getTag(), true);
            // Added on every Succeed status received, including repeated ones for the same
            // mission.
            DownloadTaskHandle.cacheCompleteSize += status.getDownloadSize();
            //更新已下载完成数据库
            SaveDownLoadMission.obtain().addCompleteMission(mission.getUrl());

            // The album copy starts only when the downloaded byte count has reached the total.
            if (status.getDownloadSize() >= status.getTotalSize()) {
                UnitTest.logTest("下载测试  dispatchClick  Succeed  tag=" +
                        mission.getTag() + " , isSuccessed = " + isSuccessed);
                // The tag set in WorkManagerFactory makes sure each tag starts at most one copy,
                // even if Succeed arrives again. The check and add both run on the main thread.
                if (!WorkManagerFactory.INSTANCE.getSet().contains(mission.getTag())) {

                    WorkManagerFactory.INSTANCE.getSet().add(mission.getTag());
                    disposeLocalAlbumUpdate(mission);
                }
            }
        }
    }

    //单独下载进行拷贝文件
    private synchronized void disposeLocalAlbumUpdate(Mission mission) {
        isHadTask.getAndSet(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Logger.d("mission=" + mission.getSaveName());
            // Same album location that filterHadDownFile checks.
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/OBSBOT/" +
                    mission.getSaveName();
            Logger.info("DownLoadService" + "   准备复制的相册文件地址   filePath  =" + filePath);
            File copyFile = new File(filePath);
            boolean isExists = copyFile.exists();
            if (isExists) {
                //相册中已存在，同步数据库后删除应用内文件
                MainThreadHandler.getInstance().post(() -> {
                    Logger.info("DownLoadService" + "   复制文件方式一   start  ");
                    Logger.d("is exists=" + filePath);
                    String localeFilepath = mission.getSavePath() + "/" + mission.getSaveName();
                    Logger.info("DownLoadService" + "   应用内文件地址   localeFilepath  =" + localeFilepath);
                    FileTool.syncCompleteDb(mission.getSaveName(), localeFilepath, true);
                    FileTool.deleteFile(localeFilepath);
                    UnitTest.logTest("下载测试  要下载的文件已存在于相册中");
                    WorkManagerFactory.INSTANCE.notifySystemAlbum(filePath, this);
                    notifyAlbum(mission);
                    Logger.info("DownLoadService" + "   复制文件方式一   end  ");
                });
            } else {
                //不存在 再从应用中拷贝一份
                String localeFilepath = mission.getSavePath() + "/" + mission.getSaveName();
                // The complete record is synced before the copy is scheduled. The flag stays set
                // until notifyAlbum runs, for example when a Mission arrives on the
                // LIVE_BUS_EVENT_DOWN_FILE channel.
                FileTool.syncCompleteDb(mission.getSaveName(), localeFilepath, true);
                UnitTest.logTemp(LogTag, "下载测试  需要完全重新copy");
                WorkManagerFactory.INSTANCE.copyFileWork(getApplicationContext(), mission);
            }
        } else {
            ExecutorsFactory.INSTANCE.executeDown(() -> {
                UnitTest.logTemp(LogTag, "DownLoadService" + "   复制文件方式二   start  ");
                String localeFilepath = mission.getSavePath() + "/" + mission.getSaveName();
                // The trailing 0 is passed through to FileTool unchanged.
                FileTool.updateDownLoadItem2SystemAlbum(getApplicationContext(), new File(localeFilepath), mission.getItem_type(),
                        0);
                notifyAlbum(mission);
                Logger.info("DownLoadService" + "   复制文件方式三  end  ");
            });
        }
    }

    /**
     * Looks up a row by tag alone. If none exists, a row is inserted with the MAC address, file
     * name and pause flag (1 for a manual pause, otherwise 0). If one exists, those fields are
     * overwritten. Any exception is logged and leaves the table unchanged.
     */
    private void syncDownLoadDataInDb(Mission mission) {
        try {
            DownLoadCompleteAllTaskDbDao session = DbManager.getInstance().getDaoSession().getDownLoadCompleteAllTaskDbDao();
            DownLoadCompleteAllTaskDb downLoadCompleteAllTaskDb = session.queryBuilder()
                    .where(DownLoadCompleteAllTaskDbDao.Properties.DownLoadPath.eq(mission.getTag()))
                    .build().unique();
            if (NullUtils.isNull(downLoadCompleteAllTaskDb)) {
                DownLoadCompleteAllTaskDb newTaskDb = new DownLoadCompleteAllTaskDb();
                newTaskDb.setDownLoadPath(mission.getTag());
                newTaskDb.setMacAddress(AppConfig2.CAMERA_MAC_ADDRESS);
                newTaskDb.setDownLoadFileName(mission.getSaveName());
                UnitTest.logTemp(LogTag, " 下载测试  手动暂停了的文件  插入文件 " + mission.getTag());
                if (mission.getRecordHandPause()) {
                    newTaskDb.setPauseHand(1L);
                } else {
                    newTaskDb.setPauseHand(0L);
                }
                newTaskDb.setDownLoadFileName(mission.getSaveName());
                session.insert(newTaskDb);
            } else {
                downLoadCompleteAllTaskDb.setMacAddress(AppConfig2.CAMERA_MAC_ADDRESS);
                downLoadCompleteAllTaskDb.setDownLoadPath(mission.getTag());
                downLoadCompleteAllTaskDb.setDownLoadFileName(mission.getSaveName());
                UnitTest.logTemp(LogTag, " 下载测试  手动暂停了的文件  更新文件 " + mission.getTag());
                if (mission.getRecordHandPause()) {
                    UnitTest.logTemp(LogTag, " 下载测试  手动暂停了的文件  update " + mission.getTag());
                    downLoadCompleteAllTaskDb.setPauseHand(1L);
                } else {
                    downLoadCompleteAllTaskDb.setPauseHand(0L);
                }
                session.update(downLoadCompleteAllTaskDb);
            }
        } catch (Exception exception) {
            Logger.d(exception.toString());
        }
    }

    /**
     * Three outcomes per mission: the file is already in the album folder (dropped), the file is
     * in app storage (dropped and sent to moveMediaFile), or neither (kept). Order is preserved,
     * and a null or empty input gives an empty list.
     */
    private List<Mission> filterHadDownFile(List<Mission> list) {
        List<Mission> noDownFile = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Mission mission = list.get(i);
                //判断该文件是否已经保存到系统相册、或已下载到应用内
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/OBSBOT/" +
                        mission.getSaveName();
                File copyFile = new File(filePath);
                boolean isExists = copyFile.exists();
                if (isExists) {
                    UnitTest.logTest("文件重复下载测试  系统相册中文件已存在 " + filePath);
                } else {
                    //在判断应用内是否存在已下载文件
                    String localeFilepath = mission.getSavePath() + "/" + mission.getSaveName();
                    File localFile = new File(localeFilepath);
                    if (localFile.exists()) {
                        //应用内已下载的文件——移动
                        moveMediaFile(mission);
                        UnitTest.logTest("文件重复下载测试  文件已下载完成待复制 " + filePath);
                    } else {
                        //未下载的文件
                        noDownFile.add(mission);
                    }
                }
            }
        }
        return noDownFile;
    }


    //将已经下载到应用本地的文件移动到相册
    private void moveMediaFile(Mission mission) {
        if (mission == null)
            return;
        WorkManagerFactory.INSTANCE.copyFileWork(getApplicationContext(), mission);
    }

    /**
     * Shared completion step. The mission is removed from RxDownload and the table is synced
     * before the completion check, and the flag is cleared last so stop waiters are released only
     * after this work is requested.
     */
    private void notifyAlbum(Mission mission) {
        updateNewDB(mission);
        showDownloadComplete();
        isHadTask.getAndSet(false);
    }

    private synchronized void updateNewDB(Mission mission) {
        // The false argument keeps the downloaded file on disk; only the mission record is
        // removed.
        RxDownload.INSTANCE.delete(mission, false).subscribe();
        syncDownLoadDataInDb(mission);
    }

    /**
     * Publishes the file through MediaStore. The row is inserted with IS_PENDING 1 so it stays
     * hidden until the bytes are written, then set to 0. The source is then synced and deleted,
     * and the finally block calls notifyAlbum whether or not the copy succeeded.
     */
    private void copyFileToCameraDir(Mission mission) {
        // Video or image is chosen from the URL suffix; this selects the collection and the MIME
        // type (mp4 or jpeg).
        boolean isVideo = SuffixUtils.obtain().judgeFileType(mission.getUrl());
        //1.写入数据库
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, mission.getSaveName());
        values.put(MediaStore.Images.Media.IS_PENDING, 1);

        Uri external = null;
        if (isVideo) {
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            // RELATIVE_PATH and IS_PENDING are MediaStore columns available from API 29, so this
            // method depends on that level.
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/OBSBOT");
            external = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values); //视频
        } else {
            values.put(MediaStore.Video.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/OBSBOT");
            external = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); //图片
        }

        //2.写入文件
        FileInputStream is = null;
        FileOutputStream fos = null;
        ParcelFileDescriptor descriptor = null;

        try {
            //source file
            String sourFile = mission.getSavePath() + "/" + mission.getSaveName();
            is = new FileInputStream(sourFile);
            FileChannel inChannel = is.getChannel();

            // Opened in read-write mode on the new MediaStore entry.
            descriptor = getContentResolver().openFileDescriptor(external, "rw", null);
            fos = new FileOutputStream(descriptor.getFileDescriptor());
            FileChannel outChannel = fos.getChannel();

            //将inChannel通道的数据写入到outChannel中
            long size = inChannel.size();
            // Repeats until the remaining count reaches 0, subtracting each positive transfer.
            while (0 < size) {
                long count = inChannel.transferTo(0, size, outChannel);
                if (count > 0) {
                    size = size - count;
                }
            }

            //copy success
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            getContentResolver().update(external, values, null, null);

            //update to local db
            FileTool.syncCompleteDb(mission.getSaveName(), sourFile, true);
            FileTool.deleteFile(sourFile);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("copy file error" + e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Placed in finally, so isHadTask is cleared even when the copy throws.
            notifyAlbum(mission);
        }
    }

    /**
     * 下载完成提示
     */
    private void showDownloadComplete() {
        Disposable disposable = RxDownload.INSTANCE.getAllMission(AppConfig2.CAMERA_MAC_ADDRESS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(missions -> {
                    if (missions.size() == 0) {//全部下载完成
                        Logger.info("DownLoadService" + "   下载完成");
                        ToastUtils.show(R.string.album_download_complete);
                        WorkManagerFactory.INSTANCE.restoreData();
                        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_KCP_EVENT", Integer.class).
                                post(81008);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Stops every download only when the socket is disconnected and Wi-Fi is off; either condition
     * alone keeps the downloads running.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveConnectSocketEvent(ConnectSocketEvent connectSocketEvent) {
        WifiManager wifiManager = (WifiManager) AppContext.getContext().getApplicationContext().getSystemService
                (Context.WIFI_SERVICE);
        if (!connectSocketEvent.isConenct() && !wifiManager.isWifiEnabled()) {
            stopAllDownLoadTask();
        }
    }

    /**
     * The list must be Serializable at runtime (an ArrayList is), because it travels as a Bundle
     * extra. disposeHandle takes START_DOWNLOAD, STOP_DOWNLOAD or STOP_SELF.
     * startForegroundService needs API 26, which the lint suppression covers.
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void startDownLoadService(Context context, List<Mission> list, int disposeHandle, boolean addByHand) {
        Intent intent = new Intent(context, DownLoadService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(DOWNLOAD_LISTITEM, (Serializable) list);
        bundle.putInt(DISPOSE_HANDLE, disposeHandle);
        bundle.putBoolean(ADD_BY_HAND, addByHand);
        intent.putExtras(bundle);
        context.startForegroundService(intent);
    }

}
