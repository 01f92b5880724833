/*
 * Process-wide singleton that tracks live-push state. Two independent flags record whether the
 * device or the AP is pushing, and the stored video rate and action step configurations sit
 * alongside them. Setting either action step bean also saves it to PreferenceStore, under a
 * separate key for the current and temporary configuration. That write is deferred through two
 * nested posts to MainThreadHandler, while the in-memory field changes at once. The fields are
 * plain and unlocked, and restorePushingStatus resets only the two pushing flags.
 */
package com.pelbero.obsbot.smart.remocontract.status;

import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean;

import app.config.PreferenceStore;

import handler.MainThreadHandler;

public class LivePushStatusManager {

    private boolean isDevicePushing;
    private boolean isApPushing;
    private boolean isExitPushing;
    private ActionStepBean actionStepBean;
    private ActionStepBean tempActionStepBean;
    private int videoRate;

    public static class SingletonHolder {
        private static final LivePushStatusManager INSTANCE = new LivePushStatusManager();

        private SingletonHolder() {
        }
    }

    private LivePushStatusManager() {
    }

    public static LivePushStatusManager obtain() {
        return SingletonHolder.INSTANCE;
    }

    public ActionStepBean getActionStepBean() {
        return actionStepBean;
    }

    public ActionStepBean getTempActionStepBean() {
        return tempActionStepBean;
    }

    public int getVideoRate() {
        return videoRate;
    }

    public boolean isApPushing() {
        return isApPushing;
    }

    public boolean isDevicePushing() {
        return isDevicePushing;
    }

    /**
     * Derived from the device and AP flags only: true when either one is set.
     */
    public boolean isExistPushing() {
        return isDevicePushing || isApPushing;
    }

    /**
     * Clears both pushing flags. The video rate and the stored action step beans keep their
     * values.
     */
    public void restorePushingStatus() {
        isDevicePushing = false;
        isApPushing = false;
    }

    public void setActionStepBean(ActionStepBean actionStepBean) {
        this.actionStepBean = actionStepBean;
        // Persists under LAST_LIVE_CONFIG. The lambda captures the parameter, so the value written
        // is the one passed to this call even if the field changes before the deferred write runs.
        MainThreadHandler.getInstance().post(() -> {
            MainThreadHandler.getInstance().post(() -> PreferenceStore.getInstance().putObject("LAST_LIVE_CONFIG", actionStepBean));
        });
    }

    public void setApPushing(boolean apPushing) {
        isApPushing = apPushing;
    }

    public void setDevicePushing(boolean devicePushing) {
        isDevicePushing = devicePushing;
    }

    public void setTempActionStepBean(ActionStepBean tempActionStepBean) {
        this.tempActionStepBean = tempActionStepBean;
        // Unlike setActionStepBean, this lambda reads the field when it runs. For example, if the
        // setter is called with A and then with B before either write runs, both writes store B
        // under LAST_LIVE_CONFIG_TEMP.
        MainThreadHandler.getInstance().post(() -> {
            MainThreadHandler.getInstance().post(() -> PreferenceStore.getInstance().putObject("LAST_LIVE_CONFIG_TEMP", this.tempActionStepBean));
        });
    }

    public void setVideoRate(int videoRate) {
        this.videoRate = videoRate;
    }
}
