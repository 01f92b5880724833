/*
 * An abstract fragment that shows one album item: either a video drawn on a SurfaceView or a
 * picture cover or original in photoView, with a horizontal snapping strip of related sub-items
 * beneath it. Playback goes through the shared RemoManager. startPlayerOperate either starts a
 * prepared player at once or runs readyPlayer and preparePlayer on the player executor;
 * preparePlayer then posts a message to a main-looper Handler, and handleMessage starts playback
 * only if the page is still visible. Per-item playback values (position, finished, full-screen,
 * video-pic mode) are stored on currentMediaModel, while started, photo and surface flags live in
 * a per-fragment StateManager. Root touches show the controls, detect double taps to toggle play,
 * and restart a five-second hide timer. Lifecycle callbacks set the visibility flags, drop pending
 * messages and release the Android Q surface objects.
 */
package com.pelbero.obsbot.start.ui.album.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceControl;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.base.AppConfig;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.entity.OpenVideoPictureBean;
import com.pelbero.obsbot.start.entity.PicVideoBean;
import com.pelbero.obsbot.start.player.RemoManager;
import com.pelbero.obsbot.start.player.StateManager;
import com.pelbero.obsbot.start.ui.album.adapter.AlbumSubListAdapter;
import com.pelbero.obsbot.start.ui.album.adapter.VideoPicItemDecoration;
import com.pelbero.obsbot.start.ui.album.adapter.VideoPicLinearLayoutManager;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.helper.FixLinearSnapHelper;
import com.pelbero.obsbot.start.ui.album.inter.IAlbumDetailSubListContract;
import com.pelbero.obsbot.start.ui.album.other.PlayerStateManager;
import com.pelbero.obsbot.start.ui.album.utils.TimeFormatUtils;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumDetailViewModel;
import com.pelbero.obsbot.start.ui.download.ExecutorsFactory;
import com.pelbero.obsbot.start2.databinding.FragmentAlbumDetail2Binding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import eventbus.LiveEventBus;

import app.util2.AppContext;
import app.util2.NullUtils;
import app.util2.AppConfig2;
import app.util2.DeviceInfo;

import app.image.ImageLoader;

import logging.Logger;
import presenter.BasePresenter;
import handler.MainThreadHandler;

public abstract class BaseAlbumDetailFragment extends BaseAppXFragment2<LoadingView, BasePresenter<LoadingView>> implements LoadingView, Handler.Callback, IAlbumDetailSubListContract {
    /**
     * Bundle keys read in initData and initSurfaceConfig. SELECT_BEAN holds the MediaModel this
     * page shows. SELECT_POSITION holds its page index, which onSaveInstanceState compares with
     * the player's current page.
     */
    public static final String SELECT_BEAN = "SELECT_BEAN";
    public static final String SELECT_POSITION = "SELECT_POSITION";

    protected AlbumSubListAdapter albumSubListAdapter;
    /**
     * Copied from currentMediaModel in initSurfaceConfig. It is the key for the per-path surface
     * and init flags kept in the shared player, and it appears in log lines. It keeps this
     * placeholder when no model argument was given.
     */
    protected String path = "-----";
    protected String TAG = "PlayerLog";
    /**
     * On Android Q and later the player renders into videoSurface, which wraps this off-screen
     * SurfaceControl. reparent attaches it under the SurfaceView once that view's surface exists,
     * and onDestroyView releases both.
     */
    SurfaceControl surfaceControl;
    private Surface videoSurface;

    /**
     * Copies of the last ACTION_DOWN and ACTION_UP, taken with MotionEvent.obtain and kept between
     * gestures for double-tap detection. Each copy is recycled before it is replaced.
     */
    private MotionEvent firstDown;
    private MotionEvent firstUp;

    protected SurfaceHolder mHolder;
    /**
     * True between onResume and onPause. While it is false, surface creation, the prepare-to-start
     * message and progress updates do not start or move playback.
     */
    protected boolean isFragmentVisiable = false;
    List<MediaModel> subList;
    /**
     * Comes from the CONSTANTS_ALBUM_TYPE argument. isVideoPic counts a video with pictures as a
     * picture entry only when this equals 2.
     */
    int albumType = 0;
    protected FragmentAlbumDetail2Binding binding;

    /**
     * Set to RemoManager.INSTANCE in createRootView, so every detail page drives the same player.
     * That is why per-page code compares path or page index before touching the player's state.
     */
    protected RemoManager playerManager;


    /**
     * what codes for updateVideoHandler messages, dispatched in handleMessage. PAUSE_OPERATE is
     * the deferred pause from handleVideoPauseOperate. PREPARE_TO_START is posted by preparePlayer
     * after preparation was requested.
     */
    protected final int UPDATE_VIDEO_DURATION = 100;
    protected final int UPDATE_VIDEO_PAUSE_UI = 110;
    protected final int UPDATE_VIDEO_PAUSE_OPERATE = 115;
    protected final int UPDATE_VIDEO_PAUSE_DELAY = 116;
    protected final int UPDATE_VIDEO_PLAY_FINISH = 117;
    protected final int UPDATE_VIDEO_START_UI = 120;
    protected final int UPDATE_VIDEO_START_OPERATE = 125;
    protected final int UPDATE_VIDEO_SET_SEEK_UI = 130;
    protected final int UPDATE_VIDEO_GO_PREPARE = 140;
    protected final int UPDATE_VIDEO_PREPARE_TO_START = 150;


    /**
     * Created lazily by getPlayerStateManager. It holds per-fragment flags (started, photo view,
     * surface unusable), while playback values live on currentMediaModel.
     */
    private StateManager playerStateManager;
    /**
     * Raw X of the last ACTION_DOWN. A release within mTouchSlop of it counts as a tap rather than
     * a swipe.
     */
    private float touchStartX;
    /**
     * Handle of the 100 ms repeating task from calculateVideoTime. It is null when no task runs,
     * so stopDurationThread can be called at any time.
     */
    private ScheduledFuture<?> videoDurationScheduledFuture;
    /**
     * True while a finger is down on the root. The hide timer and hideInfoViewShow keep the
     * controls on screen while it is set.
     */
    protected boolean isOnTouch;

    /**
     * 通过数值的变化通知Activity
     */
    protected int LIVE_EVENT_PLAY_COMPLET = 1001;
    /**
     * Values pushed into notifyEventLiveData, so an observer tells events apart by value. The
     * update event is pushed every 100 ms while the progress task runs.
     */
    protected int LIVE_EVENT_PLAY_UPDATE = 1002;

    /**
     * Starts at 0, which matches neither event code.
     */
    protected final MutableLiveData<Integer> notifyEventLiveData = new MutableLiveData<>(0);
    public final int SELECT_SUB_INDEX = 2;
    public final int SELECT_HEAD_VIDEO = 1;

    /**
     * Created in initData on the main looper with this fragment as callback. Messages sent from
     * any thread, including preparePlayer on the player executor, are therefore handled on the UI
     * thread.
     */
    protected Handler updateVideoHandler;
    protected CountDownTimer delayHideViewTimer;
    /**
     * Gate for updateProgress. It is set in onResume and calculateVideoTime and cleared in
     * onPause.
     */
    private boolean isNeedUpdateTime;

    /**
     * The item this page shows, read from SELECT_BEAN. Many methods below dereference it directly,
     * so they assume initData found a model.
     */
    protected MediaModel currentMediaModel;
    protected int currentPosition;
    /**
     * Set true when playback starts and false when the surface is destroyed.
     */
    protected boolean isPlayViewVisiable = false;


    /**
     * These accessors read and write fields of currentMediaModel, so the values travel with the
     * item rather than the fragment. With no model the getters return 0 or false and the setters
     * do nothing.
     */
    public long getDuration() {
        if (currentMediaModel != null) {
            return currentMediaModel.getDuration();
        }
        return 0;
    }


    /**
     * isOnPaused is set by onFragmentPaused and cleared by onFragmentResume. isSurfaceCreate turns
     * true in surfaceCreated.
     */
    protected boolean isOnPaused;
    protected boolean isSurfaceCreate;

    public int getCurrentVideoDuration() {
        if (currentMediaModel != null) {
            return currentMediaModel.getCurrentVideoDuration();
        }
        return 0;
    }

    public void setCurrentVideoDuration(int currentVideoDuration) {
        if (currentMediaModel != null) {
            currentMediaModel.setCurrentVideoDuration(currentVideoDuration);
        }
    }

    public boolean isPlayFinish() {
        if (currentMediaModel != null) {
            return currentMediaModel.isPlayFinish();
        }
        return false;
    }

    public void setPlayFinish(boolean playFinish) {
        if (currentMediaModel != null) {
            currentMediaModel.setPlayFinish(playFinish);
        }

    }

    /**
     * Records whether the video was playing when last toggled by playOrPause. resumeVideo,
     * holdSurfaceCreate and resumeSaveInstancePlay read it to decide on auto-start.
     */
    public boolean lastIndex0Playing() {
        if (currentMediaModel != null) {
            return currentMediaModel.isLastIndex0Playing();
        }
        return false;
    }

