/*
 * Shows one album item, photo or video, in the album detail view and drives its playback from
 * several sources. eventListener wires the UI: a completion event resets position and pauses, an
 * update event refreshes progress, the seek bar pauses while dragged and restarts at the dropped
 * position, and the play button toggles playback. A bus observer, registered in eventListener and
 * removed in onDestroyView, turns numeric state codes into buffering-bar changes, video loading
 * and duration refresh. Playback starts through playNewVideo, which onResume calls directly or
 * reaches through the bus after switching the camera work mode to 2. syncSubList reconciles the
 * attached-picture mode with the current sub-list.
 */
package com.pelbero.obsbot.start.ui.album.other;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;

import logging.Logger;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.entity.OpenVideoPictureBean;
import com.pelbero.obsbot.start.player.RemoManager;
import com.pelbero.obsbot.start.ui.album.activity.BaseAlbumDetailFragment;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.utils.TimeFormatUtils;
import com.pelbero.obsbot.start2.R;

import app.util2.AppConfig2;

import eventbus.LiveEventBus;

import app.image.ImageLoader;

import toast.ToastUtils;

import java.util.List;

public class AlbumDetailFragment2 extends BaseAlbumDetailFragment {

    //The play is buffering
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    //the Video finish to buffer data, the play is normal now.
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void eventListener() {
        // Registered with observeForever, so it is not bound to the fragment lifecycle; only the
        // removeObserver in onDestroyView stops these callbacks.
        LiveEventBus.get().with("LIVE_BUS_EVENT_KCP_EVENT", Integer.class).observeForever(kcpStateobserver);

        initHandleCtl();

        //获取播放完成
        notifyEventLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The Integer is unboxed for this comparison, so any value posted to
                // notifyEventLiveData must be non-null.
                if (integer == LIVE_EVENT_PLAY_COMPLET) {
                    // The finish flag is set only while this page is visible, but the reset below
                    // runs for every completion event.
                    if (isFragmentVisiable) {
                        setPlayFinish(true);
                    }
                    // Passing the duration as both position and max leaves the seek bar at its
                    // end, e.g. a duration of 30000 shows 30000 of 30000.
                    setDurationSeek((int) getDuration(), (int) getDuration());
                    setLastIndex0Playing(false);
                    UnitTest.logTest("****后台测试***************  视频播放第三步 Pause  4:  视频播放完毕");
                    playerManager.pausePlayer();
                    // Position goes back to 0 so the next play starts from the beginning, and the
                    // player queue is cleared before the UI switches to the paused state.
                    setCurrentVideoDuration(0);
                    playerManager.cleanQueueData();
                    pausePlayNotifyUI();

                } else if (integer == LIVE_EVENT_PLAY_UPDATE) {
                    //更新播放的时间UI
                    updateProgress();
                }
            }
        });

        //关闭参数编辑
        binding.closePicListIv.setOnClickListener(view -> {
            // Clicks within 500 ms of the last accepted one are dropped, and lastClickTime is
            // shared with setFullMode, so a double tap runs either block only once.
            if (System.currentTimeMillis() - lastClickTime <= 500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();

            // The seek bar's stop handler restarts playback for any handle type except 2, so
            // setting 1 here lets a later seek resume the video.
            currentHandleType = 1;

            getAlbumDetailViewModel().updateQueryActionTag(new OpenVideoPictureBean(currentMediaModel, false));

            // Full-screen mode is set before the layout params are recomputed with the item's
            // orientation.
            setScreenFullMode(true);
            setLayoutParams(true, currentMediaModel.isVertical());

            binding.coverBg.setVisibility(View.GONE);
            binding.selectItemIv.setVisibility(View.GONE);
            binding.closePicListIv.setVisibility(View.GONE);
            notifyOpenPic(false);
            setVideoPicMode(false);

            // A video-picture item keeps the surface hidden; a plain video resets the play icon,
            // re-enables seek bar touches, shows the surface and resumes from the stored position.
            if (isVideoPic(currentMediaModel)) {
                showSurfaceView(false);
            } else {
                binding.playBtn.setImageResource(R.mipmap.album_video_play);
                binding.videoSeekbar.setFilterTouch(false);
                showSurfaceView(true);
                setCurrentDurationTv(getCurrentVideoDuration(), (int) getDuration());

                UnitTest.logTest("resumeVideo(true)    002   path =" + path);
                resumeVideo(true);

                delayHideView();

                setNeedShowValue(false);
            }
        });


        binding.videoSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for both programmatic and user changes, so the time label follows
                // every change of the seek bar.
                binding.currentDurationTv.setText(TimeFormatUtils.formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // isOnTouch marks an active drag, and playback is paused so the player does not
                // advance while the thumb moves.
                isOnTouch = true;
                pauseVideo(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isOnTouch = false;
                //播放视频的时间
                UnitTest.logTest("当前时间设置05    " + playerManager.getCurrentPositionPlayer() + "  , path =" + path);
                // The dropped thumb position becomes the stored video position, which
                // setDurationSeek and starNewVideo below read.
                setCurrentVideoDuration(seekBar.getProgress());

                UnitTest.logTest("onStopTrackingTouch  path =" + path);

                // If the still picture and the open-list button are both showing, the surface is
                // brought back so the seek result is visible.
                if (binding.photoView.getVisibility() == View.VISIBLE && binding.openPicListIv.getVisibility() == View.VISIBLE) {
                    showSurfaceView(true);
                }

                // The bar keeps its own max as the range, so only the position changes.
                setDurationSeek(getCurrentVideoDuration(), seekBar.getMax());

                // In handle type 2 the new position is only stored and shown; playback is not
                // restarted.
                if (currentHandleType == 2) {
                    return;
                }
                // Marks playback as wanted; playNewVideo reads this through lastIndex0Playing when
                // it decides whether to start.
                setLastIndex0Playing(true);
                //更新界面
                starNewVideo(false);
            }
        });


        binding.playBtn.setOnClickListener(view -> {
            UnitTest.logTest("playOrPause()   001");
            playOrPause();
        });
    }


    /**
     * all  net connect
     */
    public void netConnect() {
        Logger.info("网络监测  Fragment  netConnect ");
        // Playback restarts only if a disconnect was seen since the last connect; the flag is
        // cleared either way, so repeated connect callbacks do nothing more.
        if (netDisConnect) {
            pauseVideo(false);
            starNewVideo(true);
        }
        netDisConnect = false;
    }

    /**
     * Set by netDisconnect and consumed by netConnect.
     */
    private boolean netDisConnect;

    /***
     * net disConnect
     */
    public void netDisconnect() {
        Logger.info("网络监测  Fragment  netDisconnect ");
        netDisConnect = true;
    }

    /**
     * 生命周期监测
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UnitTest.logTemp("生命周期 onDestroy path =" + path);
    }

    /**
     * 生命周期监测
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the observeForever in eventListener; without it this page would keep handling
        // bus codes after its view is destroyed.
        LiveEventBus.get().with("LIVE_BUS_EVENT_KCP_EVENT", Integer.class).removeObserver(kcpStateobserver);
        UnitTest.logTemp("生命周期 onDestroyView path =" + path);
    }

    /**
     * 媒体相关状态监听
     */
    private final Observer<Integer> kcpStateobserver = state -> dealKcpState(state);

    /**
     * 媒体相关状态监听
     */
    private void dealKcpState(int kcpState) {

        // Codes arrive on the bus; onResume posts 810001 itself, and any code not listed here is
        // ignored.
        switch (kcpState) {

            //视频缓存中
            case 310103:
                Logger.debug("9999999999  状态回调事件  MESSAGE_KCP_STATE_CACHE_DATA_DOING =" + kcpState);
                showRateBar();
                break;

            //视频缓存完成
            case 310104:
                Logger.debug("9999999999  状态回调事件  MESSAGE_KCP_STATE_CACHE_DATA_FINISH =" + kcpState);
                hideRateBar();
                break;

            //加载视频
            case 810001:
                // Only the visible page loads its video, so other pages that receive the same bus
                // code do nothing.
                if (isFragmentVisiable) {
                    playNewVideo();
                }
                break;

            //实时更新视频时间
            case 810003:

                // Duration refresh is skipped while in video-picture mode.
                if (isFragmentVisiable && !videoPicMode()) {
                    //初始化总时长信息
                    setDurationSeek(getCurrentVideoDuration(), (int) getDuration());
                }

                break;

            default:
                break;
        }
    }

    /**
     * 播放新视频
     */
    public void playNewVideo() {

        UnitTest.logTemp(" playNewVideo01 path =" + path);

        // Items without video, and a fragment whose state has already been saved, skip all player
        // setup.
        if (!hasVideo()) {
            return;
        }
        if (isSaveInstanceState) {
            return;
        }
        UnitTest.logTest("playNewVideo()调用  start  path = " + path + "  , currentVideoDuration= " + getCurrentVideoDuration());
        // Listeners are set before playback starts so buffering, completion and error callbacks
        // reach this page.
        initPlayerListener();

        // The path is recorded with RemoManager, and playback starts only when RemoManager reports
        // a surface for the same path; otherwise this call starts nothing.
        RemoManager.INSTANCE.setInitValue(path, true);

        if (RemoManager.INSTANCE.getSurfaceValue(path)) {
            // Auto-play needs lastIndex0Playing plus either full-screen mode or no video-picture
            // mode; e.g. with playing wanted, not full screen and picture mode on, the argument is
            // false.
            syncStartVideo(lastIndex0Playing() && ((isScreenFullMode()) || (!videoPicMode())));
        }

        UnitTest.logTemp(" playNewVideo02 path =" + path);
    }

    /**
     * 初始化播放器监听
     */
    private void initPlayerListener() {


        playerManager.setOnPlayerInfoListener((mp, what, extra) -> {
            Logger.info("Listener onInfo 状态 =" + what);

            switch (what) {
                //Buffering 显示loading
                case MEDIA_INFO_BUFFERING_START:
                    binding.loading.setVisibility(View.VISIBLE);
                    break;
                //Buffering完成  隐藏loading
                case MEDIA_INFO_BUFFERING_END:
                    binding.loading.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return false;
        });

        playerManager.setOnPlayerCompletionListener(mp -> {
            UnitTest.logTest(" 视频播放完成  path = " + path);
            // Completion is forwarded through the live event, so the reset logic lives in one
            // place, the observer in eventListener.
            notifyLiveEvent(LIVE_EVENT_PLAY_COMPLET);
        });

        playerManager.setOnPlayerErrorListener((mp, what, extra) -> {

            // On error the stored position goes to 0, the user gets a toast and the UI switches to
            // the paused state.
            setCurrentVideoDuration(0);
            Logger.error("设置progress  setOnPlayerErrorListener  currentVideoDuration = 0,  path = " + path);


            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.activity_media_detail_play_video_error);

            UnitTest.logTest("PlayerError  pausePlayNotifyUI   path =" + path);
            pausePlayNotifyUI();


            return false;
        });
    }

    /**
     * 获取fragment实例
     */
    public static AlbumDetailFragment2 obtain(MediaModel mediaModel, int currentIndex, int type) {
        // Item, index and album type travel in the arguments Bundle under these keys, so the
        // reading side must use the same keys.
        AlbumDetailFragment2 fragment = new AlbumDetailFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SELECT_BEAN", mediaModel);
        bundle.putInt("SELECT_POSITION", currentIndex);
        bundle.putInt("CONSTANTS_ALBUM_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onFragmentFirstVisible() {

        // Cleared before the null check, so it is reset even when there is no current item.
        isOnPaused = false;

        if (currentMediaModel == null) {
            return;
        }
        hideOrShowVideoViews();
        // Photos hide the video controls and surface and load the original download path into the
        // photo view.
        if (!currentMediaModel.isVideo()) {
            binding.videoHandleCtl.setVisibility(View.INVISIBLE);
            showSurfaceView(false);
            getPlayerStateManager().setPhotoView(true);
            // The cache key joins the item's hash code with AppConfig2.SD_CID and SD_SN, so a
            // different value of either gives a separate cache entry.
            String liveHashKey = currentMediaModel.hashCode() + AppConfig2.SD_CID + AppConfig2.SD_SN;

            // This local path shadows the field path that the log lines elsewhere print.
            String path = currentMediaModel.getDownLoadOriginalPath();

            ImageLoader.loadWithCacheKey(getContext(), path, liveHashKey, binding.photoView);

        } else {

            if (isVideoPic(currentMediaModel)) {
                binding.videoHandleCtl.setVisibility(View.INVISIBLE);
                showSurfaceView(false);
            } else {
                UnitTest.logTemp("图标隐藏与展示  videoHandleCtl.setVisibility(View.VISIBLE   044");
                binding.videoHandleCtl.setVisibility(View.VISIBLE);
                // For a plain video, the surface is shown only when the item has no attached
                // pictures.
                showSurfaceView(!currentMediaModel.isHasPicture());
            }

            if (currentMediaModel.isHasPicture()) {
                setNeedShowValue(true);
            }

            Logger.info("视频总时长  currentMediaModel.getDuration()  = " + currentMediaModel.getDuration());
            // The seek bar max here comes from the model's duration rather than from
            // getDuration().
            setDurationSeek(getCurrentVideoDuration(), (int) currentMediaModel.getDuration());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //手机切换后台时暂停视频
        if (hasVideo()) {
            pauseVideo(true);
            getPlayerStateManager().setStartedPlay(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //工作模式不为2时先切换到模式2，成功后通知加载视频
        if (CameraStatusManager.obtain().getMainWorkMode() == 2) {
            playNewVideo();
        } else {
            // A successful switch reaches this page only through bus code 810001, which
            // dealKcpState routes to playNewVideo when visible; on failure no video is loaded.
            SendCommandManager.obtain().getCameraSender().setCameraWorkMode(2, 0, success -> {
                if (success) {
                    Logger.info("设置workmode=2 成功");
                    LiveEventBus.get().with("LIVE_BUS_EVENT_KCP_EVENT", Integer.class).post(810001);
                } else {
                    Logger.info("设置workmode=2 失败");
                }
            });
        }
    }

    /**
     * 设置全屏
     */
    public void setFullMode(boolean isOpen) {

        // Only opening is handled, and false does nothing; unlike the close-picture-list click,
        // this keeps the video-picture mode flag and does not resume playback.
        if (isOpen) {
            UnitTest.logTest("setFullMode   002   path =" + path);
            //双击也要屏蔽避免多次调用
            if (System.currentTimeMillis() - lastClickTime <= 500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();

            currentHandleType = 1;

            getAlbumDetailViewModel().updateQueryActionTag(new OpenVideoPictureBean(currentMediaModel, false));

            setScreenFullMode(true);
            setLayoutParams(true, currentMediaModel.isVertical());

            binding.coverBg.setVisibility(View.GONE);
            binding.selectItemIv.setVisibility(View.GONE);
            binding.closePicListIv.setVisibility(View.GONE);
            notifyOpenPic(false);


            if (isVideoPic(currentMediaModel)) {
                showSurfaceView(false);
            } else {
                binding.playBtn.setImageResource(R.mipmap.album_video_play);
                binding.videoSeekbar.setFilterTouch(false);
                showSurfaceView(true);
                setCurrentDurationTv(getCurrentVideoDuration(), (int) getDuration());
                UnitTest.logTest("resumeVideo(true)    002   path =" + path);
                delayHideView();
                setNeedShowValue(false);
            }
        }
    }


    /**
     * 删除前的视频播放状态
     */
    boolean isPlayingBeforeDelete = false;


    /**
     * 删除数据前暂停播放功能
     * 恢复播放功能
     * 只有在走删除操作的事件后才需要执行后续操作
     */
    public void showDeletePauseStatus(boolean isPause) {
        if (isPause) {
            // Remembers whether playback was running, so the later call with false toggles back
            // only when this pause actually stopped it; clearing the flag makes a second resume
            // call do nothing.
            isPlayingBeforeDelete = playerManager.isPlayingPlayer();
            if (isPlayingBeforeDelete) {
                playOrPause();
            }
        } else if (isPlayingBeforeDelete) {
            isPlayingBeforeDelete = false;
            playOrPause();
        }

    }

    /**
     * isNotify is passed only to scaleIjkViewParams, in the branch with several sub-items.
     */
    public void syncSubList(boolean isNotify) {

        UnitTest.logTest(" syncSubList ");
        //更新一次子列表信息
        List<MediaModel> subList = getAlbumDetailViewModel().querySubList(currentMediaModel.getPicturePath());
        if (subList != null && !subList.isEmpty()) {
            // A list holding just the current item means no attached pictures remain: picture
            // state is dropped, the sub-list and its timestamps are removed, and the page returns
            // to plain full-screen video.
            if (subList.contains(currentMediaModel) && subList.size() == 1) {//说明只有一条数据，就是当前指向的视频文件
                UnitTest.logTest("syncSubList 一个子文件 ");
                showSurfaceView(true);
                currentMediaModel.setHasPicture(false);
                getAlbumDetailViewModel().removeSubList(currentMediaModel.getPicturePath());
                getAlbumDetailViewModel().removeSubTimeStampList(currentMediaModel.getPicturePath());
                //刷新界面
                currentHandleType = 1;
                // Detaching the adapter empties the picture strip.
                binding.videoPicRcy.setAdapter(null);
                getAlbumDetailViewModel().updateQueryActionTag(new OpenVideoPictureBean(currentMediaModel, false));
                setVideoPicMode(false);
                setNeedShowValue(false);
                binding.coverBg.setVisibility(View.GONE);
                binding.selectItemIv.setVisibility(View.GONE);
                binding.closePicListIv.setVisibility(View.GONE);
                notifyOpenPic(true);
                binding.videoSeekbar.clearIndicator();

                binding.playBtn.setImageResource(R.mipmap.album_video_play);
                binding.videoSeekbar.setFilterTouch(false);
                binding.videoSeekbar.showProgress(getCurrentVideoDuration());
                setScreenFullMode(true);
                setLayoutParams(true, currentMediaModel.isVertical());

                // Playback is toggled back on only when it had been wanted.
                if (lastIndex0Playing()) {
                    UnitTest.logTest("    playOrPause()   002");
                    playOrPause();
                }

            } else {
                UnitTest.logTest("syncSubList  多个子文件 ");
                showSurfaceView(true);
                // Full-screen mode hides the picture overlay and leaves only the open-list button;
                // otherwise the overlay and close button show, with notifyOpenPic false for a
                // video-picture item and true for any other.
                if (isScreenFullMode()) {
                    setNeedShowValue(false);
                    binding.coverBg.setVisibility(View.GONE);
                    binding.selectItemIv.setVisibility(View.GONE);
                    binding.closePicListIv.setVisibility(View.GONE);
                    binding.openPicListIv.setVisibility(View.VISIBLE);
                } else {
                    setNeedShowValue(true);
                    binding.coverBg.setVisibility(View.VISIBLE);
                    binding.selectItemIv.setVisibility(View.VISIBLE);
                    if (isVideoPic(currentMediaModel)) {
                        binding.closePicListIv.setVisibility(View.VISIBLE);
                        notifyOpenPic(false);
                    } else {
                        binding.closePicListIv.setVisibility(View.VISIBLE);
                        notifyOpenPic(true);
                    }
                }

                UnitTest.logTest(" isAdded() " + " ");

                // View-model and layout updates run only while the fragment is attached.
                if (isAdded()) {
                    //更新子文件状态
                    getAlbumDetailViewModel().updateSubListState(currentMediaModel.getPicturePath());

                    scaleIjkViewParams(isNotify);
                }
            }
        } else {
            // A null or empty sub-list means a single file: every picture control is hidden, the
            // picture flag is cleared and the sub-list is removed.
            UnitTest.logTest(" syncSubList   单个文件");
            setNeedShowValue(false);
            binding.coverBg.setVisibility(View.GONE);
            binding.selectItemIv.setVisibility(View.GONE);
            binding.openPicListIv.setVisibility(View.GONE);
            binding.closePicListIv.setVisibility(View.GONE);
            currentMediaModel.setHasPicture(false);
            getAlbumDetailViewModel().removeSubList(currentMediaModel.getPicturePath());
        }
    }
}
