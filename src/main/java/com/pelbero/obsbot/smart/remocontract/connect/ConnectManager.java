/*
 * Owns the single connection to the device, which runs on a ConnectThread. It tracks whether the
 * socket is connected and whether the device has registered this phone's IP as its router, and it
 * tears both down again. initConnectThread is the entry point: it posts connectRunnable on the
 * main thread to build a new ConnectThread, and a connected state reported through
 * setmDeviceConnectState triggers bindRouter. bindRouter registers the phone's Wi-Fi IP and UDP
 * port, then checks or writes the app token; only after that is the channel marked set up, which
 * starts the periodic status sync and pings the router. quit reverses this, and is ignored when
 * called within a second of the last accepted call.
 */
package com.pelbero.obsbot.smart.remocontract.connect;

import logging.Logger;

import com.pelbero.obsbot.AppLog;
import com.pelbero.obsbot.smart.remocontract.events.BindRouterEvent;
import com.pelbero.obsbot.smart.remocontract.events.ConnectSocketEvent;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.HeadPacket;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SaveResponseContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.RouterStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.SyncDeviceStatusHelper;
import com.pelbero.obsbot.smart.remocontract.utils.CommandConstants;
import com.pelbero.obsbot.smart.remocontract.utils.TokenUtils;

import toast.ToastUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import handler.MainThreadHandler;

import app.util2.AppContext;
import app.util2.ByteUtils;
import app.util2.DeviceInfo;
import app.util2.NullUtils;

import app.state.NetworkStateManager;

import bus.EventBusHelper;

public class ConnectManager {
    public static final String TAG = "ConnectManager###";

    /**
     * Target of the next connection attempt. initConnectThread writes it and connectRunnable reads
     * it when it runs, so the latest call wins.
     */
    private String address;
    private int port;

    private ConnectManager() {
    }

    /**
     * Lazy singleton through the holder class: the instance is created when ConnectManagerHolder
     * is first loaded.
     */
    public static ConnectManager obtain() {
        return ConnectManagerHolder.M_CONNECT_MANAGER;
    }

    public static final class ConnectManagerHolder {
        static final ConnectManager M_CONNECT_MANAGER = new ConnectManager();