    public void setLastIndex0Playing(boolean lastIndex0Playing) {
        if (currentMediaModel != null) {
            currentMediaModel.setLastIndex0Playing(lastIndex0Playing);
        }

    }

    /**
     * When set, auto-start is allowed even in video-pic mode. The open-list button's click clears
     * it.
     */
    public boolean isScreenFullMode() {
        if (currentMediaModel != null) {
            return currentMediaModel.isScreenFullMode();
        }
        return false;
    }

    public void setScreenFullMode(boolean screenFullMode) {
        if (currentMediaModel != null) {
            currentMediaModel.setScreenFullMode(screenFullMode);
        }

    }


    @Override
    public View createRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // needShowRecyclerView is an ObservableBoolean bound into the layout, so later set calls
        // in initSurfaceConfig or setNeedShowValue update the view without rebinding. It is a
        // field initialiser, so it already exists when this runs.
        binding = DataBindingUtil.inflate(inflater, com.pelbero.obsbot.start2.R.layout.fragment_album_detail2, container, false);
        binding.setNeedShowRecyclerView(needShowRecyclerView);
        Logger.info(" binding  初始自定义播放器 ");
        playerManager = RemoManager.INSTANCE;

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (playerManager.getCurrentPageIndex() == currentPosition) {
            isSaveInstanceState = true;
            Logger.verbose("后台测试  onSaveInstanceState()调用  ");
            Logger.verbose("后台测试  onSaveInstanceState()调用  currentVideoDuration = " + getCurrentVideoDuration() + "   , path =" + path);
            playerManager.setInitValue(path, true);
        }
    }


    @Override
    public void initData() {

        updateVideoHandler = new Handler(Looper.getMainLooper(), this);
        if (getArguments() != null) {
            currentMediaModel = (MediaModel) getArguments().get(SELECT_BEAN);
            initSurfaceConfig(getArguments());
            if (currentMediaModel != null) {
                setLayoutParams(!needShowRecyclerView.get(), currentMediaModel.isVertical());
            }
        }
        setSurfaceHolder();

    }

    @SuppressLint("ClickableViewAccessibility")
    public void initHandleCtl() {
        int contentHeight = DeviceInfo.getScreenHeight(requireContext());
        binding.videoHandleCtl.setOnTouchListener((v, event) -> {
            // With no sub tag in the view model the listener returns false and the touch passes
            // on. Otherwise it consumes every event.
            boolean subTag = getAlbumDetailViewModel().getCurrentSubTag();
            if (!subTag) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A move counts as over the bottom list when its distance from the screen
                    // bottom is under 1.5 times the list height. For example, a 2000 px screen and
                    // a 200 px list give rawY above 1700. The parent is then told not to steal the
                    // gesture; up or cancel hands control back.
                    if (contentHeight - event.getRawY() < binding.videoPicRcy.getHeight() * 1.5) {
                        binding.root.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    binding.root.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
            return true;
        });
        binding.selectItemIv.setOnClickListener(view -> {
            if (null == albumSubListAdapter) {
                return;
            }
            // Toggles the user selection of the strip item at currentSelectPosition and swaps the
            // tick icon to match. It then asks the view model to refresh the sub-list state for
            // this picture path and redraws only that row.
            MediaModel todoModel = albumSubListAdapter.mDataList.get(currentSelectPosition);
            todoModel.setSubSelect(!todoModel.isSubSelect());
            if (todoModel.isSubSelect()) {
                binding.selectItemIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.video_btn_choice_selected);
            } else {
                binding.selectItemIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.video_btn_choice_n);
            }
            AlbumDetailViewModel albumViewModel = getAlbumDetailViewModel();
            albumViewModel.updateSubListState(currentMediaModel.getPicturePath());
            albumSubListAdapter.notifyItemChanged(currentSelectPosition);
        });
        binding.photoView.setOnClickListener(v -> {
            // When no original picture is showing, a tap reveals the control bar and the open-list
            // button. In photo-view mode it only reports the controls as shown. Both paths restart
            // the five-second auto-hide.
            if (!getPlayerStateManager().isPhotoView()) {
                if (binding.videoHandleCtl.getVisibility() != View.VISIBLE) {
                    UnitTest.logTemp("图标隐藏与展示  videoHandleCtl.setVisibility(View.VISIBLE   033");
                    binding.videoHandleCtl.setVisibility(View.VISIBLE);
                }
                boolean showListView = binding.closePicListIv.getVisibility() == View.VISIBLE;
                UnitTest.logTemp("图标隐藏与展示  hideOrShowPlayViews=View.VISIBLE 04");
                hideOrShowPlayViews(View.VISIBLE, showListView);
                delayHideView();
            } else {
                getAlbumDetailViewModel().updateHandleViewState(true);
                delayHideView();
            }
        });
        binding.root.setOnTouchListener((v, event) -> {
            // Every root touch is routed through handleTouchEvent and consumed.
            handleTouchEvent(event);
            return true;
        });
        binding.openPicListIv.setOnClickListener(v -> {
            // Clicks within AppConfig.CLICK_DOUBLE_TIME_OUT of the previous accepted one are
            // dropped. Opening the list leaves full-screen, lays both views out in non-column
            // mode, and asks the view model to open the list for this model.
            if (System.currentTimeMillis() - lastClickTime <= AppConfig.CLICK_DOUBLE_TIME_OUT) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            setScreenFullMode(false);
            setLayoutParams(false, currentMediaModel.isVertical());
            getAlbumDetailViewModel().updateQueryActionTag(new OpenVideoPictureBean(currentMediaModel, true));
        });

    }


    protected AlbumDetailViewModel albumDetailViewModel;


    /**
     * Fetched lazily from the activity's ViewModelProvider, so every fragment of the same activity
     * shares one AlbumDetailViewModel.
     */
    public AlbumDetailViewModel getAlbumDetailViewModel() {
        if (albumDetailViewModel == null) {
            albumDetailViewModel = new ViewModelProvider(requireActivity()).get(AlbumDetailViewModel.class);
        }
        return albumDetailViewModel;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView(View view) {
        // Builds the horizontal strip of sub-items. The snap helper settles on one item, and the
        // scroll listener treats that item as the new selection. The adapter starts on subList;
        // scaleIjkViewParams later fills it through updateDate.
        FixLinearSnapHelper snapHelper = new FixLinearSnapHelper();
        VideoPicLinearLayoutManager ll = new VideoPicLinearLayoutManager(requireActivity());
        ll.setOrientation(RecyclerView.HORIZONTAL);
        binding.videoPicRcy.setLayoutManager(ll);
        snapHelper.attachToRecyclerView(binding.videoPicRcy);
        albumSubListAdapter = new AlbumSubListAdapter(subList, com.pelbero.obsbot.start2.R.layout.album_detail_rcy_item_head);
        albumSubListAdapter.setAlbumDetailSubListContract(this);
        binding.videoPicRcy.addItemDecoration(new VideoPicItemDecoration());
        binding.videoPicRcy.setAdapter(albumSubListAdapter);
        binding.videoPicRcy.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.videoPicRcy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Work happens only when scrolling stops, so positions passed during a fling never
                // switch media. Nothing happens if no view is snapped or if the snapped position
                // equals the adapter's current index.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(ll);
                    if (snapView == null) {
                        return;
                    }
                    int nowIndex = ll.getPosition(snapView);
                    if (albumSubListAdapter == null || nowIndex == albumSubListAdapter.currentIndex) {
                        return;
                    }
                    saveLastScrollState();
                    albumSubListAdapter.currentIndex = nowIndex;
                    currentSelectPosition = nowIndex;
                    Logger.trace("7777777777777    onScrollStateChanged ");
                    List<MediaModel> dataList = albumSubListAdapter.mDataList;
                    int size = dataList.size();
                    MediaModel currentModel = albumSubListAdapter.mDataList.get(nowIndex);
                    // 寻找旧的item处理选中效果
                    int findIndex = -1;
                    // Same highlight swap as onItemClick. findIndex ends at the last item still
                    // flagged, every other item loses its flag, and both the old and new rows are
                    // redrawn. Example: item 2 is flagged and the snap lands on 4, so findIndex is
                    // 2, row 2 redraws unflagged and row 4 redraws flagged.
                    for (int i = 0; i < size; i++) {
                        MediaModel temp = dataList.get(i);
                        if (temp.isSubShowSelect()) {
                            findIndex = i;
                        }
                        //非当前的item重置选中状态
                        if (!temp.equals(currentModel)) {
                            temp.setSubShowSelect(false);
                        }
                    }
                    if (findIndex >= 0) {
                        albumSubListAdapter.notifyItemChanged(findIndex);
                    }
                    //设置当前item为选中状态
                    currentModel.setSubShowSelect(true);
                    albumSubListAdapter.notifyItemChanged(nowIndex);
                    if (currentModel.isSubSelect()) {
                        binding.selectItemIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.video_btn_choice_selected);
                    } else {
                        binding.selectItemIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.video_btn_choice_n);
                    }
                    Logger.trace("调用syncVideoPicViewState  onItemClick  = ");
                    // Switches the main area between video and picture for the snapped item.
                    videoPicChange(currentModel);
                }
            }
        });

    }

    public void setLayoutParams(boolean columnMode, boolean isVertical) {
        // Applies the same PlayerStateManager sizing to ijkView and photoView, so the cover image
        // occupies exactly the video's area. columnMode is true when the list is hidden. The log
        // line reads currentMediaModel, so a model must be set.
        UnitTest.logTemp(UnitTest.VERTICAL_TAG, " binding setLayoutParams " + currentMediaModel.getPath());
        FragmentActivity activity = requireActivity();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ijkView.getLayoutParams();
        PlayerStateManager.INSTANCE.setLayoutParams(activity, columnMode, isVertical, layoutParams);
        binding.ijkView.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) binding.photoView.getLayoutParams();
        PlayerStateManager.INSTANCE.setLayoutParams(activity, columnMode, isVertical, layoutParams2);
        binding.photoView.setLayoutParams(layoutParams2);
    }


    private void saveLastScrollState() {
        if ((albumSubListAdapter.currentIndex == 0 && albumSubListAdapter.getItemCount() > 0)) {
            List<MediaModel> dataList = albumSubListAdapter.mDataList;
            if (null != dataList) {

                dataList.size();

            }
        }

    }

    /**
     * Set by onSaveInstanceState for the page the player is on. It is cleared at the start of
     * resumeSaveInstancePlay, so the restore path runs once.
     */
    protected boolean isSaveInstanceState;

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == UPDATE_VIDEO_DURATION) {
            int progress = (int) msg.obj;
            binding.videoSeekbar.setProgress(progress);
        } else if (msg.what == UPDATE_VIDEO_SET_SEEK_UI) {
            setDurationSeek(getCurrentVideoDuration(), (int) getDuration());
        } else if (msg.what == UPDATE_VIDEO_PAUSE_OPERATE) {
            pausePlayNotifyUI();
            playerManager.pausePlayer();
        } else if (msg.what == UPDATE_VIDEO_PLAY_FINISH) {
            pausePlayNotifyUI();
            playerManager.pausePlayer();
            setCurrentVideoDuration(0);
            playerManager.cleanQueueData();
        } else if (msg.what == UPDATE_VIDEO_START_OPERATE) {
            playerManager.startPlayer();
            isPlayViewVisiable = true;
            setPlayFinish(false);
            getPlayerStateManager().setStartedPlay(true);
            startPlayNotifyUI();
            if (binding.photoView.getVisibility() == View.VISIBLE) {
                binding.photoView.setVisibility(View.GONE);
            }
        } else if (msg.what == UPDATE_VIDEO_PREPARE_TO_START) {
            UnitTest.logTest("handleMessage liveEvent FINISH_TO_START  path = " + path + "   , isFragmentVisiable= " + isFragmentVisiable);
            if (isFragmentVisiable) {
                prepareToStart();
            }
        }
        return false;
    }


    /**
     * 1 while the main area shows video and 2 while it shows a picture. playOrPause and
     * resumeVideo ignore calls in mode 2.
     */
    protected int currentHandleType = 1; //1:视频


    /**
     * Double-tap window in milliseconds. A pending single-tap marker is posted with this same
     * delay.
     */
    protected final int doubleTapTimeout = 300;
    /**
     * Read from the app context when the fragment is constructed. The double-tap slop is squared
     * so that isConsideredDoubleTap can compare squared distances without a square root.
     */
    protected final int mTouchSlop = ViewConfiguration.get(AppContext.getContext()).getScaledTouchSlop();
    protected final int doubleTapSlop = ViewConfiguration.get(AppContext.getContext()).getScaledDoubleTapSlop();
    protected final int mDoubleTapSlopSquare = (doubleTapSlop * doubleTapSlop);
    /**
     * Message code used only as a timer marker. hasMessages(checkTag) tells whether a tap is still
     * waiting for a possible second tap.
     */
    private final int checkTag = 30;


    /**
     * Accepts when the second down comes within doubleTapTimeout ms of the first up and lies
     * inside the slop circle around the first down. Coordinates are truncated to int before
     * subtracting. Example with a slop of 100: the square is 10000, and offsets of 30 and 40 px
     * give 900 + 1600 = 2500, which is below it. A null first or second down gives false.
     */
    public boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        if (firstDown == null || secondDown == null) {
            return false;
        }

        if (secondDown.getEventTime() - firstUp.getEventTime() > doubleTapTimeout) {
            return false;
        }

        // 手指移动的距离范围在 -doubleTapSlop~doubleTapSlop 之间，都认为是双击事件
        int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
        int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
        return (deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare);
    }


    /**
     * On release it lets the parent intercept again, clears isOnTouch, and decides between tap,
     * double tap and swipe. It then keeps a copy of the release, shows the controls and restarts
     * the hide timer. A down only records its X and a copy of the event.
     */
    public void handleTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                binding.root.getParent().requestDisallowInterceptTouchEvent(false);
                isOnTouch = false;
                float touchEndX = event.getRawX();
                // 双击触发播放按钮，单击延时发送checkTag消息
                if (NullUtils.isNull(firstUp)) {
                    // With no earlier release stored, only a short horizontal travel with no
                    // marker already pending opens the single-tap window.
                    if (Math.abs(touchStartX - touchEndX) < mTouchSlop && !updateVideoHandler.hasMessages(checkTag)) {
                        updateVideoHandler.sendEmptyMessageDelayed(checkTag, doubleTapTimeout);
                    }
                } else {
                    // A recognised double tap cancels the pending marker and toggles playback
                    // through the play button's own click handler. A plain tap opens the window.
                    // Anything else, such as a swipe or a tap while a marker is waiting, clears
                    // it.
                    if (isConsideredDoubleTap(firstUp, firstUp, firstDown)) {
                        updateVideoHandler.removeMessages(checkTag);
                        UnitTest.logTest("performClick()    ACTION_CANCEL = ");
                        binding.playBtn.performClick();
                    } else if (!updateVideoHandler.hasMessages(checkTag) && Math.abs(touchStartX - touchEndX) < mTouchSlop) {
                        updateVideoHandler.sendEmptyMessageDelayed(checkTag, doubleTapTimeout);
                    } else {
                        updateVideoHandler.removeMessages(checkTag);
                    }
                    // The old copy is returned to the pool before the field takes a fresh copy. A
                    // copy is needed because the framework reuses the dispatched event after the
                    // listener returns.
                    firstUp.recycle();
                }
                firstUp = MotionEvent.obtain(event);
                boolean showListView = binding.closePicListIv.getVisibility() == View.VISIBLE;
                UnitTest.logTemp("图标隐藏与展示  hideOrShowPlayViews=View.VISIBLE 02");
                hideOrShowPlayViews(View.VISIBLE, showListView);
                delayHideView();
                break;
            case MotionEvent.ACTION_DOWN:
                isOnTouch = true;
                touchStartX = event.getRawX();
                if (!NullUtils.isNull(firstDown)) {
                    firstDown.recycle();
                }
                firstDown = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_MOVE:
                isOnTouch = true;
                break;
            default:
                break;
        }
    }


    @Override
    public void onFragmentPaused() {
        Logger.trace(" 调用handleVideoPlayStatus   onFragmentPaused path = " + path);
        if (hasVideo()) {
            stopDurationThread();
        }
        stopDelayHideView();
        isOnPaused = true;
    }

    @Override
    public void onFragmentResume() {
        // Plain videos get their control bar back, while video-pic entries keep it invisible and
        // so keep its layout space. The open-list button is recomputed either way from whether the
        // close-list button is showing. currentMediaModel must be set.
        if (currentMediaModel.isVideo()) {
            if (!isVideoPic(currentMediaModel)) {
                UnitTest.logTemp("图标隐藏与展示  videoHandleCtl.setVisibility(View.VISIBLE   055");
                binding.videoHandleCtl.setVisibility(View.VISIBLE);
            } else {
                binding.videoHandleCtl.setVisibility(View.INVISIBLE);
            }

            if (isOnPaused) {
                isOnPaused = false;
            }
            Logger.debug("onFragmentResume fist" + isVisible() + "--" + currentPosition);


        }
        boolean showListView = (binding.closePicListIv.getVisibility() == View.VISIBLE);
        notifyOpenPic(showListView);
    }

    public void stopDurationThread() {
        if (!NullUtils.isNull(videoDurationScheduledFuture)) {
            // cancel(true) may interrupt a running tick. The handle is then nulled, so a repeat
            // call does nothing and calculateVideoTime starts from a clean state.
            videoDurationScheduledFuture.cancel(true);
            videoDurationScheduledFuture = null;
        }
    }


    public void notifyLiveEvent(int evenType) {
        // setValue is allowed only on the main thread, so calls from other threads use postValue.
        // postValue delivers later on the main thread and may merge several pending values into
        // the last one.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            notifyEventLiveData.setValue((evenType));
        } else {
            notifyEventLiveData.postValue((evenType));
        }
    }


    @Override
    public void onDestroy() {
        UnitTest.logTest("生命周期Fragment  onDestroy path =" + path);
        // Reads currentMediaModel without a null check. The progress task is cancelled so it stops
        // pushing events once the fragment is gone.
        if (currentMediaModel.isVideo()) {
            isVideoPic(currentMediaModel);
        }
        stopDurationThread();
        super.onDestroy();
    }

    /**
     * @param mediaModel
     * @return true 为包含图片的视频（albumType == 2）
     */
    public boolean isVideoPic(MediaModel mediaModel) {
        // Example: a video with pictures gives true when albumType is 2 and false for any other
        // type. A picture or a null model gives false.
        if (mediaModel == null) {
            return false;
        }
        return mediaModel.isVideo() && mediaModel.isHasPicture() && albumType == 2;
    }

    @Override
    public void onDestroyView() {
        UnitTest.logTest("生命周期Fragment  onDestroyView  path =" + path);
        // On Q and later the Surface and SurfaceControl built by createSurface are released and
        // nulled. The state manager is then flagged unusable until onViewCreated clears the flag
        // for the next view.
        super.onDestroyView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (videoSurface != null) {
                videoSurface.release();
                videoSurface = null;
            }
            if (surfaceControl != null) {
                surfaceControl.release();
                surfaceControl = null;
            }
        }
        getPlayerStateManager().setSurfaceUnAble(true);
    }


    public void showRateBar() {
        binding.loading.setVisibility(View.VISIBLE);
    }


    public void hideRateBar() {
        binding.loading.setVisibility(View.GONE);
    }

    private void initSurfaceConfig(@NonNull Bundle data) {
        // Copies path, page index and album type from the arguments. On Q and later it sizes the
        // off-screen surface for videos: with pictures the list is shown and the small-screen size
        // is used, otherwise the full-screen size. notifySurface then builds the SurfaceControl at
        // that size.
        if (currentMediaModel == null) {
            return;
        }
        path = currentMediaModel.getPath();
        currentPosition = data.getInt(SELECT_POSITION);
        albumType = data.getInt("CONSTANTS_ALBUM_TYPE");
        Logger.info("设置progress 视频总时长  currentMediaModel.getDuration()  = " + currentMediaModel.getDuration() + "  ,path =" + path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (currentMediaModel.isVideo()) {
                context.getResources().getDimension(R.dimen.orientation);
                if (currentMediaModel.isHasPicture()) {
                    needShowRecyclerView.set(true);
                    configSurface(true);
                    UnitTest.logWarn("surface大小 notifySurface initData111  width=" + realWidth + " , realHeight =" + realHeight + " path =" + path);
                    notifySurface(realWidth, realHeight);
                } else {
                    configSurface(false);
                    UnitTest.logWarn("surface大小 notifySurface initData222  width=" + realWidth + " , realHeight =" + realHeight + " path =" + path);
                    notifySurface(realWidth, realHeight);
                }
            }
        }
    }

    /**
     * Buffer size for the off-screen surface. It stays 1280x720 until configSurface replaces it.
     */
    int realHeight = 720;
    int realWidth = 1280;

    /**
     * 按小屏或全屏模式计算Surface的宽高
     *
     * @param isSmallMode
     */
    private void configSurface(boolean isSmallMode) {
        // Returns unchanged when detached. oriented comes from the R.dimen.orientation resource
        // and picks which screen side drives the size, and every size keeps 16:9 (1.7777778 is
        // 16/9, 0.5625 is 9/16). Small mode subtracts two bar heights. Example with oriented 0,
        // small mode, screen width 1080 and bars of 195 and 120 px: 1080 * 0.5625 gives 607, minus
        // 315 gives 292, and the width is 519. In full mode the same screen gives 1080x607.
        if (getActivity() == null) {
            return;
        }
        int oriented = (int) requireActivity().getResources().getDimension(R.dimen.orientation);
        if (isSmallMode) {
            //高度需减去头部与尾部的高度
            if (oriented > 0) {
                realHeight = (DeviceInfo.getScreenHeight(requireActivity()) - (int) requireActivity().getResources().getDimension(R.dimen.size_65) - (int) requireActivity().getResources().getDimension(R.dimen.size_40));
                realWidth = (int) (realHeight * 1.7777778f);
            } else {
                realHeight = (int) (DeviceInfo.getScreenWidth(requireActivity()) * 0.5625f);
                realHeight = realHeight - (int) requireActivity().getResources().getDimension(R.dimen.size_65) - (int) requireActivity().getResources().getDimension(R.dimen.size_40);
                realWidth = (int) (realHeight * 1.7777778f);
            }
        } else {
            if (oriented > 0) {
                realHeight = DeviceInfo.getScreenHeight(requireActivity());
                realWidth = (int) (realHeight * 1.7777778f);
            } else {
                realWidth = DeviceInfo.getScreenWidth(requireActivity());
                realHeight = (int) (realWidth * 0.5625f);
            }
        }
        UnitTest.logTest("surface大小 configSurface  realWidth =" + realWidth + " , realHeight =" + realHeight + " path =" + path + ", 小屏模式  = " + isSmallMode);

    }

    private void setSurfaceHolder() {
        if (currentMediaModel == null)
            return;
        // Only videos register a holder callback, so picture pages never touch the player's
        // surface.
        if (currentMediaModel.isVideo()) {
            binding.ijkView.getHolder().addCallback(new SurfaceHolder.Callback() {

                @Override
                public void surfaceCreated(@NonNull SurfaceHolder holder) {
                    UnitTest.logTest("生命周期Fragment  surfaceCreated  path =" + path);

                    // On Q and later the off-screen SurfaceControl is moved under this view's own
                    // control first, so the player's frames appear in the view. The surface flag
                    // for this path is set in the shared player. Playback is restored only when
                    // the page is visible; otherwise it waits.
                    surfaceAble = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        reparent(binding.ijkView);
                    }
                    isSurfaceCreate = true;

                    UnitTest.logTest("后台测试 Activity  initView(View view)   surfaceCreated *** , path =" + path + "  , currentPosition=" + currentPosition + "   ,getSurface().hashCode = " + holder.getSurface().hashCode());
                    playerManager.setSurfaceCreateValue(path, true);

                    mHolder = holder;
                    if (isFragmentVisiable) {
                        holdSurfaceCreate();
                    }

                }


                @Override
                public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                    Logger.verbose("后台测试 Activity  initView(View view)  surfaceChanged ### , path =" + path + "  , currentPosition=" + currentPosition + "   ,holder.getSurface().hashCode() =" + holder.getSurface().hashCode());
                    // Resizes the off-screen buffer to the view's new pixel size, or creates the
                    // control if it does not exist yet.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        UnitTest.logWarn("surface大小 notifySurface surfaceChanged  width=" + realWidth + " , realHeight =" + realHeight + " path =" + path);
                        notifySurface(width, height);
                    }
                }

                @Override
                public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                    // Clears this path's surface and init flags in the shared player and the
                    // started flag, so a later surfaceCreated does not resume against a dead
                    // surface. mHolder is nulled, so the pre-Q preparePlayer branch only logs.
                    playerManager.setSurfaceCreateValue(path, false);
                    playerManager.setInitValue(path, false);
                    getPlayerStateManager().setStartedPlay(false);
                    surfaceAble = false;
                    mHolder = null;
                    isPlayViewVisiable = false;
                    Logger.verbose("后台测试 Activity  initView(View view)   surfaceDestroyed    path=" + path);
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void createSurface(int width, int height) {
        // Does nothing if a Surface already exists. A zero width or height is replaced by a 16:9
        // size from the screen; for example, oriented 0 and width 1080 give 1080x607.
        if (videoSurface == null) {
            int oriented = (int) context.getResources().getDimension(R.dimen.orientation);
            if ((height == 0 || width == 0) && getActivity() != null) {
                if (oriented > 0) {
                    height = DeviceInfo.getScreenHeight(requireActivity());
                    width = (int) (height * 1.7777778f);
                } else {
                    width = DeviceInfo.getScreenWidth(requireActivity());
                    height = (int) (width * 0.5625f);
                }
            }
            surfaceControl = new SurfaceControl.Builder().setName("REMO").setBufferSize(width, height).build();
            videoSurface = new Surface(surfaceControl);
        }
    }

    /**
     * 刷新Surface大小与尺寸
     *
     * @param width
     * @param height
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void notifySurface(int width, int height) {
        // The first call builds the SurfaceControl. Later calls resize its buffer and make it
        // visible in one applied transaction.
        SurfaceControl surfaceControl = this.surfaceControl;
        if (surfaceControl == null) {
            createSurface(width, height);
        } else {
            UnitTest.logTest("surface大小 notifySurface width=" + width + " , realHeight =" + height + " path =" + path);
            SurfaceControl.Transaction transaction = new SurfaceControl.Transaction();
            transaction.setBufferSize(surfaceControl, width, height).setVisibility(surfaceControl, true).apply();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void reparent(SurfaceView ijkView) {
        // Moves the SurfaceControl under the SurfaceView's own control and matches the buffer to
        // the view's current pixel size, all in one transaction.
        Logger.info("control进行替换");
        SurfaceControl mSurfaceControl = this.surfaceControl;
        int width = ijkView.getWidth();
        int height = ijkView.getHeight();
        SurfaceControl parentSurfaceControl = ijkView.getSurfaceControl();
        UnitTest.logTest("surface大小 reparent width=" + width + " , realHeight =" + height + " path =" + path);
        SurfaceControl.Transaction transaction = new SurfaceControl.Transaction();
        transaction.reparent(mSurfaceControl, parentSurfaceControl).setBufferSize(mSurfaceControl, ijkView.getWidth(), ijkView.getHeight()).setVisibility(mSurfaceControl, true).apply();
    }

    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    protected boolean surfaceAble = false;

    /**
     * 获取数据后，准备播放初始化工作
     */
    public void readyPlayer() {
        // First preparation step, run on the player executor by startPlayerOperate and
        // syncStartVideo. It posts an event on the bus channel, initialises the shared player,
        // configures it with the stored position and sets the source path.
        UnitTest.logTest("视频播放第一步 initPlayer： 后台测试  readyPlayer()  调用  start  ");
        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_KCP_EVENT", Integer.class).post(810009);
        String tempPath = currentMediaModel.getPath();
        playerManager.initPlayer();
        playerManager.initConfig(getCurrentVideoDuration());
        Logger.trace("Activity  readyPlayer  getSurface().hashCode=  " + binding.ijkView.getHolder().getSurface().hashCode());
        Logger.trace("Constants.host = " + AppConfig2.host + "  ,  path= " + tempPath);
        playerManager.setSourcePlayer(tempPath);
    }

    public void readyStartUI() {
        // Gives the player the model's duration. The seek bar and labels are refreshed only
        // outside video-pic mode.
        long duration = currentMediaModel.getDuration();
        playerManager.setDurationPlayer((int) duration);
        if (!videoPicMode()) {
            setDurationSeek(getCurrentVideoDuration(), (int) getDuration());
        }
    }


    public void showVideoUI() {
        // Video mode: the surface is shown, the mode becomes 1, and the seek bar accepts touch and
        // shows the stored position.
        showSurfaceView(true);
        currentHandleType = 1;
        binding.videoSeekbar.setFilterTouch(false);
        binding.videoSeekbar.showProgress(getCurrentVideoDuration());
    }

    public synchronized void calculateVideoTime() {
        // The old task is cancelled first, so at most one task pushes LIVE_EVENT_PLAY_UPDATE,
        // every 100 ms and starting at once. synchronized serialises concurrent calls of this
        // method.
        isNeedUpdateTime = true;
        stopDurationThread();
        videoDurationScheduledFuture = MainThreadHandler.getInstance().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                notifyLiveEvent(LIVE_EVENT_PLAY_UPDATE);
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    public void startPlayNotifyUI() {
        // UI side of starting: pause icon, surface shown, progress task running and controls
        // scheduled to hide. startPlayerOperate calls it before preparation ends, so the UI shows
        // playing while the player still prepares.
        binding.playBtn.setImageResource(com.pelbero.obsbot.start2.R.mipmap.album_video_pause);
        showSurfaceView(true);
        calculateVideoTime();
        delayHideView();
    }

    public void pausePlayNotifyUI() {
        // In video-pic mode the play icon is disabled and the photo covers the surface. Otherwise
        // the normal play icon shows over the video. The progress task stops in both cases.
        if (videoPicMode()) {
            binding.playBtn.setImageResource(com.pelbero.obsbot.start2.R.mipmap.album_video_play_disable);
            showSurfaceView(false);
        } else {
            binding.playBtn.setImageResource(com.pelbero.obsbot.start2.R.mipmap.album_video_play);
            showSurfaceView(true);
        }
        stopDurationThread();
    }

    public void playOrPause() {
        // Toggle used by the play button. When playing, it records not-playing and pauses. When
        // stopped, it records playing, seeks to position 1 if both the model and the player report
        // a finished playback, and then starts.
        if (currentHandleType == 2) {
            return;
        }
        if (playerManager.isPlayingPlayer()) {
            setLastIndex0Playing(false);
            UnitTest.logTest("*****视频播放第三步 handleVideoPauseOperate 01:  Player Pause  1");
            handleVideoPauseOperate();
        } else {
            setLastIndex0Playing(true);
            UnitTest.logTest("*****视频播放第四步 startPlayerOperate02:  Player start  3");
            if (isPlayFinish() && playerManager.isPlayingFinished()) {
                UnitTest.logTest("SeekTO 001");
                playerManager.seekToPlayer(1, false);
            }
            startPlayerOperate();
        }
    }

    public void resumeVideo(boolean isNewCreateFragment) {
        // Auto-start needs isNewCreateFragment plus a model that was last playing and is either
        // full-screen or not in video-pic mode. For example, last playing true, full-screen false
        // and video-pic false give a start. A player that reports playing but finished is first
        // sought to the stored position. A player that is still playing only gets its button icon
        // updated.
        if (currentHandleType == 2) {
            return;
        }
        UnitTest.logTest("resumeVideo    restore  =" + isNewCreateFragment);
        if (!playerManager.isPlayingPlayer()) {
            boolean isStart = (lastIndex0Playing() && (isScreenFullMode() || !videoPicMode()));
            setCoverPhoto();
            if (isNewCreateFragment && isStart) {
                startPlayerOperate();
            }
        } else if (playerManager.isPlayingFinished()) {
            UnitTest.logTest("SeekTO 004");
            playerManager.seekToPlayer(getCurrentVideoDuration(), false);
            UnitTest.logTest("设置按钮为开始状态 当前为播放状态  path = " + path);
            boolean isStart = (lastIndex0Playing() && (isScreenFullMode() || !videoPicMode()));
            setCoverPhoto();
            if (isNewCreateFragment && isStart) {
                startPlayerOperate();
            }
        } else {
            UnitTest.logTest("resumeVideo  播放器开始状态   restore = " + isNewCreateFragment);
            if (isNewCreateFragment)
                binding.playBtn.setImageResource(com.pelbero.obsbot.start2.R.mipmap.album_video_pause);
        }
    }

    public void pauseVideo(boolean saveLastProgress) {
        // Acts on plain videos only. With saveLastProgress, the player's position is copied into
        // the model if playback started and did not finish, so a later resume seeks there; then
        // the player pauses and the UI updates. Without it, the pause goes through
        // handleVideoPauseOperate, which may defer it.
        if (!hasVideo()) {
            return;
        }
        if (saveLastProgress) {
            //未播放完成时保存当前进度
            if (!isPlayFinish()
                    && getPlayerStateManager().isStartedPlay()) {
                UnitTest.logTest("当前时间设置04    " + playerManager.getCurrentPositionPlayer() + "  , path =" + path);
                setCurrentVideoDuration(playerManager.getCurrentPositionPlayer());
            }
            if (!playerManager.isStarted()) {
                UnitTest.logTest("暂停pauseVideo  playerManager.isStarted()=false ");
                playerManager.pausePlayer();
                pausePlayNotifyUI();
            } else {
                UnitTest.logTest("暂停pauseVideo  playerManager.isStarted()=true ");
                playerManager.pausePlayer();
                pausePlayNotifyUI();
            }
        } else {
            if (playerManager.isPlayingPlayer()) {
                UnitTest.logTest("*****视频播放第三步 Pause:  Player Pause  3  path =" + path);
                handleVideoPauseOperate();
            } else {
                UnitTest.logTest("*****视频播放第三步 Pause:  Player Pause  无操作  path =" + path);
                handleVideoPauseOperate();
            }
        }
    }

    public void handleVideoPauseOperate() {
        // If the player has not started yet, the pause is posted 1800 ms later as PAUSE_OPERATE,
        // and onPause removes it if the page leaves first. Otherwise it pauses at once.
        if (!playerManager.isStarted()) {
            UnitTest.logTest(" 延时暂停");
            Message msg = Message.obtain();
            msg.what = UPDATE_VIDEO_PAUSE_OPERATE;
            updateVideoHandler.sendMessageDelayed(msg, 1800L);
        } else {
            playerManager.pausePlayer();
            pausePlayNotifyUI();
            UnitTest.logTest(" 无延时暂停");
        }

    }

    public void handleVideoStartOperate() {
        // Starts the shared player and clears the finished flag. It marks playback as started,
        // which lets showSurfaceView hide the photo, and hides the cover.
        playerManager.startPlayer();
        isPlayViewVisiable = true;
        setPlayFinish(false);
        getPlayerStateManager().setStartedPlay(true);
        startPlayNotifyUI();
        if (binding.photoView.getVisibility() == View.VISIBLE) {
            binding.photoView.setVisibility(View.GONE);
        }
    }

    public void prepareToStart() {
        // Final step after preparation, reached through PREPARE_TO_START only while visible. It
        // skips non-plain-video items and a player that is already playing.
        if (!hasVideo()) {
            UnitTest.logTest("prepareToStart   001   path =" + path);
            return;
        }
        UnitTest.logTest("prepareToStart   003   playerManager.isPlayingPlayer() =" + playerManager.isPlayingPlayer());
        //当前处于非播放状态，需要进行播放操作
        if (!playerManager.isPlayingPlayer()) {
            UnitTest.logTest("视频播放第四步 handleVideoStartOperate 01:  Player start  5  ,  path = " + path + "   , isFragmentVisiable= " + isFragmentVisiable);
            handleVideoStartOperate();
        }
    }

    public boolean hasVideo() {
        // True only for a plain video. A video with pictures in album type 2 counts as a picture.
        return (currentMediaModel != null && currentMediaModel.isVideo() && !isVideoPic(currentMediaModel));

    }

    public void preparePlayer() {
        // Runs after readyPlayer, possibly off the main thread. On Q and later the player gets the
        // off-screen Surface, and earlier versions get the SurfaceHolder. Either way it prepares,
        // seeks to the stored position and posts PREPARE_TO_START to the main handler. Without a
        // surface or holder it only logs, so playback does not start.
        UnitTest.logTest("preparePlayer()    path = " + path + "   , isFragmentVisiable= " + isFragmentVisiable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (videoSurface != null) {
                UnitTest.logTest("视频播放第二步prepare:  Player prepare01  1");
                if (getPlayerStateManager().isSurfaceUnAble()) {
                    createSurface(0, 0);
                }
                playerManager.setSurfacePlayer(videoSurface);
                playerManager.preparePlayer();
                playerManager.seekToPlayer(getCurrentVideoDuration(), true);
                UnitTest.logTest("preparePlayer  SeekTO 005");
                Message msg = Message.obtain();
                msg.what = UPDATE_VIDEO_PREPARE_TO_START;
                updateVideoHandler.sendMessage(msg);
                UnitTest.logTest("视频播放第二步prepare:  Player prepare02  1");
            } else {
                Logger.error(TAG, "lvideoSurface == null" + "  path = " + path + "   , isFragmentVisiable= " + isFragmentVisiable);
            }
        } else {
            if (mHolder != null) {
                UnitTest.logTest("视频播放第二步 prepare: Player prepare  2");
                playerManager.setShowDisplayPlayer(mHolder);
                playerManager.preparePlayer();
                playerManager.seekToPlayer(getCurrentVideoDuration(), true);
                UnitTest.logTest("preparePlayer  SeekTO 006");
                Message msg = Message.obtain();
                msg.what = UPDATE_VIDEO_PREPARE_TO_START;
                updateVideoHandler.sendMessage(msg);
            } else {
                Logger.error(TAG, "mHolder == null" + "  path = " + path + "   , isFragmentVisiable= " + isFragmentVisiable);
            }
        }
    }

    public void starNewVideo(boolean needSeek) {
        // Starts a plain video that is not playing. When needSeek is false, the stored position is
        // sought first, with 0 raised to 1.
        UnitTest.logTest("调用方法 starNewVideo  , needSeek = true  , isNewVideo = " + needSeek);
        if (!hasVideo()) {
            UnitTest.logTest("starNewVideo   001   path =" + path);
            return;
        }
        UnitTest.logTest("starNewVideo   002   playerManager.isPlayingPlayer() =" + playerManager.isPlayingPlayer());
        //当前处于非播放状态，需要进行播放操作
        if (!playerManager.isPlayingPlayer()) {
            UnitTest.logTest("playerManager.isPlayingPlayer()  001   path =" + path);
            if (!needSeek) {
                if (getCurrentVideoDuration() == 0) {
                    setCurrentVideoDuration(1);
                }
                UnitTest.logTest("SeekTO 002");
                playerManager.seekToPlayer(getCurrentVideoDuration(), needSeek);
            }
            startPlayerOperate();
        }
    }


    public void startPlayerOperate() {
        // A prepared player starts at once. Otherwise the UI switches to playing, the cover shows,
        // the prepare state is reset, and preparation runs on the executor; the actual start
        // arrives later through PREPARE_TO_START.
        if (!playerManager.preparedReady()) {
            startPlayNotifyUI();
            UnitTest.logTest("视频播放第二步 preparePlayer: 异步调用 3 ,  path = " + path + "   , isFragmentVisiable= " + isFragmentVisiable);
            setCoverPhoto();
            playerManager.setPrepareState(false);
            // readyPlayer runs before preparePlayer in one task, because the source must be set
            // before the player prepares.
            ExecutorsFactory.INSTANCE.executePlayer(() -> {
                readyPlayer();
                preparePlayer();
            });
        } else {
            UnitTest.logTest("视频播放第四步 startPlayerOperate01:  Player start  2  ,  path = " + path + "   , isFragmentVisiable= " + isFragmentVisiable);
            handleVideoStartOperate();
        }
    }


    /**
     * Time of the last accepted open-list click, used for its debounce.
     */
    protected long lastClickTime = 0;

    public void delayHideView() {
        // Any earlier timer is cancelled first, so only the newest five-second countdown can hide
        // the controls. When it finishes it hides them only if no finger is down, the list is
        // closed and the player is playing. Ticks are ignored.
        stopDelayHideView();
        delayHideViewTimer = new CountDownTimer(5000L, 1000) {
            @Override
            public void onFinish() {
                if (!isOnTouch && binding.closePicListIv.getVisibility() != View.VISIBLE) {
                    UnitTest.logTemp("图标隐藏与展示  hideOrShowPlayViews=View.GONE 03");
                    if (playerManager.isPlayingPlayer()) {
                        hideOrShowPlayViews(View.GONE, false);
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }

    public void stopDelayHideView() {
        if (!NullUtils.isNull(delayHideViewTimer)) {
            delayHideViewTimer.cancel();
        }
    }

    public void hideInfoViewShow() {
        //如果手指在屏幕上
        UnitTest.logTemp("图标隐藏与展示  hideOrShowPlayViews=View.GONE 01");
        // Immediate hide, skipped while a finger is down or while the list is open.
        if (isOnTouch || binding.closePicListIv.getVisibility() == View.VISIBLE) {
            return;
        }
        hideOrShowPlayViews(View.GONE, false);
    }


    /**
     * 显示隐藏控制栏
     *
     * @param visible
     * @param needShowList
     */
    private void hideOrShowPlayViews(int visible, boolean needShowList) {
        // GONE is mapped to INVISIBLE for the control bar, so the layout keeps its space. Anything
        // but a plain video always keeps the bar invisible. The open-list button is then
        // recomputed, and the view model is told whether the controls are shown.
        if (hasVideo()) {
            if (View.GONE == visible) {
                binding.videoHandleCtl.setVisibility(View.INVISIBLE);
            } else {
                binding.videoHandleCtl.setVisibility(visible);
            }
        } else {
            binding.videoHandleCtl.setVisibility(View.INVISIBLE);
        }
        notifyOpenPic(needShowList);
        getAlbumDetailViewModel().updateHandleViewState(visible == View.VISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view brings a new SurfaceView, so the unusable flag set in onDestroyView is
        // cleared.
        getPlayerStateManager().setSurfaceUnAble(false);
        UnitTest.logTest("生命周期Fragment  onViewCreated path =" + path);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTest.logTemp("生命周期Fragment  onCreate  path =" + path);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UnitTest.logTemp("生命周期Fragment  onCreateView path =" + path);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        UnitTest.logTest("生命周期Fragment  onResume path =" + path);
        // Marks the page visible, so surface creation and PREPARE_TO_START may start playback, and
        // re-enables progress updates.
        isFragmentVisiable = true;
        isNeedUpdateTime = true;
    }

    public void updateProgress() {
        // Copies the player's position into the model and posts it as DURATION, so the seek bar
        // moves on the main thread. It is skipped while hidden, while not playing, or after
        // onPause cleared isNeedUpdateTime.
        if (!isFragmentVisiable) {
            return;
        }
        if (playerManager.isPlayingPlayer()) {
            if (!isNeedUpdateTime) {
                return;
            }
            setCurrentVideoDuration(playerManager.getCurrentPositionPlayer());
            Message msg = Message.obtain();
            msg.what = UPDATE_VIDEO_DURATION;
            msg.obj = getCurrentVideoDuration();
            updateVideoHandler.sendMessage(msg);

        }
    }

    public void selectFile() {
        // Nothing happens before the adapter exists.
        if (albumSubListAdapter == null) {
            return;
        }
        AlbumDetailViewModel albumViewModel = getAlbumDetailViewModel();
        albumViewModel.updateSubListState(currentMediaModel.getPicturePath());

    }

    /**
     * 控制打开图片列表按钮的显示
     *
     * @param needShowList
     */
    public void notifyOpenPic(boolean needShowList) {
        // The open-list button shows only when the list is not requested, the item is a video with
        // pictures, the close button is hidden, and either the item counts as a video-pic or the
        // control bar is visible. Every other case hides it. Example: a video with pictures in
        // album type 1 with visible controls shows the button.
        if (needShowList) {
            binding.openPicListIv.setVisibility(View.GONE);
        } else {
            if (currentMediaModel.isVideo()) {
                if (currentMediaModel.isHasPicture()) {
                    if (binding.closePicListIv.getVisibility() == View.VISIBLE) {
                        binding.openPicListIv.setVisibility(View.GONE);
                    } else {
                        if (isVideoPic(currentMediaModel)) {
                            binding.openPicListIv.setVisibility(View.VISIBLE);
                        } else {
                            if (binding.videoHandleCtl.getVisibility() == View.VISIBLE) {
                                binding.openPicListIv.setVisibility(View.VISIBLE);
                            } else {
                                binding.openPicListIv.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    binding.openPicListIv.setVisibility(View.GONE);
                }
            } else {
                binding.openPicListIv.setVisibility(View.GONE);
            }
        }

    }

    public void showSurfaceView(boolean visibility) {
        // Showing video hides the photo only after playback has started, so the cover stays on top
        // until then. Hiding video only brings the photo forward and leaves the SurfaceView as it
        // is.
        if (visibility) {
            if (binding.ijkView.getVisibility() != View.VISIBLE) {
                binding.ijkView.setVisibility(View.VISIBLE);
            }
            if (getPlayerStateManager().isStartedPlay() && binding.photoView.getVisibility() == View.VISIBLE) {
                binding.photoView.setVisibility(View.GONE);
            }
        } else {
            binding.ijkView.getVisibility();
            if (binding.photoView.getVisibility() != View.VISIBLE) {
                binding.photoView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideOrShowVideoViews() {
        // Passing true to notifyOpenPic hides the open-list button along with the other three
        // views.
        binding.coverBg.setVisibility(View.GONE);
        binding.selectItemIv.setVisibility(View.GONE);
        binding.closePicListIv.setVisibility(View.GONE);
        notifyOpenPic(true);
    }


    @Override
    public void onItemClick(MediaModel item, int position, boolean needNotify) {
        UnitTest.logTest(" onItemClick  notifyPlayState =" + needNotify);
        if (null == albumSubListAdapter) {
            return;
        }

        currentSelectPosition = position;
        List<MediaModel> dataList = albumSubListAdapter.mDataList;
        int size = dataList.size();
        // 寻找旧的item处理选中效果
        int findIndex = -1;
        for (int i = 0; i < size; i++) {
            MediaModel temp = dataList.get(i);
            if (temp.isSubShowSelect()) {
                findIndex = i;
            }
            //非当前点击的item重置选中状态
            if (!temp.equals(item)) {
                temp.setSubShowSelect(false);
            }
        }
        if (findIndex >= 0) {
            albumSubListAdapter.notifyItemChanged(findIndex);
        }
        //设置当前item为选中状态
        item.setSubShowSelect(true);
        albumSubListAdapter.notifyItemChanged(position);
        Logger.trace("调用syncVideoPicViewState  onItemClick  = ");
        syncVideoPicViewState(item);

        if (item.isSubSelect()) {
            binding.selectItemIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.video_btn_choice_selected);
        } else {
            binding.selectItemIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.video_btn_choice_n);
        }
    }


    public void setVideoPicMode(boolean videoPicMode) {
        if (currentMediaModel != null) {
            currentMediaModel.setVideoPicMode(videoPicMode);
        }
    }


    @Override
    public void onItemSelectClick(MediaModel item, int position) {
        if (albumSubListAdapter == null) {
            return;
        }

        binding.videoPicRcy.smoothScrollToPosition(position);


    }


    public void setVideoSeekProgress(int currentDuration, int duration) {
        // A finished item shows a full bar (progress equal to duration) instead of its stored
        // position.
        boolean playFinish = isPlayFinish();
        UnitTest.logTemp("setVideoSeekProgress 001  currentVideoDuration = " + currentDuration + " ,  duration =" + duration + "  , isPlayFinish =" + playFinish);
        if (playFinish) {
            binding.videoSeekbar.setProgress(duration);
            return;
        }
        binding.videoSeekbar.setProgress(currentDuration);
    }


    public void syncStartVideo(boolean needPlay) {
        // Used when a surface comes back. It gives the player the duration, posts SET_SEEK_UI so
        // the bar updates on the main thread, shows the cover and resets the prepare state. Only
        // with needPlay does it prepare on the executor, which then starts through
        // PREPARE_TO_START.
        UnitTest.logTemp(" syncStartVideo01 path =" + path + ",  isAutoStart = " + needPlay);
        long duration = currentMediaModel.getDuration();
        playerManager.setDurationPlayer((int) duration);
        if (!videoPicMode()) {
            Message duartionMsg = Message.obtain();
            duartionMsg.what = UPDATE_VIDEO_SET_SEEK_UI;
            updateVideoHandler.sendMessage(duartionMsg);
        }
        setCoverPhoto();
        playerManager.setPrepareState(false);
        if (needPlay) {
            ExecutorsFactory.INSTANCE.executePlayer(() -> {
                readyPlayer();
                preparePlayer();
            });
        }

        UnitTest.logTemp(" syncStartVideo02 path =" + path);
    }

    /**
     * Index of the highlighted strip item. The tick button acts on it, and resumeSaveInstancePlay
     * treats 0 as the head video.
     */
    protected int currentSelectPosition;

    private void setCoverPhoto() {
        // Shows the photo view until playback has started. Outside video-pic mode it loads the
        // thumbnail from AppConfig2.BASE_HTTP plus the thumbnail path, under a cache key joining
        // the creation date with AppConfig2.SD_CID and SD_SN. The load is skipped without a
        // context.
        UnitTest.logTemp("设置封面图标 setCoverPhoto ");
        if (currentMediaModel == null) {
            return;
        }
        if (!getPlayerStateManager().isStartedPlay()) {
            if (binding.photoView.getVisibility() != View.VISIBLE) {
                binding.photoView.setVisibility(View.VISIBLE);
            }
        }
        //进行图标的展示UI处理
        if (!videoPicMode()) {
            getPlayerStateManager().setPhotoView(false);
            String key = currentMediaModel.getCreateDate() + AppConfig2.SD_CID + AppConfig2.SD_SN;
            if (getContext() != null) {
                ImageLoader.loadWithCacheKey(getContext(), AppConfig2.BASE_HTTP + currentMediaModel.getThumFilePath(), key, binding.photoView);
            }
        }
    }

    private void holdSurfaceCreate() {
        // Called from surfaceCreated while visible. After a saved state it goes through
        // resumeSaveInstancePlay. Otherwise a plain video resumes only if the shared player
        // reports both a surface and an init mark for this path, and it auto-plays under the same
        // rule as resumeVideo.
        UnitTest.logTemp(" holdSurfaceCreate 方法调用 ");
        if (isSaveInstanceState) {
            resumeSaveInstancePlay();
        } else {
            if (hasVideo()) {
                boolean surfaceValue = playerManager.getSurfaceValue(path);
                boolean hasInit = playerManager.hasInit(path);
                if (surfaceValue && hasInit) {
                    syncStartVideo(lastIndex0Playing() && (isScreenFullMode() || !videoPicMode()));
                }
            }
        }
    }


    @Override
    public void onPause() {
        // Drops pending UI, start and pause messages so they do not act on a hidden page.
        // PREPARE_TO_START may stay queued, but handleMessage ignores it while the page is
        // invisible.
        super.onPause();
        UnitTest.logTest("生命周期Fragment  onPause path =" + path);
        isFragmentVisiable = false;
        updateVideoHandler.removeMessages(UPDATE_VIDEO_DURATION);
        updateVideoHandler.removeMessages(UPDATE_VIDEO_PAUSE_UI);
        updateVideoHandler.removeMessages(UPDATE_VIDEO_PAUSE_OPERATE);
        updateVideoHandler.removeMessages(UPDATE_VIDEO_START_UI);
        updateVideoHandler.removeMessages(UPDATE_VIDEO_START_OPERATE);
        isNeedUpdateTime = false;
    }


    public void setCurrentDurationTv(int currentDuration, int duration) {
        // A finished item shows the full duration in both the label and the bar.
        boolean playFinish = isPlayFinish();
        if (playFinish) {
            binding.currentDurationTv.setText(TimeFormatUtils.formatTime(duration));
            binding.videoSeekbar.showProgress(duration);
        } else {
            binding.currentDurationTv.setText(TimeFormatUtils.formatTime(currentDuration));
            binding.videoSeekbar.showProgress(getCurrentVideoDuration());
        }
    }

    public void setDurationSeek(int currentDuration, int duration) {
        // The max is set after the progress. Example: a finished model with duration 60000 gets a
        // full bar, and both labels are formatted from 60000.
        boolean playFinish = isPlayFinish();
        UnitTest.logTemp("setDurationSeek 001  currentVideoDuration = " + currentDuration + " ,  duration =" + duration + "  , isPlayFinish =" + playFinish);
        if (playFinish) {
            binding.videoSeekbar.setProgress(duration);
            binding.currentDurationTv.setText(TimeFormatUtils.formatTime(duration));
        } else {
            binding.videoSeekbar.setProgress(currentDuration);
            binding.currentDurationTv.setText(TimeFormatUtils.formatTime(currentDuration));
        }
        binding.videoSeekbar.setMax(duration);
        String totalTime = TimeFormatUtils.formatTime(duration);
        binding.totalDurationTv.setText(totalTime);
    }


    /**
     * 展示图片界面
     */
    public void showPictureUI() {
        // Picture mode: the photo covers the surface, the mode becomes 2 and the seek bar ignores
        // touch.
        showSurfaceView(false);
        currentHandleType = 2;
        binding.videoSeekbar.setFilterTouch(true);
    }


    public void videoPicChange(MediaModel mediaModel) {
        // Entry point for a newly snapped strip item. A picture turns video-pic mode on and a
        // video turns it off. The seek bar marker is -1 for items with pictures and the item's
        // timestamp otherwise. A plain video restores the video UI and calls resumeVideo(true),
        // and a video-pic shows the picture UI. A highlighted picture pauses the video, disables
        // play, shows its timestamp and loads the original; an unhighlighted one only switches to
        // picture mode.
        if (mediaModel == null) {
            return;
        }
        UnitTest.logTemp("videoPicChange  ");
        setVideoPicMode(!mediaModel.isVideo());
        binding.videoSeekbar.setSelectIndex(mediaModel.isHasPicture() ? -1 : mediaModel.getTimestamp());
        if (mediaModel.isVideo()) {
            if (isVideoPic(mediaModel)) {
                showPictureUI();
            } else {
                showVideoUI();
                setCurrentDurationTv(getCurrentVideoDuration(), (int) getDuration());
                setVideoSeekProgress(getCurrentVideoDuration(), (int) getDuration());
                binding.playBtn.setImageResource(com.pelbero.obsbot.start2.R.mipmap.album_video_play);
                UnitTest.logTest("resumeVideo(true)    001");
                resumeVideo(true);

            }
        } else {
            if (mediaModel.isSubShowSelect()) {
                pauseVideo(false);
                showPictureUI();
                //UI 禁用状态
                binding.playBtn.setImageResource(com.pelbero.obsbot.start2.R.mipmap.album_video_play_disable);
                binding.currentDurationTv.setText(TimeFormatUtils.formatTime(mediaModel.getTimestamp()));
                if (context != null) {
                    getPlayerStateManager().setPhotoView(true);
                    String key = currentMediaModel.hashCode() + AppConfig2.SD_CID + AppConfig2.SD_SN;
                    ImageLoader.loadWithCacheKey(context, mediaModel.getDownLoadOriginalPath(), key, binding.photoView);
                }
                binding.videoSeekbar.hideProgress();
            } else {
                showPictureUI();
                binding.playBtn.setImageResource(com.pelbero.obsbot.start2.R.mipmap.album_video_play);
            }

        }
    }

    public boolean videoPicMode() {
        if (currentMediaModel != null) {
            return currentMediaModel.isVideoPicMode();
        }
        return false;
    }

    public void scaleIjkViewParams(boolean isHeadVideo) {
        // After 150 ms on the main handler it rebuilds the strip for the current picture path.
        // Picture entries become timestamp markers, which are saved in the view model and drawn on
        // the seek bar. The current video is inserted at index 0 unless it is already present or
        // is a video-pic. Then the first highlighted entry, or index 0 for the head video, is
        // selected and scrolled to. The list must hold at least one entry.
        UnitTest.logTest(" scaleIjkViewParams  =" + isHeadVideo);
        //设置recycleView选中位置，滚动到相应的位置
        MainThreadHandler.getInstance().postDelayed(() -> {
            Logger.info("currentMediaModel.getPicturePath()  =" + currentMediaModel.getPicturePath());
            List<MediaModel> subList = getAlbumDetailViewModel().querySubList(currentMediaModel.getPicturePath());
            //存入时间片段
            List<PicVideoBean> videoBeans = new ArrayList<>();
            for (MediaModel pictureMediaModel : subList) {
                if (pictureMediaModel.isVideo()) {
                    continue;
                }
                PicVideoBean bean = new PicVideoBean(pictureMediaModel.getTimestamp(), false);
                videoBeans.add(bean);
            }
            // The field is used directly because the getAlbumDetailViewModel call above has
            // already set it.
            albumDetailViewModel.saveSubTimeStampList(currentMediaModel.getPicturePath(), videoBeans);
            binding.videoSeekbar.setPicVideoBeans(videoBeans);
            if (albumSubListAdapter != null) {
                if (!subList.contains(currentMediaModel) && !isVideoPic(currentMediaModel)) {
                    subList.add(0, currentMediaModel);
                }
                albumSubListAdapter.updateDate(subList);
            }
            int size = subList.size();
            int index = 0;
            for (int i = 0; i < size; i++) {
                MediaModel mediaModel = subList.get(i);
                if (mediaModel.isSubShowSelect()) {
                    index = i;
                    break;
                }
            }
            if (isHeadVideo) {
                index = 0;
            }
            onItemClick(subList.get(index), index, false);
            binding.videoPicRcy.smoothScrollToPosition(index);
        }, 150);


    }

    public StateManager getPlayerStateManager() {
        // Created on first use and kept for the fragment's lifetime, so its flags survive view
        // recreation.
        if (playerStateManager == null) {
            playerStateManager = new StateManager();
        }
        return playerStateManager;
    }

    public void resumeSaveInstancePlay() {
        // The saved flag is cleared first, so this runs once even when it returns early. Only a
        // visible video continues. One without pictures resyncs if the player is not already
        // playing; one with pictures resyncs only when the head video at index 0 is selected and
        // the item is not a video-pic. Auto-play follows the usual rule.
        isSaveInstanceState = false;
        if (!isFragmentVisiable) {
            return;
        }
        if (null == currentMediaModel) {
            return;
        }
        if (!currentMediaModel.isVideo()) {
            return;
        }
        if (!currentMediaModel.isHasPicture()) {
            if (!playerManager.isPlayingPlayer()) {
                boolean isPlay = (lastIndex0Playing() && (isScreenFullMode() || !videoPicMode()));
                syncStartVideo(isPlay);
            }
        } else if (!isVideoPic(currentMediaModel) && currentSelectPosition == 0) {
            //index=0 的位置为视频
            boolean isPlay = (lastIndex0Playing() && (isScreenFullMode() || !videoPicMode()));
            syncStartVideo(isPlay);
        }
    }

    public void syncVideoPicViewState(MediaModel item) {
        // Same switch as videoPicChange, but for clicks. For items with pictures it picks picture
        // or video mode, and video mode calls resumeVideo(false), which never auto-starts. A
        // highlighted picture pauses the video and loads the original, while an unhighlighted one
        // returns to video mode with the play icon.
        binding.videoSeekbar.setSelectIndex(item.isHasPicture() ? -1 : item.getTimestamp());
        UnitTest.logTest(" syncVideoPicViewState ");
        if (item.isHasPicture()) {
            if (isVideoPic(item)) {
                Logger.info("状态测试  11111  syncVideoPicViewState");
                showSurfaceView(false);
                currentHandleType = 2;
                binding.videoSeekbar.setFilterTouch(true);
            } else {
                showSurfaceView(true);
                currentHandleType = 1;
                binding.videoSeekbar.setFilterTouch(false); //进行touch操作
                setCurrentDurationTv(getCurrentVideoDuration(), (int) getDuration());
                resumeVideo(false);
            }
            binding.videoSeekbar.showProgress(getCurrentVideoDuration());
        } else {
            if (item.isSubShowSelect()) {
                Logger.info("状态测试  3333333  syncVideoPicViewState");
                pauseVideo(false);
                currentHandleType = 2;
                Logger.trace("77777777777    syncVideoPicViewState  ");
                //禁用状态
                binding.playBtn.setImageResource(com.pelbero.obsbot.start2.R.mipmap.album_video_play_disable);
                binding.videoSeekbar.setFilterTouch(true);
                if (binding.photoView.getVisibility() != View.VISIBLE) {
                    showSurfaceView(false);
                }
                binding.currentDurationTv.setText(TimeFormatUtils.formatTime(item.getTimestamp()));
                if (context != null) {
                    getPlayerStateManager().setPhotoView(true);
                    String key = currentMediaModel.hashCode() + AppConfig2.SD_CID + AppConfig2.SD_SN;
                    ImageLoader.loadWithCacheKey(context, item.getDownLoadOriginalPath(), key, binding.photoView);
                }
                binding.videoSeekbar.hideProgress();
            } else {

                currentHandleType = 1;
                showSurfaceView(true);
                Logger.trace("77777777777 按钮测试111 ");
                //设置播放的按钮
                binding.playBtn.setImageResource(com.pelbero.obsbot.start2.R.mipmap.album_video_play);
                //进行touch操作
                binding.videoSeekbar.setFilterTouch(false);
                binding.videoSeekbar.showProgress(getCurrentVideoDuration());
            }
        }
    }

    public void setNeedShowValue(boolean needShow) {
        // The value is bound to the layout, so setting it shows or hides the list immediately.
        needShowRecyclerView.set(needShow);
    }

    /**
     * Declared last but initialised at construction, before createRootView binds it.
     */
    private final ObservableBoolean needShowRecyclerView = new ObservableBoolean(false);

}
