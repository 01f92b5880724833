/*
 * Serializable snapshot of the Bluetooth module's status. It records how many links the module
 * holds per role (remote, host, app, monitor, as master, as slave, pc), plus pairing, upgrade and
 * popup flags. It has no logic: plain getters and setters copy the fields in and out.
 * BluetoothConnectManager reads the instance held by CameraStatusManager after a successful status
 * query during its handshake.
 */
package com.pelbero.obsbot.smart.remocontract.bluetooth;

import java.io.Serializable;

public class BlueStatusBean implements Serializable {

    private static final long serialVersionUID = -3759048540963989458L;
    /**
     * 连接遥控器的数量
     **/
    private int remote;
    /**
     * 连接主控的数量
     **/
    private int host;
    /**
     * 连接APP的数量
     **/
    private int app;
    /**
     * 连接手机监视器的数量
     **/
    private int monitor;
    /**
     * 连接作为主其他从机数量
     **/
    private int asMaster;
    /**
     * 连接作为从机的数量
     **/
    private int asSlave;
    /**
     * 是否处于配对状态
     **/
    private boolean isPairing;
    /**
     * On a new instance every count starts at 0 and this and the other flags at false, so a bean
     * that was never filled reads as nothing connected.
     */
    private boolean isUpgrading;
    /**
     * pc是否连接
     * */
    private int pc;
    /**
     * 是否处于二维码弹出等
     **/
    private boolean isPopActive;


    /**
     * BluetoothConnectManager's handshake reads this after a successful status query and stops
     * when it is above 1: with app = 2 its listeners are not told to register.
     */
    public int getApp() {
        return app;
    }

    public int getAsMaster() {
        return asMaster;
    }

    public int getAsSlave() {
        return asSlave;
    }

    public int getHost() {
        return host;
    }

    public int getMonitor() {
        return monitor;
    }

    /**
     * Returned as an int like the other counts, even though the field's doc treats it as connected
     * or not.
     */
    public int getPc() {
        return pc;
    }

    public int getRemote() {
        return remote;
    }

    public boolean isPairing() {
        return isPairing;
    }

    public boolean isPopActive() {
        return isPopActive;
    }

    public boolean isUpgrading() {
        return isUpgrading;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public void setAsMaster(int asMaster) {
        this.asMaster = asMaster;
    }

    public void setAsSlave(int asSlave) {
        this.asSlave = asSlave;
    }

    public void setHost(int host) {
        this.host = host;
    }

    public void setMonitor(int monitor) {
        this.monitor = monitor;
    }

    public void setPairing(boolean pairing) {
        isPairing = pairing;
    }

    public void setPc(int pc) {
        this.pc = pc;
    }

    public void setPopActive(boolean popActive) {
        isPopActive = popActive;
    }

    public void setRemote(int remote) {
        this.remote = remote;
    }

    public void setUpgrading(boolean upgrading) {
        isUpgrading = upgrading;
    }

    /**
     * Prints all ten fields and is used in the handshake log line; pc is printed right after
     * asSlave, not in declaration order.
     */
    @Override
    public String toString() {
        return "BlueStatusBean{" +
                "remote=" + remote +
                ", host=" + host +
                ", app=" + app +
                ", monitor=" + monitor +
                ", asMaster=" + asMaster +
                ", asSlave=" + asSlave +
                ", pc=" + pc +
                ", isPairing=" + isPairing +
                ", isUpgrading=" + isUpgrading +
                ", isPopActive=" + isPopActive +
                '}';
    }
}