        private ConnectManagerHolder() {
        }
    }
    /**
     * Kept as one Runnable instance so removeCallbacks can cancel a pending post; a fresh method
     * reference each time would not match.
     */
    private final Runnable connectRunnable = ConnectManager.this::realConnectUdp;
    private long lastTime = 0;
    /**
     * Throttle that returns true and stamps the time only if more than 1000 ms have passed since
     * the last true. Example: lastTime 0 and a call at 5000 gives true and sets lastTime to 5000.
     * A call at 5800 gives false, a call at 6000 still gives false because the test is strictly
     * greater, and 6001 gives true.
     */
    public boolean actionAble() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTime) > 1000) {
            lastTime = currentTime;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs on the main thread through connectRunnable. It replaces connectThread without stopping
     * the old one, so initConnectThread disconnects any previous thread before scheduling it.
     */
    private void realConnectUdp() {
        AppLog.INSTANCE.d(ConnectManager.class,"GROUP_UDP","realConnectUdp()--START ");
        ConnectOption connectOption = new ConnectOption();
        connectOption.setPort(port);
        connectOption.setConnectAdress(address);
        connectThread = new ConnectThread(connectOption);
        connectThread.start();
        AppLog.INSTANCE.d(ConnectManager.class,"GROUP_UDP","realConnectUdp()--END ");
    }

    /**
     * Changed only through setmDeviceConnectState, which posts a ConnectSocketEvent on each
     * change.
     */
    private final AtomicInteger connectState = new AtomicInteger();
    /**
     * volatile so a replacement made from a main-thread post is seen by callers on other threads.
     */
    private volatile ConnectThread connectThread;
    /**
     * True once the router is bound and the token check has passed; set through
     * setChannelSetUpState.
     */
    private volatile boolean channelSetUpState;

    public boolean checkConnectThreadIsExists() {
        return !NullUtils.isNull(connectThread);
    }

    /**
     * Stores the target, then takes one of four paths. Connected to a different address: quit,
     * with lastTime zeroed so the one-second throttle cannot swallow it, then reconnect. Same
     * address but channel not set up: only redo bindRouter. Connected and set up: nothing. Thread
     * present but not connected, or no thread: reconnect. Each reconnect first removes a pending
     * connectRunnable, so several calls within 150 ms yield one attempt.
     */
    public synchronized void initConnectThread(int port, String address) {
        this.port=port;
        this.address=address;
        AppLog.INSTANCE.d(ConnectManager.class,"GROUP_UDP","initConnectThread()--START connectThread ="+connectThread+"--isHadConnect="+isHadConnect()+"--address="+address);
        if (connectThread != null) {
            ConnectOption connectOption = connectThread.getConnectOption();
            AppLog.INSTANCE.d(ConnectManager.class,"GROUP_UDP","initConnectThread()-- null != connectThread ");
            if (isHadConnect()){
                if (!Objects.equals(address, connectOption.getConnectAdress())) {
                    lastTime = 0;
                    quit();
                   MainThreadHandler.getInstance().removeCallbacks(connectRunnable);
                    AppLog.INSTANCE.d(ConnectManager.class,"GROUP_UDP","initConnectThread()-- 调用01 connectRunnable ");
                    // The 150 ms delay outlasts quit's 100 ms teardown post, so the old thread is
                    // disconnected and nulled before realConnectUdp installs the new one. In the
                    // reverse order, the teardown would null the new thread.
                    MainThreadHandler.getInstance().postDelayed(connectRunnable, 150);
                } else if (!isChannelSetUpState()) {
                    //长链接没有建立，直接注册长链接，不用重启
                    AppLog.INSTANCE.d(ConnectManager.class,"GROUP_UDP","initConnectThread()-- same ip bind again ");
                    bindRouter();
                }else {
                    AppLog.INSTANCE.d(ConnectManager.class,"GROUP_UDP","initConnectThread()-- isChannelSetUpState=true ");
                }
            } else {
                if (!connectThread.isInterrupted()) {
                    connectThread.interrupt();
                }
                // The stale thread is disconnected here, but the field is only overwritten when
                // connectRunnable runs 150 ms later.
                connectThread.disConnect();
                Logger.d(TAG + " release connect thread and connect again ");
                MainThreadHandler.getInstance().removeCallbacks(connectRunnable);
                AppLog.INSTANCE.d(ConnectManager.class,"GROUP_UDP","initConnectThread()-- 调用02 connectRunnable ");
                MainThreadHandler.getInstance().postDelayed(connectRunnable, 150);
            }
        } else {
            MainThreadHandler.getInstance().removeCallbacks(connectRunnable);
            AppLog.INSTANCE.d(ConnectManager.class,"GROUP_UDP","initConnectThread()-- 调用03 connectRunnable ");
            MainThreadHandler.getInstance().postDelayed(connectRunnable, 150);
        }
    }

    public boolean isChannelSetUpState() {
        return channelSetUpState;
    }

    public boolean isHadConnect() {
        return IConnectConfig.CONNECTED == connectState.get();
    }

    /**
     * Does nothing when actionAble refuses or when not connected, and the throttle is consumed
     * even in the second case. State flags are reset at once; the thread is stopped and nulled 100
     * ms later on the main thread, if one still exists then.
     */
    public synchronized void quit() {
        if(!actionAble()){
            return;
        }
        AppLog.INSTANCE.d(ConnectManager.class,"GROUP_UDP","quit()--START ");
          if (isHadConnect()) {
            AppLog.INSTANCE.d(ConnectManager.class,"GROUP_UDP","quit()-- ready to release connectThread");
            // Marking DISCONNECT first posts ConnectSocketEvent(false) and keeps
            // setmDeviceConnectState from calling bindRouter.
            setmDeviceConnectState(IConnectConfig.DISCONNECT);
            // Dropping the channel stops the sync job and, if the channel was set up, reports the
            // network as disconnected.
            setChannelSetUpState(false);
            CameraStatusManager.obtain().getAllDeviceTipState().clearStatus();
            // Asks the device to drop this phone's IP and UDP port as its router; no callback
            // awaits the reply.
            SendCommandManager.obtain().getCameraSender().removeRouter(DeviceInfo.getWifiIpBigEndian(AppContext.getContext()),
                    CommandConstants.UDPPORT, null);
              SendCommandManager.obtain().getCameraSender().removeRouter(DeviceInfo.getWifiIpBigEndian(AppContext.getContext()),
                      CommandConstants.UDPPORT, null);
              SendCommandManager.obtain().getCameraSender().removeRouter(DeviceInfo.getWifiIpBigEndian(AppContext.getContext()),
                      CommandConstants.UDPPORT, null);
              MainThreadHandler.getInstance().postDelayed(() -> {
                if(!NullUtils.isNull(connectThread))
                {
                    if (!connectThread.isInterrupted()) {
                        connectThread.interrupt();
                    }
                    connectThread.disConnect();
                    connectThread = null;
                    AppLog.INSTANCE.d(ConnectManager.class,"GROUP_UDP","quit()--END");
                    AppLog.INSTANCE.d(ConnectManager.class,"GROUP_UDP","-------------------------------------------");
                }
            }, 100);

        }

    }

    /**
     * With a live thread the packet is handed over. Without one, the reply listener registered
     * under the cmdSet, cmdId and packetSeq key is told of a time-out on the main thread and then
     * removed, so the waiting caller learns of the failure at once. A packet with no listener is
     * dropped.
     */
    public void sendPacket(DefaultPacket defaultPacket) {
        if (connectThread != null) {
            connectThread.sendPacket(defaultPacket);
        } else {
            HeadPacket headPacket = defaultPacket.getHeadPacket();
            String uniqueKey = DeviceInfo.formatKey(headPacket.getCmdSet(), headPacket.getCmdId(), headPacket.getPacketSeq());
            IResponse iResponse = SaveResponseContract.obtain().queryIResponse(uniqueKey);
            if (!NullUtils.isNull(iResponse)) {
                MainThreadHandler.getInstance().post(() -> {
                    iResponse.sendOutTime();
                    SaveResponseContract.obtain().removeResponseLinstener(uniqueKey);
                });
            }
        }
    }

    /**
     * Only a true-to-false change marks NetworkStateManager disconnected; repeated false calls do
     * not. True starts the periodic status sync and pings the router, and false stops the sync.
     */
    public void setChannelSetUpState(boolean channelSetUpState) {
        Logger.info("====网络监测  "+"setChannelSetUpState   channelSetUpState = "+channelSetUpState+"  ,  this.channelSetUpState ="+this.channelSetUpState);
        if (!channelSetUpState && this.channelSetUpState) {
            NetworkStateManager.getInstance().setConnected(false);
        }
        this.channelSetUpState = channelSetUpState;
        if (channelSetUpState) {
            syncDeviceStatusHelper.startSyncCycleJob();
        } else {
            syncDeviceStatusHelper.stopSyncCycleJob();
        }
        if (channelSetUpState) {
            SendCommandManager.obtain().getCameraSender().routerPing(DeviceInfo.getWifiIpBigEndian(AppContext.getContext()),
                    CommandConstants.UDPPORT, null);
        }
    }

    /**
     * Posts ConnectSocketEvent only when the state actually changes, but calls bindRouter on every
     * call while connected, including repeats of CONNECTED.
     */
    public synchronized void setmDeviceConnectState(@IConnectConfig.DeviceConnectState int state) {
        Logger.d(TAG + "{ConnectManager.DeviceConnectState = " + state + "--isChannelSetUpReady = " + isChannelSetUpState());
        if (connectState.get() != state) {
            connectState.getAndSet(state);
            EventBusHelper.post(new ConnectSocketEvent(state == IConnectConfig.CONNECTED));
        }
        if (isHadConnect()) {
            bindRouter();
        }
    }

    /**
     * Registration chain: bingRouterIp, then on success queryRouterToken, then a token comparison,
     * then either setChannelSetUpState(true) or sendAppToken. NetworkStateManager is marked
     * connected as soon as the router accepts the IP, before the token step.
     */
    public void bindRouter() {
        if (!isHadConnect()) {
            return;
        }
        SendCommandManager.obtain().getCameraSender().bingRouterIp(DeviceInfo.getWifiIpBigEndian(AppContext.getContext()),
                CommandConstants.UDPPORT, new IDefaultCommandContract() {

                    @Override
                    public void commandOutTime() {
                        Logger.d(TAG + "-注册理由失败=====send bing router out time===-");
                        // On time-out quit runs, but it is skipped if another accepted action
                        // happened within the last second. BindRouterEvent(false, true) is posted
                        // either way.
                        quit();
                        IDefaultCommandContract.super.commandOutTime();
                        EventBusHelper.post(new BindRouterEvent(false,true));
                    }

                    @Override
                    public void commandStatus(boolean status) {
                        if (status) {
                            Logger.info("====网络监测 "+"ConnectManager setChannelSetUpState   state = "+status);
                            NetworkStateManager.getInstance().setConnected(true);
                            EventBusHelper.post(new BindRouterEvent(true,false));
                            SendCommandManager.obtain().getCameraSender().queryRouterToken(new IDefaultCommandContract() {
                                @Override
                                public void commandStatus(boolean status) {
                                    if (status) {
                                        byte[] routerRegisterData = RouterStatusManager.obtain().getRouterRegisterData();
                                        // If the router register data is null, nothing further
                                        // happens and the channel stays not set up.
                                        if (routerRegisterData != null) {
                                            byte[] token = TokenUtils.findToken(routerRegisterData);
                                            // A token shorter than 2 bytes counts as no token, so
                                            // the app's own token is written.
                                            if (token.length < 2) {
                                                sendAppToken();
                                                return;
                                            }
                                            Logger.d(ByteUtils.toHexSpaced(token).substring(2));
                                            Logger.d(ByteUtils.toHexSpaced(TokenUtils.getTokenData()).substring(2));
                                            // Compares the hex renderings of the router's token
                                            // and the app's token, each with its first two
                                            // characters dropped. A match marks the channel set up
                                            // without rewriting the token.
                                            if (ByteUtils.toHexSpaced(token).substring(2).equals(ByteUtils.toHexSpaced(TokenUtils.getTokenData()).substring(2))) {
                                                setChannelSetUpState(true);
                                            } else {
                                                sendAppToken();
                                            }
                                        }
                                    }
                                }
                            });

                        } else {
                            // A negative status is only logged: no BindRouterEvent is posted and
                            // the channel stays down.
                            Logger.d(TAG + "-注册理由失败=====receive device response error ===-");
                        }

                    }

                    @Override
                    public void registerRouterFailed() {
                        Logger.d(TAG + "-注册理由失败=====receive device response-");
                        IDefaultCommandContract.super.registerRouterFailed();
                        // Posted as BindRouterEvent(false, false), which sets a device refusal
                        // apart from the time-out case.
                        EventBusHelper.post(new BindRouterEvent(false,false));
                    }

                });
    }

    /**
     * Writes the app's token to the router. Success completes the chain by setting the channel up;
     * failure only shows a toast and leaves the channel down.
     */
    private void sendAppToken() {
        SendCommandManager.obtain().getCameraSender().setRouterToken(TokenUtils.getTokenData(), new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean status) {
                if (status) {
                    setChannelSetUpState(true);
                } else {
                    ToastUtils.show("注册路由失败");
                }
            }
        });
    }

    /**
     * Started and stopped by setChannelSetUpState.
     */
    private SyncDeviceStatusHelper syncDeviceStatusHelper=new SyncDeviceStatusHelper();

    /**
     * Fires one round of queries for AI, gimbal and camera settings. Every callback is null, so
     * nothing here waits for or handles the replies.
     */
    public void syncOnceCommand() {
        SendCommandManager.obtain().getAiSender().queryAiControlParams(null);
        SendCommandManager.obtain().getAiSender().queryAiStatus(null);
        SendCommandManager.obtain().getAiSender().queryAiQuickStatus(null);
        SendCommandManager.obtain().getAiSender().queryAllGesture(null);
        SendCommandManager.obtain().getAiSender().queryTrackSpeed(null);
        SendCommandManager.obtain().getAiSender().queryGimbalInitPreset(null);
        SendCommandManager.obtain().getAiSender().queryAllGimbalPreset(null);
        SendCommandManager.obtain().getAiSender().queryGimbalStatus(null);
        //camera
        SendCommandManager.obtain().getCameraSender().queryRotation(null);
        SendCommandManager.obtain().getCameraSender().queryFaceEnable(null);
        SendCommandManager.obtain().getCameraSender().queryIsoLimit(null);
        SendCommandManager.obtain().getCameraSender().queryNdiEnable(null);
        SendCommandManager.obtain().getCameraSender().queryNdiRtspLiveRes(null);
        SendCommandManager.obtain().getCameraSender().queryNdiRtspLiveBitRateLevel(null);
        SendCommandManager.obtain().getCameraSender().queryNdiRtspEncodeType(null);
        SendCommandManager.obtain().getCameraSender().queryRecordVideoRes(null);
        SendCommandManager.obtain().getCameraSender().queryCurrentAudioInputSource(null);
        SendCommandManager.obtain().getCameraSender().queryVersion(null);
        SendCommandManager.obtain().getCameraSender().queryCurrentAudioInputSource(null);
        SendCommandManager.obtain().getCameraSender().queryVolume(null);
        SendCommandManager.obtain().getCameraSender().queryAuxInputType(null);
        SendCommandManager.obtain().getCameraSender().queryVoiceMuteState(null);
        SendCommandManager.obtain().getCameraSender().queryDefaultVoiceSource(null);

        SendCommandManager.obtain().getCameraSender().getUsbEthernetConfig(null);
        SendCommandManager.obtain().getCameraSender().getUsbEthernetStatus(null);

        SendCommandManager.obtain().getCameraSender().getStaWiFiConfig(null);

        SendCommandManager.obtain().getCameraSender().queryVideoSplitSpace(null);
    }
}
