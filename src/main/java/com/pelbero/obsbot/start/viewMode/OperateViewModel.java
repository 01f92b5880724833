/*
 * Tracks which camera operation mode is active and whether gimbal control is allowed, alongside
 * LiveData for the visibility of the capture button and the operate panel. The mode and gimbal
 * flags are volatile or atomic fields read directly. Visibility goes through MutableLiveData,
 * whose setValue-based setters must run on the main thread.
 */
package com.pelbero.obsbot.start.viewMode;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.concurrent.atomic.AtomicBoolean;

public class OperateViewModel extends ViewModel {
    public static final int OPERATE_NORMAL = 0;
    public static final int OPERATE_CUT_AREA = 1;
    public static final int OPERATE_TARGET_ARTICLE = 2;

    //拍照、录像
    public static final  int OPERATE_CAMERA_RECORD_START=11022;
    public static final  int OPERATE_CAMERA_RECORD_STOP=11033;

    public static final int CATEGORY_AI = 0;
    public static final int CATEGORY_ARTICLE = 1;
    public static final int CATEGORY_ZOOM = 2;
    public static final int CATEGORY_GIMBAL = 3;
    public static final int CATEGORY_CUT_AREA = 4;
    public static final int CATEGORY_PRESET_MODE = 5;

    /**
     * Public and volatile so other threads see the latest write. The is-queries below compare it
     * against the OPERATE_ constants.
     */
    public volatile int currentOperateType = OPERATE_NORMAL;

    private volatile boolean isGimbalControl;

    private final AtomicBoolean gimbalShowTag = new AtomicBoolean();

    private final AtomicBoolean operateTag = new AtomicBoolean();

    //默认 不显示
    private final MutableLiveData<Boolean> operateViewVisibility = new MutableLiveData<>();

    /**
     * Starts at View.VISIBLE, so observers receive VISIBLE before any setter call.
     */
    private final MutableLiveData<Integer> captureVisibility = new MutableLiveData<>(View.VISIBLE);

    public LiveData<Integer> getCaptureVisibility() {
        return captureVisibility;
    }

    //返回的是 按钮 是否显示
    public Integer getCaptureVisibilityValue() {
        // Falls back to VISIBLE if null was set, since setCaptureVisibility accepts a null
        // Integer.
        return captureVisibility.getValue() == null ? View.VISIBLE : captureVisibility.getValue();
    }

    public int getCurrentOperateType() {
        return currentOperateType;
    }

    public LiveData<Boolean> getOperateViewVisibility() {
        return operateViewVisibility;
    }

    public boolean getOperateViewVisibilityValue() {
        // A null value, as before any setter call, reads as hidden.
        return operateViewVisibility.getValue() != null && operateViewVisibility.getValue();
    }

    //是否是 目标跟踪的 选择状态
    public boolean isArticleSelect() {
        return  currentOperateType == OPERATE_TARGET_ARTICLE;
    }

    //是否允许 去控制云台
    public boolean isCanMoveGimbal() {
        // Both conditions must hold. For example, OPERATE_NORMAL with the gimbal not shown gives
        // true, while OPERATE_CUT_AREA, or a shown gimbal, gives false.
        return currentOperateType == OPERATE_NORMAL && !gimbalShowTag.get();
    }

    public boolean isGimbalControl() {
        return isGimbalControl;
    }

    public boolean isNormalAiState() {
        return currentOperateType == OPERATE_NORMAL;
    }

    public void modifyGimbalShown(boolean isShow) {
        gimbalShowTag.getAndSet(isShow);
    }

    public void setCaptureVisibility(Integer visibility) {
        captureVisibility.setValue(visibility);
    }

    public void setCurrentOperateType(int currentOperateType) {
        this.currentOperateType = currentOperateType;
    }

    public void setGimbalControl(boolean gimbalControl) {
        isGimbalControl = gimbalControl;
    }

    public void setOperateViewVisibility(boolean show) {
        operateViewVisibility.setValue(show);
    }


}
