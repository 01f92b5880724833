/*
 * Operations a firmware handler offers its host: queue a download under a network type, show or
 * close its prompts, report whether a prompt is showing, and accept the quit or next callback.
 */
package com.pelbero.obsbot.start.biz.firmware;

import androidx.work.NetworkType;

public interface IUpgradeHandleContract {

    /**
     * 添加下载固件的任务
     *
     * @param networkType 网络类型
     */
    void addDownloadFirmwareTask(NetworkType networkType);

    /**
     * 关闭和固件升级相关的弹窗
     */
    void closeFirmwareWindow();

    void showMobileDataConfirm();

    /**
     * 弹出确认进入升级页面
     */
    void showConfirmNewVersionPow();

    void showGoUpgradePow(boolean allCompleteDownload);

    boolean isShowPowPage();

    void setIQuitCheckFirmware(IQuitCheckFirmware iQuitCheckFirmware);

}
