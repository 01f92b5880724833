/*
 * Groups the main Wi-Fi work mode with one access-point status and one station status, each
 * created lazily so the getters never return null. There are no setters for the nested objects, so
 * callers update them in place through the returned references.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class MainWifiStatus {
    private int systemWifiWorkMode;
    private volatile MainWifiApStatus mainWifiApStatus;
    private volatile MainWifiStaStatus mainWifiStaStatus;

    /**
     * Double-checked creation under a lock on MainWifiStatus.class, which both getters and all
     * instances share; the volatile fields let other threads see the new object without taking the
     * lock.
     */
    public MainWifiApStatus getMainWifiApStatus() {
        if (mainWifiApStatus == null) {
            synchronized (MainWifiStatus.class) {
                if (mainWifiApStatus == null) {
                    mainWifiApStatus = new MainWifiApStatus();
                }
            }
        }
        return mainWifiApStatus;
    }

    public MainWifiStaStatus getMainWifiStaStatus() {
        if (mainWifiStaStatus == null) {
            synchronized (MainWifiStatus.class) {
                if (mainWifiStaStatus == null) {
                    mainWifiStaStatus = new MainWifiStaStatus();
                }
            }
        }
        return mainWifiStaStatus;
    }

    public int getSystemWifiWorkMode() {
        return systemWifiWorkMode;
    }

    public void setSystemWifiWorkMode(int systemWifiWorkMode) {
        this.systemWifiWorkMode = systemWifiWorkMode;
    }
}
