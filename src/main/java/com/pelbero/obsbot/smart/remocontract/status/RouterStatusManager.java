/*
 * Tracks router link state as one shared instance. parserRouterPacket dispatches incoming packets
 * by command id: it asks ConnectManager to bind the router again, pushes false into the ping-state
 * LiveData, or reads the reply bytes of a network-open answer. Observers subscribe through
 * addServiceRouterPingState and leave through removeServiceRouterPingState. Any thread may publish
 * a state through setServiceRouterPingState.
 */
package com.pelbero.obsbot.smart.remocontract.status;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import logging.Logger;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.HeadPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

import handler.MainThreadHandler;

public class RouterStatusManager {
    private static final String TAG = "RouterStatusManager";
    /**
     * Held by reference: the setter keeps the caller's array and the getter returns that same
     * array, which is null until set.
     */
    private byte[] routerRegisterData;

    //设备的ping状态
    private final SimplePeekLiveData<Boolean> serviceDisconnectTag = new SimplePeekLiveData<Boolean>();


    /**
     * Holder idiom: INSTANCE is built when obtain first touches this class, and JVM class
     * initialisation makes that creation happen once.
     */
    public static class SingletonHolder {
        private static final RouterStatusManager INSTANCE = new RouterStatusManager();

        private SingletonHolder() {
        }
    }

    private RouterStatusManager() {
    }

    public static RouterStatusManager obtain() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The observer is bound to the owner's lifecycle; removeServiceRouterPingState detaches it
     * earlier if needed.
     */
    public void addServiceRouterPingState(@NonNull LifecycleOwner owner, @NonNull Observer<Boolean> observer) {
        serviceDisconnectTag.observePeek(owner, observer);
    }

    public byte[] getRouterRegisterData() {
        return routerRegisterData;
    }

    /**
     * Only ids 33, 35 and 39 are handled; any other id falls through and nothing happens.
     */
    public void parserRouterPacket(DefaultPacket defaultPacket) {
        HeadPacket headPacket = defaultPacket.getHeadPacket();
        if (headPacket.getCmdId() == 33) {
            Logger.d("路由断开或者断开");
            ConnectManager.obtain().bindRouter();
        } else if (headPacket.getCmdId() == 35) {
            //ping状态
            setServiceRouterPingState(false);
        } else if (headPacket.getCmdId() == 39) {
            //开启网络应答
            LinkPayload linkPayload = defaultPacket.getLinkPayload();
            // Moves the payload's read index to where the content starts, so the two getByte calls
            // below consume the first and second content bytes; their values are read and dropped.
            linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
            linkPayload.getByte();//结果：0代表失败1代表成功
            linkPayload.getByte();//网口状态：0尚未连接1已经连接
            Logger.d("position =" + linkPayload.index + "--" + linkPayload.payload.position());
        }

    }

    public void removeServiceRouterPingState(@NonNull Observer<Boolean> observer) {
        serviceDisconnectTag.removeObserver(observer);
    }

    public void setRouterRegisterData(byte[] routerRegisterData) {
        this.routerRegisterData = routerRegisterData;
    }

    /**
     * LiveData.setValue may only run on the main thread, so other threads use postValue, which
     * hands the value to the main thread later.
     */
    public void setServiceRouterPingState(boolean state) {
        if (MainThreadHandler.getInstance().isMainThread()) {
            serviceDisconnectTag.setValue(state);
        } else {
            serviceDisconnectTag.postValue(state);
        }
    }
}
