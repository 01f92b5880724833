/*
 * Turns camera operations into request packets and turns the camera's replies into updates of
 * shared status plus a pass or fail report to the caller. Every method builds a header with
 * createSyncHeadPacket or createHeadPacket and passes it, with any arguments, to SendPacketHelper
 * or, for the Bluetooth-path commands, BlueSendPacketHelper, together with an anonymous IResponse
 * or the caller's own. When a reply arrives, query methods move the LinkPayload read cursor to the
 * content and decode fields into objects held by the CameraStatusManager singleton, while set
 * methods copy their own argument into that store only after a successful reply. Most callbacks
 * then hand the outcome to callbackSendState, and most sendOutTime handlers report false. Several
 * audio calls chain queryCurrentAudioInputSource with a null contract so the voice source state is
 * read again after a change.
 */
package com.pelbero.obsbot.smart.remocontract.sendcommand.cameracommand;

import logging.Logger;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BlueSendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.contract.SystemManagerError;
import com.pelbero.obsbot.smart.remocontract.entity.ApConfigNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.entity.ApNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.entity.StaNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StaNetworkConfig;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.HeadPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.BaseCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BlueStatusBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.UsbEthernetBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.UsbEthernetStatus;
import com.pelbero.obsbot.smart.remocontract.status.WiFiConfig;
import com.google.protobuf.InvalidProtocolBufferException;
import com.pelbero.obsbot.smart.remocontract.RemoProtocol;
import com.pelbero.obsbot.smart.remocontract.entity.BuryPointBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BootUpWorkMode;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BurstParamBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.DeviceTime;
import com.pelbero.obsbot.smart.remocontract.entity.camera.HdmiStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.LivePushBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.SlowMotionBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.WorkModeBean;
import com.pelbero.obsbot.smart.remocontract.status.RouterStatusManager;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.entity.UpgradeResultBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.IqStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.RtcSetting;
import com.pelbero.obsbot.smart.remocontract.entity.camera.VoiceAgcAttrBean;
import com.pelbero.obsbot.smart.remocontract.entity.wifi.WiFiScanResult;
import com.pelbero.obsbot.smart.remocontract.entity.camera.AfParam;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;

import app.util2.ByteUtils;
import app.util2.AppConfig2;
import app.config.PreferenceStore;
import handler.MainThreadHandler;
import eventbus.LiveEventBus;

/**
 * Implements the camera command contract on top of BaseCommandContract, whose
 * createSyncHeadPacket, createHeadPacket and callbackSendState are used throughout. It declares no
 * fields of its own, so every piece of state it touches lives in CameraStatusManager,
 * RouterStatusManager, AppConfig2 or PreferenceStore, and one instance can serve any number of
 * concurrent commands without sharing per-call data.
 */
public class CameraSendCommandContractImpl extends BaseCommandContract implements ICameraSendCommandContract {
    /**
     * Sends raw bytes under the given command ID with the last header byte set to 2 and reduces
     * the reply to one boolean for the contract; the payload is passed through unchanged.
     */
    @Override
    public void sendCommonData(short cmdID, IDefaultCommandContract iDefaultCommandContract, byte[] data) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // Both branches report the same value isSuccess already gives, so a failed reply
                // and a timeout both reach the contract as false and the caller cannot tell them
                // apart.
                if (defaultPacket.isSuccess()) {
                    callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
                } else {
                    callbackSendState(iDefaultCommandContract, false);
                }
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, cmdID, (byte) 2, (byte) 2), data);
    }

    /**
     * Forwards a single int under cmdID and hands the raw reply to the caller's IResponse without
     * parsing or touching any cached state. The requestAck flag only switches the last header
     * byte: true gives 2, false gives 1, so requestAck=false with cmdID 0x51 builds
     * createSyncHeadPacket(2, 0x51, 2, 1).
     */
    @Override
    public void sendCommonData(short cmdID, int val, boolean requestAck, IResponse response) {
        if (requestAck) {
            SendPacketHelper.sendPacketWithResponse(response, createSyncHeadPacket(
                            (byte) 2, cmdID, (byte) 2, (byte) 2)
                    , val);
        } else {
            SendPacketHelper.sendPacketWithResponse(response, createSyncHeadPacket(
                            (byte) 2, cmdID, (byte) 2, (byte) 1)
                    , val);
        }

    }


    /**
     * Sends only a header, with last byte 0 and no payload, which is the same header shape most of
     * the query methods below use; the caller's IResponse receives the reply, or the timeout,
     * directly.
     */
    @Override
    public void sendCommonData(short cmdID, IResponse iResponse) {
        SendPacketHelper.sendPacketWithResponse(iResponse, createSyncHeadPacket(
                (byte) 2, cmdID, (byte) 2, (byte) 0));
    }

    /**
     * Same requestAck switch as the int overload, but the payload is the caller's byte array as
     * given; no length or content check is made here.
     */
    @Override
    public void sendCommonData(short cmdID, byte[] inArr, boolean requestAck, IResponse response) {
        if (requestAck) {
            SendPacketHelper.sendPacketWithResponse(response, createSyncHeadPacket(
                    (byte) 2, cmdID, (byte) 2, (byte) 2), inArr);
        } else {
            SendPacketHelper.sendPacketWithResponse(response, createSyncHeadPacket(
                    (byte) 2, cmdID, (byte) 2, (byte) 1), inArr);
        }


    }

    /**
     * The five values go out in this order: RTMP NDI flag, main NDI flag, device name bytes,
     * width, package name bytes. How each is laid out in the payload is decided by
     * SendPacketHelper, so a change to the argument order changes the bytes on the wire.
     */
    @Override
    public void activeNdi(int rtmpNdiEnable, int mainNdiEnable, byte[] deviceNameBytes, int Width, byte[] pkgNameBytes, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x38, (byte) 2, (byte) 1)
                , rtmpNdiEnable, mainNdiEnable, deviceNameBytes, Width, pkgNameBytes);
    }

    /**
     * Travels over BlueSendPacketHelper with the five-argument createHeadPacket and header value
     * 86. The Wi-Fi type and status item bytes precede the SSID and password arrays;
     * connectWiFiStationBssConfig and deleteStaWiFiBssConfigByBluetooth use the same layout with
     * values 88 and 87.
     */
    @Override
    public void addWiFiStationBssConfig(byte wifiType, byte staStatusItem, byte[] bssSsid, byte[] passWord, IDefaultCommandContract iDefaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createHeadPacket((byte) 1,
                (byte) 1,
                (byte) 13,
                (short) 86,
                (byte) 18)
                , wifiType, staStatusItem, bssSsid, passWord);
    }

    /**
     * The registration reply is judged in three ways: when the reply header carries options,
     * checkExitError on those options decides between registerRouterFailed and success; when it
     * carries none, the packet's own success flag is used.
     */
    @Override
    public void bingRouterIp(byte[] ip, short port, IDefaultCommandContract iDefaultCommandContract) {
        Logger.d("ConnectManager send bingRouterIp command = ");
        // The payload is three fixed bytes 11, 1 and 0, followed by the caller's IP bytes and the
        // port as a short; the header's first byte is 1 rather than the 2 most camera commands
        // here use.
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // The hex dump runs before any check, so the full payload is logged for failed
                // replies too.
                Logger.d("ConnectManager bingRouterIp receive data = " + ByteUtils.toHexSpaced(defaultPacket.getLinkPayload().getPayloadData()));
                if (defaultPacket.getHeadPacket().getOptions() != null) {
                    //注册失败
                    if (defaultPacket.getHeadPacket().checkExitError(defaultPacket.getHeadPacket().getOptions())) {
                        // The null check is needed because registerRouterFailed is called on the
                        // contract directly instead of through callbackSendState.
                        if (iDefaultCommandContract != null) {
                            iDefaultCommandContract.registerRouterFailed();
                        }
                    } else {
                        // On this branch isSuccess is not consulted: options without an exit error
                        // count as a successful registration.
                        callbackSendState(iDefaultCommandContract, true);
                    }
                } else {
                    callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
                }
            }

            @Override
            public void sendOutTime() {
                // A timeout is routed to commandOutTime rather than to callbackSendState(false),
                // so a caller of this command must handle that separate callback to notice a
                // missing reply.
                if (iDefaultCommandContract != null) {
                    iDefaultCommandContract.commandOutTime();
                }

            }
        }, createSyncHeadPacket((byte) 1,
                (short) 32,
                (byte) 1,
                (byte) 1)
                , (byte) 11, (byte) 1, (byte) 0, ip, port);
    }


    /**
     * A check with header bytes 9 and 2 around value 187 and no payload; the reply is not parsed,
     * only its success flag is passed on.
     */
    @Override
    public void cameraSensorLostCheck(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 9,
                (short) 187,
                (byte) 2,
                (byte) 0));
    }

    /**
     * Cancels through value 10 without touching CameraStatusManager, so a delay action time cached
     * by setOpDelayTime or queryDelayActionTime keeps its value afterwards.
     */
    @Override
    public void cancelOpDelayAction(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2,
                (short) 10,
                (byte) 2,
                (byte) 0));
    }

    /**
     * The cached buzzer flag is cleared only after a successful reply; a failure or timeout leaves
     * it unchanged. openBuzzer and queryBuzzerEnableState write the same flag, so whichever reply
     * arrives last decides what the app shows.
     */
    @Override
    public void closeBuzzer(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getSystemPushStatus().setBuzzerOnOff(false);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 13,
                (short) 459,
                (byte) 18,
                (byte) 0));
    }

    /**
     * Same payload layout as addWiFiStationBssConfig, differing only in header value 88; the reply
     * is reduced to its success flag with no parsing.
     */
    @Override
    public void connectWiFiStationBssConfig(byte wifiType, byte staStatusItem, byte[] bssSsid, byte[] passWord, IDefaultCommandContract iDefaultCommandContract) {
        Logger.d("connectWiFiStationBssConfig connectWiFiStationBssConfig");
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createHeadPacket((byte) 1,
                (byte) 1,
                (byte) 13,
                (short) 88,
                (byte) 18)
                , wifiType, staStatusItem, bssSsid, passWord);
    }

    /**
     * The cached live state is written with the requested option, not with anything read from the
     * reply, so it reflects what was asked for once the camera acknowledged it.
     */
    @Override
    public void controlLive(int option, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // The try keeps an exception from setLiveEnable from skipping the callback
                    // below, so the contract still hears the reply's result.
                    try {
                        CameraStatusManager.obtain().setLiveEnable(option);
                    } catch (Exception e) {
                        Logger.d("controlLive error" + e);
                    }

                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2,
                (short) 83,
                (byte) 2,
                (byte) 1), option);
    }


    /**
     * Unlike its sibling Wi-Fi calls, success here comes from a status short at the start of the
     * reply content compared with REMO_SYSMG_ERROR_OK; the packet's isSuccess flag is not checked.
     */
    @Override
    public void deleteStaWiFiBssConfigByBluetooth(byte wifiType, byte staStatusItem, byte[] bssSsid, byte[] passWord, IDefaultCommandContract iDefaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // setIndex moves the payload's shared read cursor to the content start, so
                // getShort reads the first two content bytes rather than header bytes.
                defaultPacket.getLinkPayload().setIndex(defaultPacket.getPayloadContentIndex());
                short code = defaultPacket.getLinkPayload().getShort();

                if (code == SystemManagerError.REMO_SYSMG_ERROR_OK) {
                    callbackSendState(iDefaultCommandContract, true);
                } else {
                    callbackSendState(iDefaultCommandContract, false);
                }
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createHeadPacket((byte) 1,
                (byte) 1,
                (byte) 13,
                (short) 87,
                (byte) 18)
                , wifiType, staStatusItem, bssSsid, passWord);
    }

    /**
     * Sends one int option under value 243 and reports only pass or fail; queryIspDebugState and
     * setIspDebugState use the neighbouring values 244 and 245.
     */
    @Override
    public void dumpIspDebug(int option, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 243, (byte) 2, (byte) 1), option);
    }

    /**
     * The sector start and sector count go out as two longs in that order; nothing cached is
     * changed on success, so storage state must be queried again afterwards.
     */
    @Override
    public void formatSd(long sectorStart, long sectorNum, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 401, (byte) 2, (byte) 1), sectorStart, sectorNum);
    }


    /**
     * Reads the AP configuration through the Bluetooth path and parses it into the cached bean,
     * creating one when CameraStatusManager has none yet.
     */
    @Override
    public void getApConfigByBluetooth(IDefaultCommandContract iDefaultCommandContract) {

        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // The existing bean is reused when present so its other fields survive, and the
                // bean is stored back below, which makes a freshly created one visible to later
                // readers.
                ApConfigNotifyEventBean apConfigNotifyEventBean = CameraStatusManager.obtain().getApConfigNotifyEventBean();
                if (apConfigNotifyEventBean == null) {
                    apConfigNotifyEventBean = new ApConfigNotifyEventBean();

                }
                // Parsing runs before any success check, so a failed reply is also fed to
                // parserApPacket.
                apConfigNotifyEventBean.parserApPacket(defaultPacket);
                CameraStatusManager.obtain().setApConfigNotifyEventBean(apConfigNotifyEventBean);
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createHeadPacket((byte) 0,
                (byte) 1,
                (byte) 13,
                (short) 101,
                (byte) 18));
    }

    /**
     * Same reuse-or-create pattern as getApConfigByBluetooth, but for the AP state bean and header
     * value 97; parsing again happens whatever isSuccess says.
     */
    @Override
    public void getApStateByBluetooth(IDefaultCommandContract iDefaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {

                ApNotifyEventBean apNotifyEventBean = CameraStatusManager.obtain().getApNotifyEventBean();
                if (apNotifyEventBean == null) {
                    apNotifyEventBean = new ApNotifyEventBean();
                }
                apNotifyEventBean.parserApPacket(defaultPacket);
                CameraStatusManager.obtain().setApNotifyEventBean(apNotifyEventBean);
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createHeadPacket((byte) 0,
                (byte) 1,
                (byte) 13,
                (short) 97,
                (byte) 18));
    }


    /**
     * Fetches the device name and stores it globally in AppConfig2 rather than in the status
     * manager.
     */
    @Override
    public void getDeviceName(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload parsePacket = defaultPacket.getLinkPayload();
                        parsePacket.setIndex(defaultPacket.getPayloadContentIndex());

                        // Reads a one-byte name length, skips one byte, then copies the name from
                        // six bytes past the cursor. Example: with content starting at index 20,
                        // size is read at 20, byte 21 is skipped, the cursor is 22, and for size 5
                        // the bounds passed are 28 and 33. Because size is a signed byte, a stored
                        // length above 127 reads negative.
                        byte size = parsePacket.getByte();
                        parsePacket.getByte();

                        byte[] data = parsePacket.getPayloadData(parsePacket.index + 6, parsePacket.index + 6 + size);
                        // The bytes are decoded as UTF-8; the try catches any failure in slicing
                        // or decoding so the contract is still told the reply's result.
                        AppConfig2.currentConnectDeviceName = new String(data, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        Logger.d("getDeviceName error =" + e);
                    }

                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 18, (byte) 18, (byte) 0));


    }

    /**
     * Only a content byte of exactly 1 stores the LED as on; any other value, 2 included, stores
     * off.
     */
    @Override
    public void getLedState(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {

                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    byte isOpen = linkPayload.getByte();

                    CameraStatusManager.obtain().getSystemPushStatus().setLedState(isOpen == 1);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 470, (byte) 18, (byte) 0));
    }

    /**
     * Reads one int from the reply content into the battery status power action, the same field
     * setPowerOnOrOff writes with its argument.
     */
    @Override
    public void getPowerOnOrOffState(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    int state = linkPayload.getInt();
                    CameraStatusManager.obtain().getBatteryStatus().setPowerAction(state);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 652, (byte) 2, (byte) 0));
    }


    /**
     * Reads one int into the customer key function; setRemoteCustomKeyFunc writes that field with
     * its own argument after a successful set.
     */
    @Override
    public void getRemoteCustomKeyFunc(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    int funcValue = linkPayload.getInt();
                    CameraStatusManager.obtain().setCustomerKeyFunc(funcValue);

                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 418, (byte) 2, (byte) 0));
    }


    /**
     * Same reuse-or-create pattern as the AP queries: parserData runs on every reply, successful
     * or not, and the bean is stored back into CameraStatusManager.
     */
    @Override
    public void getStaStateByBluetooth(IDefaultCommandContract iDefaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {

                StaNotifyEventBean staNotifyEventBean = CameraStatusManager.obtain().getStaNotifyEventBean();
                if (staNotifyEventBean == null) {
                    staNotifyEventBean = new StaNotifyEventBean();
                }
                staNotifyEventBean.parserData(defaultPacket);
                CameraStatusManager.obtain().setStaNotifyEventBean(staNotifyEventBean);
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createHeadPacket((byte) 0,
                (byte) 1,
                (byte) 13,
                (short) 81,
                (byte) 18));
    }


    /**
     * Fetches the STA network configuration and writes it into the STA network config held by the
     * manager.
     */
    @Override
    public void getStaWiFiConfig(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {

                    try {
                        // The content has a fixed 29-byte layout: a 16-byte interface name, one
                        // protocol byte, then IPv4 address, netmask and gateway of four bytes
                        // each, read in that order by the advancing cursor.
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                        byte[] ifName = new byte[16];
                        for (int i = 0; i < 16; i++) {
                            ifName[i] = linkPayload.getByte();
                        }

                        byte ipProto = linkPayload.getByte();

                        byte[] ipv4 = new byte[4];
                        for (int i = 0; i < 4; i++) {
                            ipv4[i] = linkPayload.getByte();
                        }

                        byte[] netmask = new byte[4];
                        for (int i = 0; i < 4; i++) {
                            netmask[i] = linkPayload.getByte();
                        }

                        byte[] gateway = new byte[4];
                        for (int i = 0; i < 4; i++) {
                            gateway[i] = linkPayload.getByte();
                        }
                        // The config object is taken from CameraStatusManager and changed in
                        // place, so no setter on the manager is called.
                        StaNetworkConfig staNetworkConfig = CameraStatusManager.obtain().getStaNetworkConfig();
                        staNetworkConfig.setIfName(ifName);
                        staNetworkConfig.setIpProto(ipProto);
                        staNetworkConfig.setIpv4(ipv4);
                        staNetworkConfig.setNetmask(netmask);
                        staNetworkConfig.setGateway(gateway);
                        staNetworkConfig.setIp(
                                (ipv4[0] & 0xff) + "." + (ipv4[1] & 0xff) + "." + (ipv4[2] & 0xff) + "." + (ipv4[3] & 0xff));
                    } catch (Exception e) {
                        // Any read past the end of a short reply lands here, after some setters
                        // may already have run, so the config can hold a mix of old and new values
                        // only if the exception comes from a setter.
                        Logger.d("getStaWiFiConfig error =" + e);
                    }

                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 85, (byte) 18, (byte) 0));


    }

    /*
     * Camera
     * Sends camera commands and reports each result to the caller's contract.
     */
    @Override
    public void getStaWiFiStatus(final IDefaultCommandContract iDefaultCommandContract) {
        // The header is built into a local before the response object, and the callback's own
        // parameter of the same name shadows it, so inside callBackPacket defaultPacket means the
        // reply.
        HeadPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x0D, (short) 0x0051, (byte) 0x12, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        // Parsing is delegated to the STA config bean held by the manager; the try
                        // keeps a parse failure from blocking the callback below.
                        CameraStatusManager.obtain().getStaConfigBean().parserData(defaultPacket);
                    } catch (Exception e) {
                        Logger.d("getStaWiFiStatus error =" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Uses the same 29-byte layout as getStaWiFiConfig but writes into the USB Ethernet bean; each
     * loop is bounded by its array's length instead of a literal.
     */
    @Override
    public void getUsbEthernetConfig(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket;
        // As in getStaWiFiStatus, this local is shadowed inside the callback by the reply
        // parameter of the same name.
        defaultPacket = createSyncHeadPacket((byte) 0x0D, (short) 0x00C6, (byte) 0x12, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());

                        byte[] ifName = new byte[16];
                        for (int i = 0; i < ifName.length; i++) {
                            ifName[i] = linkPayload.getByte();
                        }
                        byte ipProto = linkPayload.getByte();
                        byte[] ipv4 = new byte[4];
                        for (int i = 0; i < ipv4.length; i++) {
                            ipv4[i] = linkPayload.getByte();
                        }
                        byte[] netmask = new byte[4];
                        for (int i = 0; i < netmask.length; i++) {
                            netmask[i] = linkPayload.getByte();
                        }
                        byte[] gateway = new byte[4];
                        for (int i = 0; i < gateway.length; i++) {
                            gateway[i] = linkPayload.getByte();
                        }

                        UsbEthernetBean usbEthernetBean = CameraStatusManager.obtain().getUsbEthernetBean();
                        usbEthernetBean.setIfName(ifName);
                        usbEthernetBean.setIpProto(ipProto);
                        usbEthernetBean.setIpv4(ipv4);
                        usbEthernetBean.setNetmask(netmask);
                        usbEthernetBean.setGateway(gateway);
                        // The dotted address is built with the same 0xFF masking as for the STA
                        // config, so each part ranges from 0 to 255.
                        usbEthernetBean.setIp((ipv4[0] & 0xFF) + "." + (ipv4[1] & 0xFF) + "." + (ipv4[2] & 0xFF) + "." + (ipv4[3] & 0xFF));
                    } catch (Exception e) {
                        Logger.d("getUsbEthernetStatus error =" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Fetches the USB Ethernet status, which differs from the config reply in both its first and
     * last fields.
     */
    @Override
    public void getUsbEthernetStatus(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x0D, (short) 0x00C2, (byte) 0x12, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());

                        // This reply opens with a one-byte state ahead of the interface name and
                        // stops after the netmask, making 26 bytes: 1 + 16 + 1 + 4 + 4, with no
                        // gateway.
                        byte state = linkPayload.getByte();
                        byte[] ifName = new byte[16];
                        for (int i = 0; i < ifName.length; i++) {
                            ifName[i] = linkPayload.getByte();
                        }
                        byte ipProto = linkPayload.getByte();
                        byte[] ipv4 = new byte[4];
                        for (int i = 0; i < ipv4.length; i++) {
                            ipv4[i] = linkPayload.getByte();
                        }
                        byte[] netmask = new byte[4];
                        for (int i = 0; i < netmask.length; i++) {
                            netmask[i] = linkPayload.getByte();
                        }
                        // The status object is changed in place on the manager's instance; if a
                        // read throws first, none of these setters run.
                        UsbEthernetStatus usbEthernetStatus = CameraStatusManager.obtain().getUsbEthernetStatus();
                        usbEthernetStatus.setState(state);
                        usbEthernetStatus.setIfName(ifName);
                        usbEthernetStatus.setIpProto(ipProto);
                        usbEthernetStatus.setIpv4(ipv4);
                        usbEthernetStatus.setNetmask(netmask);
                        usbEthernetStatus.setIp((ipv4[0] & 0xFF) + "." + (ipv4[1] & 0xFF) + "." + (ipv4[2] & 0xFF) + "." + (ipv4[3] & 0xFF));
                    } catch (Exception e) {
                        Logger.d("getUsbEthernetStatus error =" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Reads one int and stores the watermark as on only when it equals 1; setWatermark applies the
     * same rule to its argument.
     */
    @Override
    public void getWatermark(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x006F, (byte) 0x02, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    int anInt = linkPayload.getInt();
                    CameraStatusManager.obtain().setWatermarkState(anInt == 1);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Reads the Wi-Fi configuration through the Bluetooth path.
     */
    @Override
    public void getWiFiConfigByBluetooth(final IDefaultCommandContract iDefaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // The finally makes sure the contract receives the reply's success flag even when
                // parsing the content throws.
                try {
                    WiFiConfig wiFiConfig = CameraStatusManager.obtain().getWiFiConfig();
                    Logger.d("getWiFiConfigByBluetooth data=" + ByteUtils.toHexSpaced(defaultPacket.getLinkPayload().getPayloadData()));
                    // The config is parsed in place from the content bytes and then set back on
                    // the manager.
                    wiFiConfig.parserWiFiConfigPacket(defaultPacket.getContentData());
                    CameraStatusManager.obtain().setWiFiConfig(wiFiConfig);
                } catch (Exception e) {
                    Logger.d("getWiFiConfigByBluetooth error" + e);
                } finally {
                    callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
                }

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createHeadPacket((byte) 0x00, (byte) 0x01, (byte) 0x0D, (short) 0x0055, (byte) 0x12));
    }

    /**
     * Only the first content byte is used as the Wi-Fi mode; a null content array reports false
     * without consulting isSuccess, while non-null content reports isSuccess.
     */
    @Override
    public void getWiFiModeByBluetooth(final IDefaultCommandContract iDefaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                byte[] contentData = defaultPacket.getContentData();
                if (contentData != null) {
                    CameraStatusManager.obtain().setDeviceWifiMode(contentData[0]);
                    callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
                } else {
                    callbackSendState(iDefaultCommandContract, false);
                }
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createHeadPacket((byte) 0x00, (byte) 0x01, (byte) 0x0D, (short) 0x0042, (byte) 0x12));
    }

    /**
     * Requests one page of scan results, sending totalPackage and currentPackage as two shorts,
     * and has the shared WiFiScanResult parse each page reply through parserPackage.
     */
    @Override
    public void getWifiResultByBluetooth(short totalPackage, short currentPackage, final IDefaultCommandContract iDefaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().getWiFiScanResult().parserPackage(defaultPacket);
                    } catch (Exception e) {
                        Logger.d("getWifiResultByBluetooth error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createHeadPacket((byte) 0x01, (byte) 0x01, (byte) 0x0D, (short) 0x0046, (byte) 0x12), totalPackage, currentPackage);

    }

    /**
     * The payload order is name length, address length, name bytes, address bytes; the lengths
     * come from the caller and are not checked against the arrays here.
     * AppConfig2.currentConnectDeviceName is not updated, so getDeviceName must run again to
     * refresh it.
     */
    @Override
    public void modifyDeviceName(byte nameLen, byte addressLen, byte[] name, byte[] address, final IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x0D, (short) 0x0011, (byte) 0x12, (byte) 0x01), nameLen, addressLen, name, address);
    }

    /**
     * The volume is sent as a short; on success it is not written locally, and
     * queryCurrentAudioInputSource with a null contract is chained instead so the voice source
     * bean is read back from the camera.
     */
    @Override
    public void modifyVolume(short volume, final IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if(defaultPacket.isSuccess()){
                    queryCurrentAudioInputSource(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x0204, (byte) 0x02, (byte) 0x01), volume);
    }

    /**
     * Counterpart of closeBuzzer with value 0x01CA, one below closeBuzzer's 459; the cached flag
     * becomes true only after a successful reply.
     */
    @Override
    public void openBuzzer(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket;
        // This local is again shadowed inside callBackPacket by the reply parameter.
        defaultPacket = createSyncHeadPacket((byte) 0x0D, (short) 0x01CA, (byte) 0x12, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getSystemPushStatus().setBuzzerOnOff(true);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Three bytes go out in order: open or close, type, user; no FTP state is cached on success.
     */
    @Override
    public void openFtpService(byte openClose, byte type, byte user, final IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x09, (short) 0x0066, (byte) 0x02, (byte) 0x01), openClose, type, user);
    }

    /**
     * Sends the NDI type as an int and stores active only when the reply int equals 1; any other
     * value stores inactive.
     */
    @Override
    public void queryActiveState(int ndiType, final IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    int anInt = linkPayload.getInt();
                    CameraStatusManager.obtain().getNdiBean().setNdiActive(anInt == 1);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x0039, (byte) 0x02, (byte) 0x01), ndiType);
    }

    /**
     * Reads one int into the IQ status mode, the same field setAeMode writes; the query uses
     * 0x0090 and the setter 145, one apart.
     */
    @Override
    public void queryAeMode(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x0090, (byte) 0x02, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                        int mode = linkPayload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setMode(mode);
                    } catch (Exception e) {
                        Logger.d("queryAeMode error=" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Reads the manual focus motor position into the AF parameters; the raw payload is logged
     * first, even for a failed reply.
     */
    @Override
    public void queryAfManualFocus(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x00d3, (byte) 0x02, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                Logger.d("gaga" + ByteUtils.toHexSpaced(defaultPacket.getLinkPayload().getPayloadData()));
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                        int mode = linkPayload.getInt();
                        CameraStatusManager.obtain().getIqStatus().getAfParam().setMotorPos(mode);
                    } catch (Exception e) {
                        Logger.d("queryAfManualFocus error=" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Reads one int into the anti-flicker mode that setAntiFlick also writes.
     */
    @Override
    public void queryAntiFlick(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x00a3, (byte) 0x02, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                        int mode = linkPayload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setAntiflick_mode(mode);
                    } catch (Exception e) {
                        Logger.d("queryAntiFlick error=" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Nothing is decoded from this reply; on success it chains queryCurrentAudioInputSource(null),
     * whose parser fills the voice source bean.
     */
    @Override
    public void queryAudioNsAtt(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x020B, (byte) 0x02, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryCurrentAudioInputSource(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Reads one int into the auto suspend time; setAutoSleepTime writes the same field using value
     * 647, one above this query's 0x0286.
     */
    @Override
    public void queryAutoSleepTime(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x0286, (byte) 0x02, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    int anInt = linkPayload.getInt();
                    CameraStatusManager.obtain().getSystemPushStatus().setAutoSuspendTime(anInt);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Passes the caller's bytes and IResponse straight through with last header byte 1; nothing is
     * parsed or cached here.
     */
    @Override
    public void queryAutoUpload(byte[] content, final IResponse iResponse) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x0302, (byte) 0x02, (byte) 0x01);
        SendPacketHelper.sendPacketWithResponse(iResponse, defaultPacket, content);
    }

    /**
     * The AUX input type is a single byte; setAuxInputType writes the same field after a
     * successful set.
     */
    @Override
    public void queryAuxInputType(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x0220, (byte) 0x02, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    byte auxInputType = linkPayload.getByte();
                    CameraStatusManager.obtain().getVoiceSourceBean().setAuxInputType(auxInputType);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Reads the Bluetooth link status bitfields through the Bluetooth path and unpacks them into
     * the shared BlueStatusBean.
     */
    @Override
    public void queryBlePrimaryStatus(final IDefaultCommandContract defaultCommandContract) {

        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {

                if (defaultPacket.isSuccess()) {
                    byte[] contentData = defaultPacket.getContentData();
                    // Four content bytes are required; shorter or null content leaves
                    // BlueStatusBean untouched but still reports isSuccess.
                    if (contentData != null && contentData.length >= 4) {

                        // Byte 0 packs bit 0 remote, bit 1 host, bits 2 to 4 app and bits 5 to 7
                        // monitor. Example 0x66, binary 0110 0110: remote 0, host 1, app 1,
                        // monitor 3. The mask after each shift removes the sign bits a negative
                        // byte brings.
                        byte linkByte = contentData[0];
                        int remoteConn = (linkByte & 0x01);
                        int hostConn = (linkByte >> 1) & 0x01;
                        int appConn = (linkByte >> 2) & 0x07;
                        int monitorConn = (linkByte >> 5) & 0x07;

                        // Byte 1 splits into a low nibble for master and a high nibble for slave:
                        // 0x21 gives master 1 and slave 2, and the 0x0F mask again drops sign
                        // extension.
                        byte masterSlaveByte = contentData[1];
                        int master = (masterSlaveByte) & 0x0F;
                        int slave = (masterSlaveByte >> 4) & 0x0F;


                        // Only the low three bits of byte 2 are kept as the PC value, so 0x0D
                        // yields 5.
                        int pcBle = contentData[2] & 0x07;

                        // Byte 3 holds three flags: bit 0 pairing, bit 1 upgrading, bit 2 pop
                        // active; 0x05 means pairing and pop active but not upgrading.
                        boolean isPairing = (contentData[3] & 0x01) == 0x01;
                        boolean isUpgrading = ((contentData[3] >> 1) & 0x01) == 0x01;
                        boolean isPopActive = ((contentData[3] >> 2) & 0x01) == 0x01;

                        // The bean from the manager is mutated in place and never set back, so
                        // other holders of the same instance see the new values.
                        BlueStatusBean blueStatusBean = CameraStatusManager.obtain().getmBlueStatusBean();
                        blueStatusBean.setRemote(remoteConn);
                        blueStatusBean.setHost(hostConn);
                        blueStatusBean.setApp(appConn);
                        blueStatusBean.setMonitor(monitorConn);
                        blueStatusBean.setAsMaster(master);
                        blueStatusBean.setAsSlave(slave);
                        blueStatusBean.setPc(pcBle);
                        blueStatusBean.setPairing(isPairing);
                        blueStatusBean.setUpgrading(isUpgrading);
                        blueStatusBean.setPopActive(isPopActive);

                    }
                }
                callbackSendState(defaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createHeadPacket((byte) 0x00, (byte) 0x01, (byte) 0x0E, (short) 0x0012, (byte) 0x13));

    }

    /**
     * Uses the same header bytes 0x0E and 0x13 as queryBlePrimaryStatus with value 0x05; the reply
     * content is not parsed here, only pass or fail reaches the contract.
     */
    @Override
    public void queryBluetoothVersion(IDefaultCommandContract commandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
                    @Override
                    public void callBackPacket(DefaultPacket defaultPacket) {
                        callbackSendState(commandContract, defaultPacket.isSuccess());
                    }

                    @Override
                    public void sendOutTime() {
                        callbackSendState(commandContract, false);
                    }
                },
                createHeadPacket((byte) 0, (byte) 1, (byte) 0x0e, (short) 0x05, (byte) 0x13));
    }

    /**
     * setBootUpRtmpParams sends raw bytes under value 89; this query uses 0x58 and leaves decoding
     * to the bean's parserData.
     */
    @Override
    public void queryBootUpRtmpParams(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // Without braces the if guards only the parserData call; the callback on the next
                // statement runs for every reply.
                if (defaultPacket.isSuccess())
                    CameraStatusManager.obtain().getBootUpRtmpParams().parserData(defaultPacket);
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x58, (byte) 0x02, (byte) 0x00));

    }

    /**
     * Reads the boot-up work mode settings into the manager's BootUpWorkMode.
     */
    @Override
    public void queryBootUpWorkMode(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()){
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        // The cursor is placed at the header length plus 4 rather than at
                        // getPayloadContentIndex; the content is then read as four ints: validity
                        // flag, main mode, sub mode and action.
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        // Validity is true only for exactly 1, matching setBootUpWorkMode's valid
                        // == 1 rule.
                        boolean bootWorkMode = linkPayload.getInt()==1;
                        int runtimeMainMode = linkPayload.getInt();
                        int runtimeSubMode = linkPayload.getInt();
                        int action = linkPayload.getInt();
                        Logger.d("queryBootUpWorkMode error action= "+action );
                        BootUpWorkMode workMode = CameraStatusManager.obtain().getBootUpWorkMode();
                        workMode.setValid(bootWorkMode);
                        workMode.setMainWorkMode(runtimeMainMode);
                        workMode.setSubWorkMode(runtimeSubMode);
                        workMode.setAction(action);
                    }catch (Exception e){
                        Logger.d("queryBootUpWorkMode error"+e);
                    }

                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x0e, (byte) 0x02, (byte) 0x00));
    }

    /**
     * Reads burst capture settings from the content as three ints in order: period, count per
     * period, total count.
     */
    @Override
    public void queryBurstParams(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()){
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        // The same header-length-plus-4 start is used here; each getInt advances
                        // the cursor four bytes.
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int period = linkPayload.getInt();
                        int countInPeriod = linkPayload.getInt();
                        int totalCount = linkPayload.getInt();
                        BurstParamBean burstParamBean = CameraStatusManager.obtain().getBurstParamBean();
                        if (burstParamBean ==null){
                            burstParamBean =new BurstParamBean();
                        }
                        burstParamBean.setPeriod(period);
                        burstParamBean.setCountInPeriod(countInPeriod);
                        burstParamBean.setTotalCount(totalCount);
                    }catch (Exception e){
                        Logger.d("queryBurstparams error"+e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x13, (byte) 0x02, (byte) 0x00));
    }

    /**
     * The state is a single byte widened to int; only 1 stores the buzzer as on.
     */
    @Override
    public void queryBuzzerEnableState(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload payload = defaultPacket.getLinkPayload();
                    payload.setIndex(defaultPacket.getPayloadContentIndex());
                    int buzzerOnOff = payload.getByte();
                    CameraStatusManager.obtain().getSystemPushStatus().setBuzzerOnOff(buzzerOnOff==1);
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }
            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);

            }
        }, createSyncHeadPacket((byte) 0x0d, (short) 0x01cc,
                (byte) 0x12, (byte) 0x00));
    }

    /**
     * Reads the camera's power-on and power-off timestamp records into the shared BuryPointBean.
     */
    @Override
    public void queryCameraBuryPoint(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        // The content is a protobuf message decoded with parseFrom; an invalid
                        // buffer is caught below and leaves the bean as it was.
                        RemoProtocol.Remo_Camera_CollectStatistics_t cameraCollectStatistics = RemoProtocol.Remo_Camera_CollectStatistics_t.parseFrom(defaultPacket.getContentData());
                        List<RemoProtocol.Remo_Camera_CollectBootInfo_t> bootInfoList = cameraCollectStatistics.getBootInfoList();
                        BuryPointBean bean = CameraStatusManager.obtain().getBuryPointBean();
                        // Protobuf repeated-field getters return an empty list rather than null,
                        // so after a successful decode the bean is cleared even when no boot
                        // entries arrive.
                        if (bootInfoList!=null){
                            bean.clearBuryPointInfo();
                            // Each boot entry becomes one BuryPointInfo with its power-on and
                            // power-off timestamps, appended in message order.
                            for (RemoProtocol.Remo_Camera_CollectBootInfo_t bootInfo : bootInfoList) {
                                long poweronPts = bootInfo.getPoweronPts();
                                long poweroffPts = bootInfo.getPoweroffPts();
                                BuryPointBean.BuryPointInfo buryPointInfo = new BuryPointBean.BuryPointInfo();
                                buryPointInfo.setOn_timestamp(poweronPts);
                                buryPointInfo.setOff_timestamp(poweroffPts);
                                bean.addBuryPointInfo(buryPointInfo);
                            }
                        }
                        Logger.d("queryCameraBuryPoint ="+bean.trans2Json());
                    } catch (InvalidProtocolBufferException e) {
                        Logger.d("queryCameraBuryPoint error ="+e);
                    }
                }
                callbackSendState(commandContract,defaultPacket.isSuccess());
            }
            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);

            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x02a7,
                (byte) 0x02, (byte) 0x00));
    }

    /**
     * Reads the focus point and action: two floats for the point followed by an int action, the
     * first three values setCameraFocusBox sends; only these three are read.
     */
    @Override
    public void queryCameraFocusBox(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload payload = defaultPacket.getLinkPayload();
                        payload.setIndex(defaultPacket.getPayloadContentIndex());
                        float focusEnterX = payload.getFloat();
                        float focusEnterY = payload.getFloat();
                        int focusAction = payload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setFocusEnterX(focusEnterX);
                        CameraStatusManager.obtain().getIqStatus().setFocusEnterY(focusEnterY);
                        CameraStatusManager.obtain().getIqStatus().setFocusAction(focusAction);
                    } catch (Exception e) {
                        Logger.d("queryCameraFocusBox error=" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x00d5,
                (byte) 0x02, (byte) 0x00));
    }

    /**
     * Reads one int from header length plus 4 into the pre-record time that setCameraPreRecordTime
     * also writes.
     */
    @Override
    public void queryCameraPreRecordTime(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int preRecordTime = linkPayload.getInt();
                        CameraStatusManager.obtain().setPreRecordTime(preRecordTime);
                    } catch (Exception e) {
                        Logger.d("queryCameraPreRecordTime error" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x25,
                (byte) 0x02, (byte) 0x00));
    }

    /**
     * Reads one int into the video muxer type; setCameraVideoMuxerType uses value 52, one below
     * this query's 0x33.
     */
    @Override
    public void queryCameraVideoMuxerType(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int muxerType = linkPayload.getInt();
                        CameraStatusManager.obtain().setVideoMuxerType(muxerType);
                    } catch (Exception e) {
                        Logger.d("queryCameraVideoMuxerType error" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x33,
                (byte) 0x02, (byte) 0x00));
    }

    /**
     * Decodes the supported muxer types from a protobuf list.
     */
    @Override
    public void queryCameraVideoMuxerTypeSupportList(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        List<RemoProtocol.REMO_VIDEO_MUXER_TYPE_e> muxerTypesList = RemoProtocol.Remo_Camera_VideoMuxerType_List_t.parseFrom(defaultPacket.getContentData())
                                .getMuxerTypesList();
                        // Each enum is converted with getNumber, so the manager stores wire
                        // numbers rather than enum objects and can compare them with the int from
                        // queryCameraVideoMuxerType.
                        List<Integer> muxerTypes = new ArrayList<>(muxerTypesList.size());
                        for (RemoProtocol.REMO_VIDEO_MUXER_TYPE_e muxerType : muxerTypesList) {
                            muxerTypes.add(muxerType.getNumber());
                        }
                        CameraStatusManager.obtain().setVideoMuxerTypeList(muxerTypes);
                    } catch (Exception e) {
                        Logger.d("queryCameraVideoMuxerTypeSupportList error" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x35,
                (byte) 0x02, (byte) 0x00));
    }

    /**
     * Reads the current main and sub work mode, in that order, into the manager.
     */
    @Override
    public void queryCameraWorkMode(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // The try wraps the success check, and the callback sits after it, so an exception
                // while reading still reports isSuccess to the contract.
                try {
                    if (defaultPacket.isSuccess()){
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int mainMode = linkPayload.getInt();
                        int subMode = linkPayload.getInt();
                        CameraStatusManager.obtain().setMainWorkMode(mainMode);
                        CameraStatusManager.obtain().setSubWorkMode(subMode);
                    }
                }catch (Exception e){
                    Logger.d("queryCameraWorkMode error" +e);
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x01, (byte) 0x02, (byte) 0x00));
    }

    /**
     * Reads one int into the image quality level that setCaptureQuality also writes.
     */
    @Override
    public void queryCaptureQuality(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int qualityLevel = linkPayload.getInt();
                        CameraStatusManager.obtain().setImageQualityLevel(qualityLevel);
                    } catch (Exception e) {
                        Logger.d("queryCaptureQuality error" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);

            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x16,
                (byte) 0x02, (byte) 0x00));
    }

    /**
     * Reads one int into the capture resolution; querySupportCaptureRes fills the list of allowed
     * values.
     */
    @Override
    public void queryCaptureResolution(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int captureRes = linkPayload.getInt();
                        CameraStatusManager.obtain().setCaptureRes(captureRes);
                    } catch (Exception e) {
                        Logger.d("queryCaptureResolution error" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);

            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x10,
                (byte) 0x02, (byte) 0x00));

    }

    /**
     * Reads one int into the capture storage type; querySupportStorageTypeList fills the list of
     * allowed values.
     */
    @Override
    public void queryCaptureStorageType(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int captureStorageType = linkPayload.getInt();
                        CameraStatusManager.obtain().setCaptureStorageType(captureStorageType);
                    } catch (Exception e) {
                        Logger.d("queryCaptureStorageType error" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);

            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x18,
                (byte) 0x02, (byte) 0x00));
    }

    /**
     * Reads one int into the AF mode inside the IQ status AF parameters, the same field
     * setCurrentAfMode writes.
     */
    @Override
    public void queryCurrentAfMode(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload payload = defaultPacket.getLinkPayload();
                        payload.setIndex(defaultPacket.getPayloadContentIndex());
                        int afMode = payload.getInt();
                        CameraStatusManager.obtain().getIqStatus().getAfParam().setAfMode(afMode);
                    } catch (Exception e) {
                        Logger.d("queryCurrentAfMode error=" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0xd0,
                (byte) 0x02, (byte) 0x00));
    }

    /**
     * Central refresh for the voice source bean: several setters and queries call it with a null
     * contract after a successful change, and all decoding is left to parserReceiveData.
     */
    @Override
    public void queryCurrentAudioInputSource(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
               if (defaultPacket.isSuccess()){
                   // The content is logged as hex only for successful replies, just before it is
                   // parsed.
                   Logger.d("queryCurrentAudioInputSource ="+ ByteUtils.toHexSpaced(defaultPacket.getContentData()));
                   CameraStatusManager.obtain().getVoiceSourceBean().parserReceiveData(defaultPacket);

               }
               callbackSendState(commandContract,defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
                // The timeout is logged after the contract has been told false.
                Logger.d("queryCurrentAudioInputSource time out =");
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x0226,
                (byte) 0x02, (byte) 0x00));
    }

    /**
     * Reads brightness as one int; the query uses 0xb0 and setCurrentBrightness the next value,
     * 177.
     */
    @Override
    public void queryCurrentBrightness(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload payload = defaultPacket.getLinkPayload();
                        payload.setIndex(defaultPacket.getPayloadContentIndex());
                        int brightnessValue = payload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setBrightness(brightnessValue);
                    } catch (Exception e) {
                        Logger.d("queryCurrentBrightness error=" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0xb0,
                (byte) 0x02, (byte) 0x00));

    }

    /**
     * Reads contrast as one int; the query uses 0xb2 and setCurrentContrast the next value, 179.
     */
    @Override
    public void queryCurrentContrast(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload payload = defaultPacket.getLinkPayload();
                        payload.setIndex(defaultPacket.getPayloadContentIndex());
                        int contrastValue = payload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setContrast(contrastValue);
                    } catch (Exception e) {
                        Logger.d("queryCurrentContrast error=" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0xb2,
                (byte) 0x02, (byte) 0x00));
    }

    /**
     * Reads hue as one int; the query uses 180 and setCurrentHue the next value, 181.
     */
    @Override
    public void queryCurrentHue(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        int state = linkPayload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setHue(state);

                    } catch (Exception e) {
                        Logger.d("queryCurrentHue error=" + e);

                    }

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 180, (byte) 2, (byte) 0));
    }

    /**
     * Reads the IQ style as one int; the query uses 186 and setCurrentIqStyle 187, the same value
     * cameraSensorLostCheck sends under a different first header byte.
     */
    @Override
    public void queryCurrentIqStyle(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        int state = linkPayload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setStyleValue(state);

                    } catch (Exception e) {
                        Logger.d("queryCurrentIqStyle error=" + e);

                    }

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 186, (byte) 2, (byte) 0));


    }

    /**
     * Reads saturation as one int; the query uses 182 and setCurrentSaturation 183.
     */
    @Override
    public void queryCurrentSaturation(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        int state = linkPayload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setSaturation(state);

                    } catch (Exception e) {
                        Logger.d("queryCurrentSaturation error=" + e);

                    }

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 182, (byte) 2, (byte) 0));


    }

    /**
     * Reads sharpness as one int; the query uses 184 and setCurrentSharpness 185.
     */
    @Override
    public void queryCurrentSharpness(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        int state = linkPayload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setSharpness(state);

                    } catch (Exception e) {
                        Logger.d("queryCurrentSharpness error=" + e);

                    }

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 184, (byte) 2, (byte) 0));


    }

    /**
     * Reads the noise reduction enable byte and level int from value 525; setAudioNsAtt sends a
     * byte and an int under 524.
     */
    @Override
    public void queryDeNoiseState(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    LinkPayload linkPayload = returnPacket.getLinkPayload();
                    linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                    // The enable byte comes first and the level int follows it. A byte above 127
                    // reads as negative.
                    byte state = linkPayload.getByte();
                    int level = linkPayload.getInt();
                    Logger.d("queryDeNoiseState enable=" + state);
                    Logger.d("queryDeNoiseState level=" + level);
                    CameraStatusManager.obtain().getVoiceSourceBean();

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 525, (byte) 2, (byte) 0));


    }

    /**
     * Reads the default voice source as one byte from value 553; setDefaultVoiceSource writes the
     * same field under 549.
     */
    @Override
    public void queryDefaultVoiceSource(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    LinkPayload linkPayload = returnPacket.getLinkPayload();
                    linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                    // The byte is signed, so a value above 127 reaches setDefaultSourceType
                    // negative.
                    byte state = linkPayload.getByte();
                    CameraStatusManager.obtain().getVoiceSourceBean().setDefaultSourceType(state);

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 553, (byte) 2, (byte) 0));


    }

    /**
     * Reads one int from header length plus 4 into the delay action time; setOpDelayTime writes it
     * under value 8 and cancelOpDelayAction leaves it alone.
     */
    @Override
    public void queryDelayActionTime(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                // The try wraps the success check so a read failure is logged and the contract is
                // still told isSuccess.
                try {
                    if (returnPacket.isSuccess()) {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int output = linkPayload.getInt();
                        CameraStatusManager.obtain().setDelayActionTime(output);


                    }
                } catch (Exception e) {
                    Logger.d("queryDelayActionTime error" + e);

                }

                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 7, (byte) 2, (byte) 0));
    }

    /**
     * The content is three ints in order: seconds, microseconds and time zone, stored on the
     * manager's DeviceTime; syncTime2Camera sets the clock under the neighbouring value 0x282.
     */
    @Override
    public void queryDeviceTime(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    LinkPayload linkPayload = returnPacket.getLinkPayload();
                    linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                    int second = linkPayload.getInt();
                    int usecond = linkPayload.getInt();
                    int timeZone = linkPayload.getInt();
                    DeviceTime deviceTime = CameraStatusManager.obtain().getDeviceTime();
                    deviceTime.setSecond(second);
                    deviceTime.setUsecond(usecond);
                    deviceTime.setTimeZone(timeZone);

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 641, (byte) 2, (byte) 0));
    }

    /**
     * The face AE flag is a single byte, true only for 1; setFaceAeEnable sends it as an int and
     * applies the same == 1 rule.
     */
    @Override
    public void queryFaceEnable(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    LinkPayload linkPayload = returnPacket.getLinkPayload();
                    linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                    boolean aeFaceEnabled = linkPayload.getByte() == 1;
                    CameraStatusManager.obtain().getIqStatus().setFaceAeEnable(aeFaceEnabled);

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 137, (byte) 2, (byte) 0));


    }

    /**
     * This sends the same command, 107, as queryHdmiParams, but keeps only the second int of the
     * reply, the output content.
     */
    @Override
    public void queryHdmiOutPutContentType(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        // The first int is read and dropped only to move the cursor four bytes
                        // forward to the output content.
                        linkPayload.getInt();
                        int state = linkPayload.getInt();
                        CameraStatusManager.obtain().getHdmiStatus().setOutputContent(state);

                    } catch (Exception e) {
                        Logger.d("queryHdmiOutPutContentType error=" + e);

                    }

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 107, (byte) 2, (byte) 0));


    }

    /**
     * The content is four ints in order: OSD language, output content, volume, resolution, all
     * written to the shared HdmiStatus.
     */
    @Override
    public void queryHdmiParams(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    LinkPayload linkPayload = returnPacket.getLinkPayload();
                    linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                    // There is no try here, so a reply shorter than 16 content bytes is not caught
                    // in this method.
                    int osdLanValue = linkPayload.getInt();
                    int outputContent = linkPayload.getInt();
                    int volume = linkPayload.getInt();
                    int resolution = linkPayload.getInt();
                    HdmiStatus hdmiStatus = CameraStatusManager.obtain().getHdmiStatus();
                    hdmiStatus.setOsdLanguage(osdLanValue);
                    hdmiStatus.setOutputContent(outputContent);
                    hdmiStatus.setVolume(volume);
                    hdmiStatus.setResolution(resolution);


                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 107, (byte) 2, (byte) 0));


    }

    /**
     * Reads one int and stores the AE lock as on only when it equals 1; setIqAeLockState sends its
     * int under 136, one above this query's 135.
     */
    @Override
    public void queryIqAeLockState(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        int state = linkPayload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setAeLock(state == 0X01);

                    } catch (Exception e) {
                        Logger.d("queryIqAeLockState error=" + e);

                    }

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 135, (byte) 2, (byte) 0));


    }

    /**
     * The content is two ints, minimum then maximum, stored as the ISO thresholds; the raw payload
     * is logged before the success check.
     */
    @Override
    public void queryIsoLimit(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                Logger.d("queryIsoLimit=" + ByteUtils.toHexSpaced(returnPacket.getLinkPayload().getPayloadData()));

                if (returnPacket.isSuccess()) {
                    LinkPayload linkPayload = returnPacket.getLinkPayload();
                    linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                    int isoMin = linkPayload.getInt();
                    int isoMax = linkPayload.getInt();
                    Logger.d("queryIsoLimit=" + isoMin + "--" + isoMax);
                    CameraStatusManager.obtain().getIqStatus().setIso_min_threhold(isoMin);
                    CameraStatusManager.obtain().getIqStatus().setIso_max_threhold(isoMax);

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 133, (byte) 2, (byte) 0));


    }

    /**
     * Sends the dump type as the request payload and, for types 0, 1 and 2, stores the returned
     * int == 1 into the matching log flag.
     */
    @Override
    public void queryIspDebugState(int dump_type, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {

            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                Logger.d("gaga" + ByteUtils.toHexSpaced(returnPacket.getLinkPayload().getPayloadData()));

                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        int state = linkPayload.getInt();
                        // Any other dump type leaves IspDebug untouched but still reports the
                        // reply's success.
                        if (dump_type == 1) {
                            //ae
                            CameraStatusManager.obtain().getIspDebug().setAeLogEnable(state == 1);
                        } else if (dump_type == 0) {
                            //af
                            CameraStatusManager.obtain().getIspDebug().setAfLogEnable(state == 1);

                        } else if (dump_type == 2) {
                            //awb
                            CameraStatusManager.obtain().getIspDebug().setAwbLogEnable(state == 1);

                        }
                    } catch (Exception e) {
                        Logger.d("queryIspDebugState error=" + e);

                    }

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 244, (byte) 2, (byte) 1), dump_type);


    }

    /**
     * Reads one int from header length plus 4 into the KCP live view resolution that setKcpLiveRes
     * writes under value 65.
     */
    @Override
    public void queryKcpLiveRes(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int output = linkPayload.getInt();
                        CameraStatusManager.obtain().setKcpLiveViewRes(output);


                    } catch (Exception e) {
                        Logger.d("queryKcpLiveRes error" + e);

                    }

                }

                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 64, (byte) 2, (byte) 0));
    }

    /**
     * The reply is not decoded and no list is cached; only its success flag reaches the contract.
     */
    @Override
    public void queryKcpLiveResSupportList(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                returnPacket.isSuccess();
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 66, (byte) 2, (byte) 0));
    }

    /**
     * Decodes the live push status and settings from a protobuf message into the LivePushBean.
     */
    @Override
    public void queryLiveParamAndStatus(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        RemoProtocol.Remo_Camera_LiveStream_PushInfo_t build = RemoProtocol.Remo_Camera_LiveStream_PushInfo_t.parseFrom(returnPacket.getContentData());
                        // Protobuf getters for unset sub-messages return default instances, so
                        // these chained reads do not return null and give zero or empty values
                        // instead.
                        RemoProtocol.Remo_Camera_LiveStream_RuntimeAttr_t runtimeStatus = build.getRuntimeStatus();
                        // The status enum is stored as its wire number, not as the enum object.
                        int status = runtimeStatus.getStatus().getNumber();
                        int duration = runtimeStatus.getDuration();
                        RemoProtocol.Remo_Camera_LiveStream_URL_t url = build.getUrl();
                        String linkUrl = url.getUrl();
                        String liveToken = url.getToken();
                        RemoProtocol.Remo_Camera_LiveStream_VideoSetting_t videoSettings = build.getVideoSettings();
                        int bitrate = videoSettings.getBitrate();
                        int resValue = videoSettings.getResValue();
                        int audioSourceValue = build.getAudioSettings().getAudioSourceValue();
                        LivePushBean livePushBean = CameraStatusManager.obtain().getLivePushBean();
                        // A missing bean is replaced by a new local one before the setters run.
                        livePushBean = livePushBean == null ? new LivePushBean() : livePushBean;
                        livePushBean.setStatue(status);
                        livePushBean.setDuration(duration);
                        livePushBean.setUrl(linkUrl);
                        livePushBean.setToken(liveToken);
                        livePushBean.setBitrate(bitrate);
                        livePushBean.setResValue(resValue);
                        livePushBean.setAudioSourceValue(audioSourceValue);

                    } catch (Exception e) {
                        Logger.d("queryLiveParamAndStatus error" + e);

                    }

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 82, (byte) 2, (byte) 0));
    }

    /**
     * Reads one int into the runtime ISO that setMIso writes under 0xa2, one above this query's
     * 161.
     */
    @Override
    public void queryMIso(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        int state = linkPayload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setRuntime_iso(state);

                    } catch (Exception e) {
                        Logger.d("queryMIso error=" + e);

                    }
                }

                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 161, (byte) 2, (byte) 0));

    }

    /**
     * Reads one int into the runtime shutter that setMShutter writes under 0x9e, one above this
     * query's 157.
     */
    @Override
    public void queryMShutter(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 157,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    try {
                        LinkPayload link= packet.getLinkPayload();
                        link.setIndex(packet.getPayloadContentIndex());
                        int value = link.getInt();
                        CameraStatusManager.obtain().getIqStatus().setRuntime_shutter(value);
                    } catch (Exception e){
                        Logger.d("queryMShutter error=" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);

    }

    /**
     * Reads one int from header length plus 4 into the mirror and flip value that setMirrorFlip
     * writes under 0x61.
     */
    @Override
    public void queryMirrorFlip(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 96,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int status = link.getInt();
                        CameraStatusManager.obtain().setMirrorFlip(status);
                    } catch (Exception e) {
                        Logger.d("queryMirrorFlip error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Reads the NDI and RTSP enable bits from one int.
     */
    @Override
    public void queryNdiEnable(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 76,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int ndiEnable = link.getInt();
                        // Bit 0 is NDI and bit 1 is RTSP: 3 enables both, 2 enables only RTSP, 1
                        // only NDI; higher bits are ignored.
                        boolean isNdiEnable = (ndiEnable & 0x01) == 0x01;
                        boolean isRtspEnable = (ndiEnable >> 1 & 0x01) == 0x01;
                        CameraStatusManager.obtain().getNdiBean().setEnable(isNdiEnable);
                        CameraStatusManager.obtain().getNdiBean().setRtspEnable(isRtspEnable);
                    } catch (Exception e) {
                        Logger.d("queryNdiEnable error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Reads one int into the NDI bean encode format; setNdiRtspEncodeType writes it under 0x4a,
     * one above this query's 73.
     */
    @Override
    public void queryNdiRtspEncodeType(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 73,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int encodeType = link.getInt();
                        CameraStatusManager.obtain().getNdiBean().setEncodeFormat(encodeType);
                    } catch (Exception e) {
                        Logger.d("queryNdiRtspEncodeType error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * The supported formats are decoded from a protobuf list and stored through
     * getFormatsValueList, which yields the raw int values of the enum entries.
     */
    @Override
    public void queryNdiRtspEncodeTypeSupportList(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 75,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        RemoProtocol.Remo_Camera_NdiRtspEncoderFormat_List_t list = RemoProtocol.Remo_Camera_NdiRtspEncoderFormat_List_t.parseFrom(packet.getContentData());
                        CameraStatusManager.obtain().setNdiRtspEncoderFormatList(list.getFormatsValueList());
                    } catch (Exception e) {
                        Logger.d("queryNdiRtspEncodeTypeSupportList error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Reads one int into the NDI bean bitrate level that setNdiRtspLiveBitRateLevel writes under
     * 0x47.
     */
    @Override
    public void queryNdiRtspLiveBitRateLevel(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 70,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int level = link.getInt();
                        CameraStatusManager.obtain().getNdiBean().setBitrateLevel(level);
                    } catch (Exception e) {
                        Logger.d("queryNdiRtspLiveBitRateLevel error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Reads one int into the NDI resolution value that setNdiRtspLiveRes writes under 0x44.
     */
    @Override
    public void queryNdiRtspLiveRes(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 67,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int level = link.getInt();
                        CameraStatusManager.obtain().getNdiBean().setNdiResolutionValue(level);
                    } catch (Exception e) {
                        Logger.d("queryNdiRtspLiveRes error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Stores the supported NDI and RTSP resolutions as raw ints from getResValueList.
     */
    @Override
    public void queryNdiRtspLiveResSupportList(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 69,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        RemoProtocol.Remo_Camera_NdiRtspLiveViewRes_List_t list = RemoProtocol.Remo_Camera_NdiRtspLiveViewRes_List_t.parseFrom(packet.getContentData());
                        CameraStatusManager.obtain().setNdiRtspLiveViewResList(list.getResValueList());
                    } catch (Exception e) {
                        Logger.d("queryNdiRtspLiveResSupportList error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Reads one int into the EV bias that setPGearEvBias writes under 0x94, one above this query's
     * 147.
     */
    @Override
    public void queryPGearEvBias(final IDefaultCommandContract iDefaultCommandContract) {
        final HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 147,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    try {
                        LinkPayload link= packet.getLinkPayload();
                        link.setIndex(packet.getPayloadContentIndex());
                        int value = link.getInt();
                        CameraStatusManager.obtain().getIqStatus().setpGearEvBias(value);
                    } catch (Exception e){
                        Logger.d("queryPGearEvBias error=" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Reads one int into the main video resolution; setRecordVideoRes writes it under 0x21, one
     * above this query's 32.
     */
    @Override
    public void queryRecordVideoRes(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 32,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int status = link.getInt();
                        CameraStatusManager.obtain().setMainVideoRes(status);
                    } catch (Exception e) {
                        Logger.d("queryRecordVideoRes error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Reads one int into the rotation that setRotation writes under 0x63, one above this query's
     * 98.
     */
    @Override
    public void queryRotation(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 98,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int status = link.getInt();
                        CameraStatusManager.obtain().setRotation(status);
                    } catch (Exception e) {
                        Logger.d("queryRotation error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Stores the reply header's options, not its content, as router register data; bingRouterIp
     * reads options from the same header field to decide on a registration failure.
     */
    @Override
    public void queryRouterToken(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 1,
                (short) 37,
                (byte) 1, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    RouterStatusManager.obtain().setRouterRegisterData(packet.getHeadPacket().getOptions());
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Passes the caller's IResponse through with a bare header for value 118; nothing is parsed or
     * cached here.
     */
    @Override
    public void querySRTState(IResponse iResponse) {
        HeadPacket packet = createSyncHeadPacket((byte) 2,
                (short) 118,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(iResponse, packet);
    }

    /**
     * Reads two ints, mode then parameter, onto the manager's slow motion bean;
     * setSlowMotionParams writes the same fields under 0x24.
     */
    @Override
    public void querySlowMotionParams(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 35,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int status = link.getInt();
                        int param = link.getInt();
                        SlowMotionBean slowMotionBean = CameraStatusManager.obtain().getSlowMotionBean();
                        if (slowMotionBean == null) {
                            slowMotionBean = new SlowMotionBean();
                        }
                        slowMotionBean.setMode(status);
                        slowMotionBean.setParam(param);
                    } catch (Exception e) {
                        Logger.d("querySlowMotionParams error" + e);

                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Converts each protobuf capture resolution enum to its wire number and replaces the manager's
     * capture resolution list.
     */
    @Override
    public void querySupportCaptureRes(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 18,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        RemoProtocol.Remo_Camera_CapRes_List_t list = RemoProtocol.Remo_Camera_CapRes_List_t.parseFrom(packet.getContentData());
                        List<RemoProtocol.REMO_CAPTURE_RES_e> res = list.getResList();
                        List<Integer> resList = new ArrayList<>(res.size());
                        for (RemoProtocol.REMO_CAPTURE_RES_e re : res) {
                            resList.add(re.getNumber());
                        }
                        CameraStatusManager.obtain().setCaptureResList(resList);
                    } catch (Exception e) {
                        Logger.d("querySupportCaptureRes error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Converts each protobuf storage type enum to its wire number and replaces the manager's
     * storage type list.
     */
    @Override
    public void querySupportStorageTypeList(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 26,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        RemoProtocol.Remo_Camera_CapStorageType_List_t list = RemoProtocol.Remo_Camera_CapStorageType_List_t.parseFrom(packet.getContentData());
                        List<RemoProtocol.REMO_CAPTURE_STORAGE_TYPE_e> res = list.getStorageTypesList();
                        List<Integer> resList = new ArrayList<>(res.size());
                        for (RemoProtocol.REMO_CAPTURE_STORAGE_TYPE_e re : res) {
                            resList.add(re.getNumber());
                        }
                        CameraStatusManager.obtain().setStorageTypeList(resList);
                    } catch (Exception e) {
                        Logger.d("querySupportStorageTypeList error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Converts each protobuf video resolution enum to its wire number and replaces the manager's
     * main video resolution list.
     */
    @Override
    public void querySupportVideoRes(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 34,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        RemoProtocol.Remo_Camera_MainVideoRes_List_t list = RemoProtocol.Remo_Camera_MainVideoRes_List_t.parseFrom(packet.getContentData());
                        List<RemoProtocol.REMO_VIDEO_RES_e> res = list.getResList();
                        List<Integer> resList = new ArrayList<>(res.size());
                        for (RemoProtocol.REMO_VIDEO_RES_e re : res) {
                            resList.add(re.getNumber());
                        }
                        CameraStatusManager.obtain().setMainVideoResList(resList);
                    } catch (Exception e) {
                        Logger.d("querySupportVideoRes error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Converts each protobuf WDR mode enum to its wire number and replaces the manager's WDR
     * support list; queryWrdMode and setCameraWrdMode use the neighbouring values 11 and 12.
     */
    @Override
    public void querySupportWdrList(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 13,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        RemoProtocol.Remo_Camera_WDRMode_List_t list = RemoProtocol.Remo_Camera_WDRMode_List_t.parseFrom(packet.getContentData());
                        List<RemoProtocol.REMO_WDRMODE_e> res = list.getModesList();
                        List<Integer> resList = new ArrayList<>(res.size());
                        for (RemoProtocol.REMO_WDRMODE_e re : res) {
                            resList.add(re.getNumber());
                        }
                        CameraStatusManager.obtain().setWdrSupportList(resList);
                    } catch (Exception e) {
                        Logger.d("querySupportWdrList error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Decodes the supported work modes from a protobuf list.
     */
    @Override
    public void querySupportWorkMode(final IDefaultCommandContract iDefaultCommandContract) {
        HeadPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 3,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                // The try wraps the success check, so a decode failure is logged and the contract
                // is still told isSuccess.
                try {
                    if (packet.isSuccess()) {
                        RemoProtocol.Remo_Camera_WorkMode_List_t list = RemoProtocol.Remo_Camera_WorkMode_List_t.parseFrom(packet.getContentData());
                        List<RemoProtocol.Remo_Camera_WorkMode_t> res = list.getModesList();
                        List<WorkModeBean> workModeBeanList = new ArrayList<>(res.size());
                        WorkModeBean tempWorkBean;
                        for (RemoProtocol.Remo_Camera_WorkMode_t re : res) {
                            // Each protobuf entry becomes one WorkModeBean of its main and sub
                            // mode, and the whole list replaces the manager's support list.
                            tempWorkBean = new WorkModeBean(re.getMainWorkmode(), re.getSubWorkmode());
                            workModeBeanList.add(tempWorkBean);
                        }
                        CameraStatusManager.obtain().setSupportList(workModeBeanList);
                    }
                } catch (Exception e) {
                    Logger.d("querySupportWorkMode error " + e);
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);

            }
        }, defaultPacket);
    }

    /**
     * Reads the timed sleep schedule into the suspend RTC setting of the system push status.
     */
    @Override
    public void queryTimerSleepConfig(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                Logger.d("queryTimerSleepConfig ="+ ByteUtils.toHexSpaced(packet.getLinkPayload().getPayloadData()));
                if (packet.isSuccess()){
                    try {
                        // The content is twelve ints, 48 bytes: enable, once-only, second, minute,
                        // hour, then one flag per weekday from Monday to Sunday.
                        LinkPayload remoPayload = packet.getLinkPayload();
                        remoPayload.setIndex(packet.getPayloadContentIndex());
                        //是否使能定时系统当前状态
                        int rtcEnableStateValue = remoPayload.getInt();
                        //是否仅限一次系统当前状态
                        int isOnlyOnceValue = remoPayload.getInt();
                        // 定时时间 秒
                        int second = remoPayload.getInt();
                        //定时时间 分
                        int minute = remoPayload.getInt();
                        // 定时时间 小时
                        int hour = remoPayload.getInt();
                        // The list is filled Monday first and Sunday last, so index 0 is Monday
                        // and index 6 is Sunday, each true only for a value of 1.
                        List<Boolean> sundayDate=new ArrayList<>();
                        int mondayDate=remoPayload.getInt();
                        int tuesdayDate=remoPayload.getInt();
                        int wednesdayDate=remoPayload.getInt();
                        int thursdayDate=remoPayload.getInt();
                        int fridayDate=remoPayload.getInt();
                        int saturdayDate=remoPayload.getInt();
                        int sundayDateValue=remoPayload.getInt();
                        sundayDate.add(mondayDate==1);
                        sundayDate.add(tuesdayDate==1);
                        sundayDate.add(wednesdayDate==1);
                        sundayDate.add(thursdayDate==1);
                        sundayDate.add(fridayDate==1);
                        sundayDate.add(saturdayDate==1);
                        sundayDate.add(sundayDateValue==1);
                        // Values go into the suspend setting, whereas queryTimerWakeUpConfig fills
                        // the resume setting from the same layout.
                        RtcSetting suspendRtcSetting = CameraStatusManager.obtain().getSystemPushStatus().getSuspendRtcSetting();
                        suspendRtcSetting.setRtcEnable(rtcEnableStateValue==1);
                        suspendRtcSetting.setOnlyOnce(isOnlyOnceValue==1);
                        suspendRtcSetting.setSecond(second);
                        suspendRtcSetting.setMinute(minute);
                        suspendRtcSetting.setHour(hour);
                        suspendRtcSetting.setRepeatList(sundayDate);
                    }catch (Exception exception){
                        Logger.d("queryTimerSleepConfig error="+exception);
                    }
                }
                callbackSendState(commandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 648, (byte) 2, (byte) 0));
    }

    /**
     * Reads the timed wake-up schedule into the resume RTC setting; the layout matches
     * queryTimerSleepConfig and the query value is 650 instead of 648.
     */
    @Override
    public void queryTimerWakeUpConfig(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                Logger.d("queryTimerWakeUpConfig ="+ ByteUtils.toHexSpaced(packet.getLinkPayload().getPayloadData()));
                if (packet.isSuccess()){
                    try {
                        LinkPayload remoPayload = packet.getLinkPayload();
                        remoPayload.setIndex(packet.getPayloadContentIndex());
                        //是否使能定时系统当前状态
                        int rtcEnableStateValue = remoPayload.getInt();
                        //是否仅限一次系统当前状态
                        int isOnlyOnceValue = remoPayload.getInt();
                        // 定时时间 秒
                        int second = remoPayload.getInt();
                        //定时时间 分
                        int minute = remoPayload.getInt();
                        // 定时时间 小时
                        int hour = remoPayload.getInt();
                        // As for sleep, index 0 of the repeat list is Monday and index 6 is
                        // Sunday.
                        List<Boolean> sundayDate=new ArrayList<>();
                        int mondayDate=remoPayload.getInt();
                        int tuesdayDate=remoPayload.getInt();
                        int wednesdayDate=remoPayload.getInt();
                        int thursdayDate=remoPayload.getInt();
                        int fridayDate=remoPayload.getInt();
                        int saturdayDate=remoPayload.getInt();
                        int sundayDateValue=remoPayload.getInt();
                        sundayDate.add(mondayDate==1);
                        sundayDate.add(tuesdayDate==1);
                        sundayDate.add(wednesdayDate==1);
                        sundayDate.add(thursdayDate==1);
                        sundayDate.add(fridayDate==1);
                        sundayDate.add(saturdayDate==1);
                        sundayDate.add(sundayDateValue==1);
                        RtcSetting resumeRtcSetting = CameraStatusManager.obtain().getSystemPushStatus().getResumeRtcSetting();
                        resumeRtcSetting.setRtcEnable(rtcEnableStateValue==1);
                        resumeRtcSetting.setOnlyOnce(isOnlyOnceValue==1);
                        resumeRtcSetting.setSecond(second);
                        resumeRtcSetting.setMinute(minute);
                        resumeRtcSetting.setHour(hour);
                        resumeRtcSetting.setRepeatList(sundayDate);
                    }catch (Exception exception){
                        Logger.d("queryTimerWakeUpConfig error="+exception);
                    }
                }
                callbackSendState(commandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 650, (byte) 2, (byte) 0));
    }

    /**
     * Reads an upgrade report with header bytes 8 and 13, builds an UpgradeResultBean and saves it
     * to preferences when it lists modules.
     */
    @Override
    public void queryUpgradeResult(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    try {
                        LinkPayload remoPayload = packet.getLinkPayload();
                        remoPayload.setIndex(packet.getPayloadContentIndex());
                        UpgradeResultBean upgradeResultBean=new UpgradeResultBean();
                        // Magic and result are masked to 0 to 255; the module count and reserve
                        // byte stay signed.
                        int magic= remoPayload.getByte()&0xff;
                        int upDateResult= remoPayload.getByte()&0xff;
                        byte updateNum=remoPayload.getByte();
                        byte resver=remoPayload.getByte();
                        // A module count above 127 reads negative and the array allocation then
                        // throws, which the catch below turns into a false report.
                        UpgradeResultBean.UpdateModuleBen[] modules=new UpgradeResultBean.UpdateModuleBen[updateNum];
                        upgradeResultBean.setMagic(magic);
                        upgradeResultBean.setUpdateResult(upDateResult);
                        upgradeResultBean.setReserve(resver);
                        upgradeResultBean.setUpdateModuleNum(updateNum);
                        upgradeResultBean.setUpdateModuleBenAttays(modules);
                        // Each module entry is two bytes, ID then result, so the content is 4 + 2
                        // × count bytes; three modules need 10 bytes.
                        for (int i = 0; i < updateNum; i++) {
                            UpgradeResultBean.UpdateModuleBen updateModuleBen=new UpgradeResultBean.UpdateModuleBen();
                            byte updateModuleId=remoPayload.getByte();
                            byte updateResultValue=  remoPayload.getByte();
                            updateModuleBen.setModuleId(updateModuleId);
                            updateModuleBen.setResult(updateResultValue);
                            modules[i]= updateModuleBen;
                        }
                        // Only a report listing at least one module is saved under
                        // SAVE_UPGRADE_BEAN; success is set when the result is at least 112 and
                        // the magic is 170, so a magic byte 0xAA passes because masking turns it
                        // into 170 instead of -86.
                        if (updateNum>0){
                            if (upDateResult>=112&&magic==170){
                                upgradeResultBean.setSuccess(true);
                            }
                            PreferenceStore.getInstance().putObject("SAVE_UPGRADE_BEAN",upgradeResultBean);
                        }
                        // Once parsing completes the contract hears true whatever the upgrade
                        // outcome; setSuccess only marks the saved bean.
                        callbackSendState(commandContract,true);
                        Logger.d("queryUpgradeResult ="+upgradeResultBean);
                    }catch (Exception exception){
                        callbackSendState(commandContract,false);
                        Logger.d("queryUpgradeResult error ="+exception);
                    }
                }
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract,false);
                Logger.d("queryUpgradeResult sendOutTime=");
            }
        },createSyncHeadPacket((byte) 8,(short) 2, (byte) 13, (byte) 0));
    }

    /**
     * Sends the MAC bytes under value 773 through the overload that takes false ahead of the
     * header, and hands the reply to the caller's IResponse.
     */
    @Override
    public void queryUploadData(byte[] mac, IResponse iResponse) {
        SendPacketHelper.sendPacketWithResponse(iResponse,false,createSyncHeadPacket((byte) 2,(short) 773, (byte) 2, (byte) 1),mac);
    }

    /**
     * Sends the MAC bytes under value 768 and returns the raw reply to the caller's IResponse;
     * uploadTask, queryAutoUpload and setAutoUpload use values 769 to 771.
     */
    @Override
    public void queryUploadTasks(byte[] mac, IResponse iResponse) {
        SendPacketHelper.sendPacketWithResponse(iResponse,createSyncHeadPacket((byte) 2,(short) 768, (byte) 2, (byte) 1),mac);
    }

    /**
     * Reads one int into the USB setting mode; setUsbWorkMode writes it under 0x182 together with
     * a timestamp.
     */
    @Override
    public void queryUsbWorkMode(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    LinkPayload remoPayload = packet.getLinkPayload();
                    remoPayload.setIndex(packet.getPayloadContentIndex());
                    int modeValue = remoPayload.getInt();
                    CameraStatusManager.obtain().getSystemPushStatus().setUsbSettingMode(modeValue);
                }
                callbackSendState(commandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 385, (byte) 2, (byte) 0));
    }

    /**
     * Sends the user ID bytes as the payload under value 120; the temporary log line is written
     * for every reply before the success check.
     */
    @Override
    public void queryUserId(IDefaultCommandContract commandContract, byte[]userId) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                UnitTest.logTemp(UnitTest.MULTI_TAG,"查询User_id成功 =");
                if (packet.isSuccess()){
                    callbackSendState(commandContract,packet.isSuccess());
                }
            }

            @Override
            public void sendOutTime() {
                UnitTest.logTemp(UnitTest.MULTI_TAG,"查询User_id失败 =");
                callbackSendState(commandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 120, (byte) 2, (byte) 1),userId);
    }

    /**
     * Reads the camera version as one int and saves it as a dotted string in preferences.
     */
    @Override
    public void queryVersion(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    LinkPayload remoPayload = packet.getLinkPayload();
                    remoPayload.setIndex(packet.getPayloadContentIndex());
                    int versionValue = remoPayload.getInt();
                    byte[] bytes = ByteUtils.intToBytes(versionValue);
                    int major=bytes[3]&0xff;
                    int minor=bytes[2]&0xff;
                    int rev=bytes[1]&0xff;
                    int revM=bytes[0]&0xff;
                    String version=major+"."+minor+"."+rev+"."+revM;
                    // The preference write is posted to the main thread handler, so the contract
                    // below can be notified before the version is stored.
                    MainThreadHandler.getInstance().post(()->{
                        PreferenceStore.getInstance().putStringAndCommit("Save_camera_pkt_Version",version);
                    });
                }
                callbackSendState(iDefaultCommandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 645, (byte) 2, (byte) 0));
    }

    /**
     * Reads one int from header length plus 4 into the main video bitrate level that
     * setVideoBitRateLevel writes under 0x32.
     */
    @Override
    public void queryVideoBitRateLevel(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload linkPayload = packet.getLinkPayload();
                        int headLength = packet.getHeadPacket().getHeadPacketLength();
                        linkPayload.setIndex(headLength + 4);
                        int value = linkPayload.getInt();
                        CameraStatusManager.obtain().setMainVideoBitRateLevel(value);
                    }catch (Exception exception){
                        Logger.d("queryVideoBitRateLevel error"+exception);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 49, (byte) 2, (byte) 0));
    }

    /**
     * Reads one int into the main video encoder format that setVideoEnCodeType writes under 0x2f,
     * one above this query's 46.
     */
    @Override
    public void queryVideoEnCodeType(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload linkPayload = packet.getLinkPayload();
                        int headLength = packet.getHeadPacket().getHeadPacketLength();
                        linkPayload.setIndex(headLength + 4);
                        int value = linkPayload.getInt();
                        CameraStatusManager.obtain().setMainVideoEncoderFormat(value);
                    }catch (Exception exception){
                        Logger.d("queryVideoEnCodeType error"+exception);
                    }
                }

                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 46, (byte) 2, (byte) 0));
    }

    /**
     * Converts each protobuf encoder format enum to its wire number and replaces the encode
     * support list.
     */
    @Override
    public void queryVideoEncodeSupportTypeList(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        RemoProtocol.Remo_Camera_MainVideoEncoderFormat_List_t remo_camera_mainVideoEncoderFormat_list_t = RemoProtocol.Remo_Camera_MainVideoEncoderFormat_List_t.parseFrom(packet.getContentData());

                        List<RemoProtocol.REMO_VIDEO_ENCODER_FORMAT_e> formatsList = remo_camera_mainVideoEncoderFormat_list_t.getFormatsList();
                        List<Integer> formats=new ArrayList<>(formatsList.size());
                        for (RemoProtocol.REMO_VIDEO_ENCODER_FORMAT_e camera_videoEncoderFormat_e : formatsList) {
                            formats.add(camera_videoEncoderFormat_e.getNumber());
                        }
                        CameraStatusManager.obtain().setEncodeSupportList(formats);
                    }catch (Exception exception){
                        Logger.d("queryVideoEncodeSupportTypeList error"+exception);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 48, (byte) 2, (byte) 0));
    }

    /**
     * Reads one int into the main video split space that setVideoSplitSpace writes under 0x29.
     */
    @Override
    public void queryVideoSplitSpace(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    try {
                        LinkPayload linkPayload = packet.getLinkPayload();
                        int headLength = packet.getHeadPacket().getHeadPacketLength();
                        linkPayload.setIndex(headLength + 4);
                        int value = linkPayload.getInt();
                        CameraStatusManager.obtain().setMainVideoSplitSpace(value);
                    }catch (Exception exception){
                        Logger.d("queryVideoSplitSpace error"+exception);
                    }
                }
                callbackSendState(iDefaultCommandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 40, (byte) 2, (byte) 0));
    }

    /**
     * Reads one int into the main video split time that setVideoSplitTime writes under 0x2c.
     */
    @Override
    public void queryVideoSplitTime(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    try {
                        LinkPayload linkPayload = packet.getLinkPayload();
                        int headLength = packet.getHeadPacket().getHeadPacketLength();
                        linkPayload.setIndex(headLength + 4);
                        int value = linkPayload.getInt();
                        CameraStatusManager.obtain().setMainVideoSplitTime(value);
                    }catch (Exception e){
                        Logger.d("queryVideoSplitTime error"+e);
                    }
                }
                callbackSendState(iDefaultCommandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 43, (byte) 2, (byte) 0));
    }

    /**
     * The mute state is one byte passed on as read; setVoiceMuteState writes the same field under
     * 0x228.
     */
    @Override
    public void queryVoiceMuteState(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    LinkPayload remoPayload = packet.getLinkPayload();
                    remoPayload.setIndex(packet.getPayloadContentIndex());
                    byte byteValue = remoPayload.getByte();
                    CameraStatusManager.obtain().getVoiceSourceBean().setMuteState(byteValue);
                }
                callbackSendState(iDefaultCommandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 551, (byte) 2, (byte) 0));
    }

    /**
     * Reads the volume as a short and chains an audio source refresh.
     */
    @Override
    public void queryVolume(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    LinkPayload remoPayload = packet.getLinkPayload();
                    remoPayload.setIndex(packet.getPayloadContentIndex());
                    short shortValue = remoPayload.getShort();
                    // The cast keeps only the low eight bits: a short of 300, 0x012C, is stored as
                    // 44, and 200 becomes -56.
                    CameraStatusManager.obtain().getVoiceSourceBean().setVolume((byte) shortValue);
                    queryCurrentAudioInputSource(null);
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 515, (byte) 2, (byte) 0));
    }

    /**
     * The content is two ints, light mode then white balance parameter, written to the IQ status;
     * setWhiteBalance sends the same pair under 0x82.
     */
    @Override
    public void queryWhiteBalance(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    try {
                        LinkPayload remoPayload = packet.getLinkPayload();
                        remoPayload.setIndex(packet.getPayloadContentIndex());
                        int modeValue = remoPayload.getInt();
                        int whiteBalanceValue = remoPayload.getInt();
                        IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();
                        iqStatus.setLightModeValue(modeValue);
                        iqStatus.setWhiteBalanceParam(whiteBalanceValue);
                    }catch (Exception exception){
                        Logger.d("queryWhiteBalance error="+ exception);
                    }
                }
                callbackSendState(iDefaultCommandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 129, (byte) 2, (byte) 0));
    }

    /**
     * Sends the caller's result number as a short and reads back two shorts, result count and scan
     * sequence, into the shared WiFiScanResult; the two scan starters decode the same pair.
     */
    @Override
    public void queryWiFiScanStatusByBluetooth(short resultNum, IDefaultCommandContract iDefaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    short num = linkPayload.getShort();
                    short hasScanSSID = linkPayload.getShort();
                    WiFiScanResult wiFiScanResult = CameraStatusManager.obtain().getWiFiScanResult();
                    wiFiScanResult.setResultNum(num);
                    wiFiScanResult.setScanSeq(hasScanSSID);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createHeadPacket((byte) 1, (byte) 1, (byte) 13, (short) 72, (byte) 18), resultNum);
    }

    /**
     * Reads one int from header length plus 4 into the WRD mode that setCameraWrdMode writes under
     * value 12.
     */
    @Override
    public void queryWrdMode(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                    int wrdMode = linkPayload.getInt();
                    CameraStatusManager.obtain().setWrdMode(wrdMode);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 11, (byte) 2, (byte) 0));
    }

    /**
     * The payload is bytes 1 and 0, then the SSID bytes and their length as a short; it goes
     * through the overload that takes true ahead of the header, like routerPing.
     */
    @Override
    public void removeRouter(byte[] ssid, short len, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, true, createSyncHeadPacket((byte) 1, (short) 44, (byte) 1, (byte) 1),
                (byte) 1, (byte) 0, ssid, len);
    }

    /**
     * Sends a bare header with bytes 13 and 18 around value 6; the reply only sets pass or fail.
     */
    @Override
    public void resetAllConnect(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 6, (byte) 18, (byte) 0));
    }

    /**
     * Restarts STA Wi-Fi over the Wi-Fi path with value 84; staRestart sends the same value
     * through the Bluetooth helper.
     */
    @Override
    public void restartStaWiFi(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 84, (byte) 18, (byte) 0));
    }

    /**
     * Restarts USB Ethernet with value 199, next to the status, start, stop, set and get values
     * 194 to 198.
     */
    @Override
    public void restartUsbEthernet(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 199, (byte) 18, (byte) 0));
    }


    /**
     * Same payload shape as removeRouter, under value 34 instead of 44.
     */
    @Override
    public void routerPing(byte[] ssid, short len, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, true, createSyncHeadPacket((byte) 1, (short) 34, (byte) 1, (byte) 1),
                (byte) 1, (byte) 0, ssid, len);
    }



    /**
     * Starts a scan over Bluetooth with header value 71 and reads the result count and scan
     * sequence from the reply into the shared scan result.
     */
    @Override
    public void scanWifiAsyncByBluetooth(IDefaultCommandContract iDefaultCommandContract) {
        // A newly allocated 38-byte array is sent as the payload; nothing writes into it before
        // sending.
        byte[] url = new byte[38];
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    short num = linkPayload.getShort();
                    short hasScanSSID = linkPayload.getShort();
                    WiFiScanResult wiFiScanResult = CameraStatusManager.obtain().getWiFiScanResult();
                    wiFiScanResult.setResultNum(num);
                    wiFiScanResult.setScanSeq(hasScanSSID);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createHeadPacket((byte) 1, (byte) 1, (byte) 13, (short) 71, (byte) 18), url);
    }

    /**
     * Same payload and reply handling as scanWifiAsyncByBluetooth but with header value 69.
     */
    @Override
    public void scanWifiByBluetooth(IDefaultCommandContract iDefaultCommandContract) {
        byte[] url = new byte[38];
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    short num = linkPayload.getShort();
                    short hasScanSSID = linkPayload.getShort();
                    WiFiScanResult wiFiScanResult = CameraStatusManager.obtain().getWiFiScanResult();
                    wiFiScanResult.setResultNum(num);
                    wiFiScanResult.setScanSeq(hasScanSSID);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createHeadPacket((byte) 1, (byte) 1, (byte) 13, (short) 69, (byte) 18),
                url);
    }

    /**
     * Uses the overload that takes true and the short 3600 ahead of the header, then sends the
     * type byte, the data and the copy URL bytes in that order.
     */
    @Override
    public void sendCopyFile(byte type, byte[] data, byte[] copyUrl, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, true, (short) 3600, createSyncHeadPacket((byte) 9, (short) 103, (byte) 2, (byte) 1),
                type, data, copyUrl);
    }

    /**
     * The first header byte is 9 here; isSet selects last byte 2 when true and 1 when false, and
     * the reply goes straight to the caller.
     */
    @Override
    public void sendFactoryCommonData(short commandType, byte[] data, boolean isSet, IResponse iResponse) {
        if (isSet) {
            SendPacketHelper.sendPacketWithResponse(iResponse, createSyncHeadPacket((byte) 9, commandType, (byte) 2, (byte) 2),
                    data);
        } else {
            SendPacketHelper.sendPacketWithResponse(iResponse, createSyncHeadPacket((byte) 9, commandType, (byte) 2, (byte) 1),
                    data);
        }
    }


    /**
     * Sends the mode under 145 and mirrors it into the IQ status only after a successful reply.
     */
    @Override
    public void setAeMode(int mode, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setMode(mode);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 145, (byte) 2, (byte) 1), mode);
    }

    /**
     * Sends the motor position under 212 and mirrors it into the AF parameters on success;
     * queryAfManualFocus reads the same field back.
     */
    @Override
    public void setAfManualFocus(int motorPos, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().getAfParam().setMotorPos(motorPos);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 212, (byte) 2, (byte) 1), motorPos);
    }


    /**
     * Sends one byte under 520; the AGC attribute bean may be absent, so it is updated only when
     * present, and a refresh of the voice source state follows.
     */
    @Override
    public void setAgcBaseOpenState(byte open, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    VoiceAgcAttrBean attrBean = CameraStatusManager.obtain().getVoiceSourceBean().getVoiceAgcAttrBean();
                    if (attrBean != null) {
                        attrBean.setEnable(open);
                    }
                    queryCurrentAudioInputSource(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 520, (byte) 2, (byte) 1), open);
    }

    /**
     * Sends the anti-flicker mode under 164 and mirrors it on success.
     */
    @Override
    public void setAntiFlick(int antiFlick, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setAntiflick_mode(antiFlick);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 164, (byte) 2, (byte) 1), antiFlick);
    }

    /**
     * Sends the enable byte and the level in dB as an int, then relies on the chained refresh to
     * bring the noise settings back into the voice source bean.
     */
    @Override
    public void setAudioNsAtt(byte open, int valueDb, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryCurrentAudioInputSource(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 524, (byte) 2, (byte) 1), open, valueDb);
    }

    /**
     * Sends the suspend time in seconds and mirrors it into the system push status on success.
     */
    @Override
    public void setAutoSleepTime(int second, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getSystemPushStatus().setAutoSuspendTime(second);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 647, (byte) 2, (byte) 1), second);
    }

    /**
     * Passes the caller's bytes under value 771 and hands the raw reply to the caller's IResponse.
     */
    @Override
    public void setAutoUpload(byte[] bytes, IResponse iResponse) {
        SendPacketHelper.sendPacketWithResponse(iResponse, createSyncHeadPacket((byte) 2, (short) 771, (byte) 2, (byte) 1), bytes);
    }

    /**
     * Sends the AUX type as one byte under 545 and mirrors it on success.
     */
    @Override
    public void setAuxInputType(byte type, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getVoiceSourceBean().setAuxInputType(type);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 545, (byte) 2, (byte) 1), type);
    }

    /**
     * Sends pre-built bytes under 89; nothing is cached, so queryBootUpRtmpParams must be called
     * to read them back.
     */
    @Override
    public void setBootUpRtmpParams(byte[] data, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 89, (byte) 2, (byte) 1), data);
    }

    /**
     * The four ints go out as valid, main mode, sub mode, action, the same order
     * queryBootUpWorkMode reads them.
     */
    @Override
    public void setBootUpWorkMode(int valid, int mainWorkMode, int subWorkMode, int action, IDefaultCommandContract iDefaultCommandContract) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "开机录制方法调用 " + " valid= " + valid + " mainWorkMode= " + mainWorkMode + " subWorkMode= " + subWorkMode + " action= " + action);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    BootUpWorkMode workMode = CameraStatusManager.obtain().getBootUpWorkMode();
                    // As in the query, only a valid value of 1 counts as true.
                    workMode.setValid(valid == 1);
                    workMode.setMainWorkMode(mainWorkMode);
                    workMode.setSubWorkMode(subWorkMode);
                    workMode.setAction(action);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 15, (byte) 2, (byte) 1), valid, mainWorkMode, subWorkMode, action);
    }

    /**
     * The three ints go out in period, count per period, total count order and are mirrored onto
     * the manager's burst bean on success.
     */
    @Override
    public void setBurstParams(int period, int countInPeriod, int totalCount, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        BurstParamBean burstParamBean = CameraStatusManager.obtain().getBurstParamBean();
                        if (burstParamBean == null) {
                            burstParamBean = new BurstParamBean();
                        }
                        burstParamBean.setPeriod(period);
                        burstParamBean.setCountInPeriod(countInPeriod);
                        burstParamBean.setTotalCount(totalCount);
                    } catch (Exception e) {
                        Logger.d("setBurstParams error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 20, (byte) 2, (byte) 1),
                period, countInPeriod, totalCount);
    }

    /**
     * Sends the focus point, action, and image width and height; only the point and action are
     * mirrored into the IQ status, which matches what queryCameraFocusBox reads back.
     */
    @Override
    public void setCameraFocusBox(float x, float y, int actionState, int imageWidth, int imageHeight, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setFocusEnterX(x);
                    CameraStatusManager.obtain().getIqStatus().setFocusEnterY(y);
                    CameraStatusManager.obtain().getIqStatus().setFocusAction(actionState);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 214, (byte) 2, (byte) 1),
                x, y, actionState, imageWidth, imageHeight);
    }

    /**
     * Sends the pre-record time under 38 and mirrors it on success, with the try keeping a setter
     * exception from skipping the callback.
     */
    @Override
    public void setCameraPreRecordTime(int time, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setPreRecordTime(time);
                    } catch (Exception e) {
                        Logger.d("setCameraPreRecordTime error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 38, (byte) 2, (byte) 1), time);
    }

    /**
     * Sends the muxer type under 52 and mirrors it on success.
     */
    @Override
    public void setCameraVideoMuxerType(int videoMuxerType, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setVideoMuxerType(videoMuxerType);
                    } catch (Exception e) {
                        Logger.d("setCameraVideoMuxerType error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 52, (byte) 2, (byte) 1), videoMuxerType);
    }

    /**
     * Both modes are sent, but only the main mode is cached, stamped with the current time in
     * milliseconds; the sub mode is refreshed only by queryCameraWorkMode.
     */
    @Override
    public void setCameraWorkMode(int workMode, int subWorkMode, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().setMainWorkMode(workMode, System.currentTimeMillis());
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 2, (byte) 2, (byte) 1), workMode, subWorkMode);
    }

    /**
     * Sends the WDR mode under 12 and mirrors it into the manager on success.
     */
    @Override
    public void setCameraWrdMode(int wdrMode, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().setWrdMode(wdrMode);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 12, (byte) 2, (byte) 1), wdrMode);
    }

    /**
     * Sends the quality level under 23 and mirrors it on success.
     */
    @Override
    public void setCaptureQuality(int imageQuality, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setImageQualityLevel(imageQuality);
                    } catch (Exception e) {
                        Logger.d("setCaptureQuality error" + e);
                    }

                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 23, (byte) 2, (byte) 1), imageQuality);
    }

    /**
     * Sends the capture resolution under 17 and mirrors it on success.
     */
    @Override
    public void setCaptureRes(int captureRes, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setCaptureRes(captureRes);
                    } catch (Exception e) {
                        Logger.d("setCaptureRes error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 17, (byte) 2, (byte) 1), captureRes);

    }

    /**
     * Sends the storage type under 25 and mirrors it on success.
     */
    @Override
    public void setCaptureStorageType(int captureStorageType, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setCaptureStorageType(captureStorageType);
                    } catch (Exception e) {
                        Logger.d("setCaptureStorageType error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 25, (byte) 2, (byte) 1), captureStorageType);
    }

    /**
     * Travels over Bluetooth with header value 67; the country array is passed as the single item
     * of an explicit argument array, and the reply is logged as hex.
     */
    @Override
    public void setCountryByBluetooth(byte[] country, IDefaultCommandContract iDefaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                Logger.d("setCountryByBluetooth=" + ByteUtils.toHexSpaced(defaultPacket.getLinkPayload().getPayloadData()));
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createHeadPacket((byte) 1, (byte) 1, (byte) 13, (short) 67, (byte) 18), new Object[]{country});
    }

    /**
     * Sends the AF mode under 209 and mirrors it into the AF parameters on success.
     */
    @Override
    public void setCurrentAfMode(int afMode, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().getAfParam().setAfMode(afMode);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 209, (byte) 2, (byte) 1), afMode);
    }

    /**
     * Sends the source as one byte under 550 and, on success, chains a refresh so the voice source
     * bean reflects what the camera now uses.
     */
    @Override
    public void setCurrentAudioInputSource(byte audioInputSource, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()){
                    queryCurrentAudioInputSource(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 550, (byte) 2, (byte) 1), audioInputSource);
    }

    /**
     * Uses the overload that takes true ahead of the header, as do the contrast, hue, saturation
     * and sharpness setters; the value is mirrored only after success.
     */
    @Override
    public void setCurrentBrightness(int brightness, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setBrightness(brightness);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }

        }, true, createSyncHeadPacket((byte) 2, (short) 177, (byte) 2, (byte) 1), brightness);
    }

    /**
     * Sends contrast under 179 through the same true overload and mirrors it on success.
     */
    @Override
    public void setCurrentContrast(int contrast, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setContrast(contrast);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, true, createSyncHeadPacket((byte) 2, (short) 179, (byte) 2, (byte) 1), contrast);
    }

    /**
     * Sends hue under 181 through the true overload and mirrors it on success.
     */
    @Override
    public void setCurrentHue(int hue, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setHue(hue);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, true, createSyncHeadPacket((byte) 2, (short) 181, (byte) 2, (byte) 1), hue);
    }

    /**
     * Unlike its IQ neighbours, this setter uses the plain overload without the true flag; the
     * style is mirrored on success.
     */
    @Override
    public void setCurrentIqStyle(int style, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setStyleValue(style);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 187, (byte) 2, (byte) 1), style);
    }

    /**
     * Sends saturation under 183 through the true overload and mirrors it on success.
     */
    @Override
    public void setCurrentSaturation(int saturation, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setSaturation(saturation);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, true, createSyncHeadPacket((byte) 2, (short) 183, (byte) 2, (byte) 1), saturation);
    }

    /**
     * Sends sharpness under 185 through the true overload and mirrors it on success.
     */
    @Override
    public void setCurrentSharpness(int sharpness, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setSharpness(sharpness);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, true, createSyncHeadPacket((byte) 2, (short) 185, (byte) 2, (byte) 1), sharpness);

    }

    /**
     * On success both the chained refresh and the local default source update run; the local value
     * is set from the argument right after the refresh request is sent.
     */
    @Override
    public void setDefaultVoiceSource(byte audioSrc, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryCurrentAudioInputSource(null);
                    CameraStatusManager.obtain().getVoiceSourceBean().setDefaultSourceType(audioSrc);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 549, (byte) 2, (byte) 1), audioSrc);
    }

    /**
     * The flag is sent as an int and cached as true only when it equals 1.
     */
    @Override
    public void setFaceAeEnable(int faceAeEnable, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setFaceAeEnable(faceAeEnable == 1);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 138, (byte) 2, (byte) 1), faceAeEnable);

    }

    /**
     * The value is cached as the AF track mode; the IQ status and its AF parameters are each
     * checked for null before writing.
     */
    @Override
    public void setFaceFocusEnable(int faceFocusEnable, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if(defaultPacket.isSuccess()){

                    IqStatus iqStatus=CameraStatusManager.obtain().getIqStatus();
                    if(iqStatus!=null){
                        AfParam afParam=iqStatus.getAfParam();
                        if(afParam!=null){
                            afParam.setAfc_track_mode(faceFocusEnable);
                        }
                    }

                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 216, (byte) 2, (byte) 1), faceFocusEnable);
    }

    /**
     * Sends the output content under 108 and mirrors it into HdmiStatus on success.
     */
    @Override
    public void setHdmiOutPutContentType(int hdmiOutputContentType, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getHdmiStatus().setOutputContent(hdmiOutputContentType);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 108, (byte) 2, (byte) 1), hdmiOutputContentType);
    }

    /**
     * Shares value 108 with setHdmiOutPutContentType but sends caller-built bytes and caches
     * nothing, so queryHdmiParams must run to see the new values.
     */
    @Override
    public void setHdmiParams(byte[] hdmiParams, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 108, (byte) 2, (byte) 1), new Object[]{hdmiParams});
    }

    /**
     * Sends the lock state as an int and caches it as on only when it equals 1.
     */
    @Override
    public void setIqAeLockState(int aeLock, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setAeLock(aeLock == 1);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 136, (byte) 2, (byte) 1), aeLock);
    }

    /**
     * Sends the minimum then the maximum ISO and mirrors both thresholds on success.
     */
    @Override
    public void setIsoLimit(int isoMin, int isoMax, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setIso_min_threhold(isoMin);
                    CameraStatusManager.obtain().getIqStatus().setIso_max_threhold(isoMax);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 134, (byte) 2, (byte) 1), isoMin, isoMax);
    }

    /**
     * Sends the debug type then the state, and on success mirrors state == 1 into the log flag for
     * types 0 to 2; other types change nothing locally.
     */
    @Override
    public void setIspDebugState(int debugType, int debugState, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    //---------------0x0:AF--------0x1:AE-------0x2:AWB
                    if (debugType == 1) {
                        CameraStatusManager.obtain().getIspDebug().setAeLogEnable(debugState == 1);
                    } else if (debugType == 0) {
                        CameraStatusManager.obtain().getIspDebug().setAfLogEnable(debugState == 1);
                    } else if (debugType == 2) {
                        CameraStatusManager.obtain().getIspDebug().setAwbLogEnable(debugState == 1);
                    }
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }
            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 245, (byte) 2, (byte) 1), debugType, debugState);

    }

    /**
     * Sends the resolution under 65 and mirrors it on success.
     */
    @Override
    public void setKcpLiveRes(final int liveViewRes, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setKcpLiveViewRes(liveViewRes);
                    } catch (Exception e) {
                        Logger.d("setKcpLiveRes error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 65, (byte) 2, (byte) 1), liveViewRes);
    }

    /**
     * Sends one byte under 0x1d4 and caches it with the current time in milliseconds, so the
     * status can tell when the value was last set.
     */
    @Override
    public void setLedBrightness(final byte ledBrightNess, final IDefaultCommandContract callback) {


        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {

                if (packet.isSuccess()) {
                    CameraStatusManager.obtain().getSystemPushStatus().setLedBrightNessValue(ledBrightNess, System.currentTimeMillis());
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 13, (short) 0x1d4, (byte) 18, (byte) 1), ledBrightNess);


    }

    /**
     * Sends one byte under 0x1d7; the cached state is on only for 1, the same rule getLedState
     * applies under 470.
     */
    @Override
    public void setLedState(final byte ledState, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    CameraStatusManager.obtain().getSystemPushStatus().setLedState(ledState == 1);
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 13, (short) 0x1d7, (byte) 18, (byte) 1), ledState);
    }

    /**
     * Sends the live parameters as caller-built JSON bytes under 0x51 and logs the reply as hex;
     * nothing is cached, and queryLiveParamAndStatus reads the settings back.
     */
    @Override
    public void setLiveParams(byte[] jsonData, final IDefaultCommandContract callback) {
        Logger.d("DeviceLivePresenter 开始推流 ");
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                Logger.d("DeviceLivePresenter 开始推流数据响应 " + ByteUtils.toHexSpaced(packet.getLinkPayload().getPayloadData()));

                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {

                Logger.d("DeviceLivePresenter 开始推流 sendOutTime");
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 2, (short) 0x51, (byte) 2, (byte) 1), jsonData);
    }

    /**
     * Sends the ISO under 0xa2 and mirrors it as the runtime ISO on success.
     */
    @Override
    public void setMIso(final int iSo, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setRuntime_iso(iSo);
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 2, (short) 0xa2, (byte) 2, (byte) 1), iSo);
    }

    /**
     * Sends the shutter under 0x9e and mirrors it as the runtime shutter on success.
     */
    @Override
    public void setMShutter(final int shutter, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setRuntime_shutter(shutter);
                }
                callbackSendState(callback, packet.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x9e, (byte) 2, (byte) 1), shutter);
    }

    /**
     * Sends the value under 0x61 and mirrors it on success.
     */
    @Override
    public void setMirrorFlip(final int mirrorFlip, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setMirrorFlip(mirrorFlip);
                    } catch (Exception e) {

                        Logger.d("setMirrorFlip error" + e);
                    }

                }

                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x61, (byte) 2, (byte) 1), mirrorFlip);
    }

    /**
     * Sends the combined flag word under 0x4d, the same value setRtspEnable uses.
     */
    @Override
    public void setNdiEnable(final int encode_state, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {

                if (packet.isSuccess()) {
                    try {
                        // bit 0: NDI enabled, bit 1: RTSP enabled
                        boolean ndiEnable = (encode_state & 0x01) == 0x01;
                        // With encode_state 2, NDI is off and RTSP on; with 3 both are on.
                        boolean rtspEnable = (((encode_state >> 0x01) & 0x01)) == 0x01;
                        CameraStatusManager.obtain().getNdiBean().setEnable(ndiEnable);
                        CameraStatusManager.obtain().getNdiBean().setRtspEnable(rtspEnable);
                    } catch (Exception e) {

                        Logger.d("setNdiRtspEncodeType error" + e);
                    }
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x4d, (byte) 2, (byte) 1), encode_state);
    }

    /**
     * Sends the encode format under 0x4a and mirrors it into the NDI bean on success.
     */
    @Override
    public void setNdiRtspEncodeType(final int encode_type, final IDefaultCommandContract callback) {

        UnitTest.logTemp(UnitTest.DEVICE_TAG, "CMD =0x04a设置NDI码流格式   参数 =" + encode_type);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {

                        CameraStatusManager.obtain().getNdiBean().setEncodeFormat(encode_type);
                    } catch (Exception e) {

                        Logger.d("setNdiRtspEncodeType error" + e);
                    }
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x4a, (byte) 2, (byte) 1), encode_type);
    }

    /**
     * Sends the bitrate level under 0x47 and mirrors it into the NDI bean on success.
     */
    @Override
    public void setNdiRtspLiveBitRateLevel(final int bitrate_level, final IDefaultCommandContract callback) {

        UnitTest.logTemp(UnitTest.DEVICE_TAG, "CMD = 0x047 设置码率低中高   参数 =" + bitrate_level);

        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {


                if (packet.isSuccess()) {
                    try {

                        CameraStatusManager.obtain().getNdiBean().setBitrateLevel(bitrate_level);
                    } catch (Exception e) {

                        Logger.d("setNdiRtspLiveBitRateLevel error" + e);
                    }
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x47, (byte) 2, (byte) 1), bitrate_level);
    }

    /**
     * Sends the resolution under 0x44 and mirrors it into the NDI bean on success.
     */
    @Override
    public void setNdiRtspLiveRes(final int nid_res, final IDefaultCommandContract callback) {

        UnitTest.logTemp(UnitTest.DEVICE_TAG, "设置NDI和RTSP的分辨率0x044 " + "     参数 =" + nid_res);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {

                        CameraStatusManager.obtain().getNdiBean().setNdiResolutionValue(nid_res);
                    } catch (Exception e) {

                        Logger.d("setNdiRtspLiveRes error" + e);
                    }
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x44, (byte) 2, (byte) 1), nid_res);

    }

    /**
     * Sends the delay in whatever unit the camera uses under value 8 and mirrors it on success.
     */
    @Override
    public void setOpDelayTime(final int time, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {

                    CameraStatusManager.obtain().setDelayActionTime(time);
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 2, (short) 0x08, (byte) 2, (byte) 1), time);
    }

    /**
     * Sends the EV bias under 0x94 and mirrors it into the IQ status on success.
     */
    @Override
    public void setPGearEvBias(final int progressValue, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {

                if (packet.isSuccess()) {

                    CameraStatusManager.obtain().getIqStatus().setpGearEvBias(progressValue);
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x94, (byte) 2, (byte) 1),
                progressValue);
    }

    /**
     * Sends the power action under 0x28d and mirrors it into the battery status;
     * getPowerOnOrOffState reads the same field under 652.
     */
    @Override
    public void setPowerOnOrOff(final int newBattaryStatus, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    CameraStatusManager.obtain().getBatteryStatus().setPowerAction(newBattaryStatus);
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x28d, (byte) 2, (byte) 1),
                newBattaryStatus);
    }

    /**
     * The last header byte is 2 here; the config bytes are sent as given and the reply is reduced
     * to a boolean.
     */
    @Override
    public void setPresetConfig(IDefaultCommandContract callBack, byte[] configParams) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    callbackSendState(callBack, packet.isSuccess());

                } else {
                    callbackSendState(callBack, false);

                }
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callBack, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x2a5, (byte) 2, (byte) 2),
                configParams);


    }

    /**
     * Travels over Bluetooth with header value 0x5b; the reply is logged as hex and reduced to its
     * success flag.
     */
    @Override
    public void setRapByBluetooth(byte[] params, final IDefaultCommandContract callback) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {

                Logger.d("setRapByBluetooth=" + ByteUtils.toHexSpaced(packet.getLinkPayload().getPayloadData()));
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createHeadPacket((byte) 0x01, (byte) 0x01, (byte) 13, (short) 0x5b, (byte) 18),
                params);
    }

    /**
     * Sends the resolution under 0x21 and mirrors it as the main video resolution on success.
     */
    @Override
    public void setRecordVideoRes(final int value, final IDefaultCommandContract callback) {

        UnitTest.logTemp(UnitTest.DEVICE_TAG, "设置录像主码流分辨率0x021    " + "参数 =" + value);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {


                if (packet.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setMainVideoRes(value);
                    } catch (Exception e) {
                        Logger.d("setRecordVideoRes error" + e);
                    }

                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x21, (byte) 2, (byte) 1),
                value);
    }

    /**
     * Sends the key function under 0x1a1 and mirrors it on success.
     */
    @Override
    public void setRemoteCustomKeyFunc(final int newKeyFunc, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {

                if (packet.isSuccess()) {

                    CameraStatusManager.obtain().setCustomerKeyFunc(newKeyFunc);
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 2, (short) 0x1a1, (byte) 2, (byte) 1), newKeyFunc);

    }

    /**
     * Sends a bare header under 0x2a0; no cached state is cleared locally after a successful
     * reset.
     */
    @Override
    public void setResetFactory(final IDefaultCommandContract callback) {

        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x2a0, (byte) 2, (byte) 0));
    }

    /**
     * Sends the rotation under 0x63 and mirrors it on success.
     */
    @Override
    public void setRotation(final int rotation, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {

                if (packet.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setRotation(rotation);
                    } catch (Exception e) {
                        Logger.d("setRotation error" + e);
                    }


                }

                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x63, (byte) 2, (byte) 1), rotation);
    }

    /**
     * Sends JSON bytes with first header byte 1 and value 0x24, one below queryRouterToken's 37;
     * nothing is cached.
     */
    @Override
    public void setRouterToken(byte[] jsonData, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 1, (short) 0x24, (byte) 1, (byte) 1), jsonData);
    }

    /**
     * Shares value 0x4d and the bit rules with setNdiEnable: bit 0 NDI, bit 1 RTSP, so passing 2
     * turns RTSP on and NDI off.
     */
    @Override
    public void setRtspEnable(final int enable, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {

                if (packet.isSuccess()) {
                    try {
                        boolean ndiEnable = (enable & 0x01) == 0x01;
                        boolean rtspEnable = (((enable >> 0x01) & 0x01)) == 0x01;
                        CameraStatusManager.obtain().getNdiBean().setEnable(ndiEnable);
                        CameraStatusManager.obtain().getNdiBean().setRtspEnable(rtspEnable);

                    } catch (Exception e) {

                        Logger.d("setRtspEnable error" + e);
                    }
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 2, (short) 0x4d, (byte) 2, (byte) 1), enable);
    }

    /**
     * Sends mode then parameter under 0x24 with first header byte 2 and mirrors both onto the slow
     * motion bean on success.
     */
    @Override
    public void setSlowMotionParams(final int mode, final int param, final IDefaultCommandContract callback) {

        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        SlowMotionBean slowMotionBean = CameraStatusManager.obtain().getSlowMotionBean();
                        if (slowMotionBean == null) {
                            slowMotionBean = new SlowMotionBean();
                        }
                        slowMotionBean.setMode(mode);
                        slowMotionBean.setParam(param);
                    } catch (Exception e) {
                        Logger.d("setSlowMotionParams error" + e);
                    }
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 2, (short) 0x24, (byte) 2, (byte) 1), mode, param);


    }

    /*
     * 指令
     */
    @Override
    public void setTimerSleepConfig(int type, int eventType, int soleep, int wakeup,
                                    int cameraId, int[] dayInWeeks,
                                    IDefaultCommandContract defaultCommandContract) {
        // The six values go out in the order given, with the weekday array last; nothing is
        // cached, so queryTimerSleepConfig must run to read the schedule back.
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                packet.isSuccess();
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x289, (byte) 2, (byte) 1), type, eventType, soleep, wakeup, cameraId, dayInWeeks);
    }


    @Override
    public void setTimerWakeUpConfig(int type, int eventType, int soleep, int wakeup,
                                     int cameraId, int[] dayInWeeks,
                                     IDefaultCommandContract defaultCommandContract) {
        // Same argument order as setTimerSleepConfig under 0x28b; queryTimerWakeUpConfig reads the
        // result under 650.
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                packet.isSuccess();
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x28b, (byte) 2, (byte) 1),
                type, eventType, soleep, wakeup, cameraId, dayInWeeks);
    }


    @Override
    public void setUsbEthernetConfig(byte[] staMac, byte WifiStatue,
                                     byte[] staSSID,
                                     byte[] apSSID, byte[] apIp,
                                     IDefaultCommandContract commandContract) {

        // The payload order is STA MAC, Wi-Fi status byte, STA SSID, AP SSID, AP IP;
        // getUsbEthernetConfig reads the config back under 0xC6.
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(commandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 0xc5, (byte) 0x12, (byte) 1),
                staMac, WifiStatue, staSSID, apSSID, apIp);
    }

    /**
     * Sends the mode and caches it with the current time in milliseconds on success.
     */
    @Override
    public void setUsbWorkMode(int workMode, IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    CameraStatusManager.obtain().getSystemPushStatus().setUsbSettingMode(workMode, System.currentTimeMillis());
                }
                callbackSendState(commandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x182, (byte) 2, (byte) 1), workMode);
    }

    /**
     * Sends the level under 0x32 and mirrors it on success.
     */
    @Override
    public void setVideoBitRateLevel(int mainVideoBitRateLevel, IDefaultCommandContract defaultCommandContract) {
        UnitTest.logTemp(UnitTest.DEVICE_TAG, "设置主视频码流 0x032    参数 =" + mainVideoBitRateLevel);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setMainVideoBitRateLevel(mainVideoBitRateLevel);
                    } catch (Exception error) {
                        Logger.d("setVideoBitRateLevel error" + error);
                    }
                }
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x32, (byte) 2, (byte) 1), mainVideoBitRateLevel);
    }

    /**
     * Sends the format under 0x2f and mirrors it on success.
     */
    @Override
    public void setVideoEnCodeType(int videoEncode, IDefaultCommandContract defaultCommandContract) {
        UnitTest.logTemp(UnitTest.DEVICE_TAG, "CMD =0x02f设置编码器   参数 =" + videoEncode);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setMainVideoEncoderFormat(videoEncode);
                    } catch (Exception error) {
                        Logger.d("setVideoEnCodeType error" + error);
                    }
                }
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x2f, (byte) 2, (byte) 1), videoEncode);
    }

    /**
     * Sends the split space under 0x29 and mirrors it on success.
     */
    @Override
    public void setVideoSplitSpace(int mainVideoSplitSpace, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setMainVideoSplitSpace(mainVideoSplitSpace);
                    } catch (Exception error) {
                        Logger.d("setVideoSplitSpace error" + error);
                    }
                }
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x29, (byte) 2, (byte) 1), mainVideoSplitSpace);

    }

    /**
     * Sends the split time under 0x2c and mirrors it on success.
     */
    @Override
    public void setVideoSplitTime(int mainVideoSplitTime, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setMainVideoSplitTime(mainVideoSplitTime);
                    } catch (Exception error) {
                        Logger.d("setVideoSplitTime error" + error);
                    }
                }
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x2c, (byte) 2, (byte) 1), mainVideoSplitTime);

    }

    /**
     * Sends the mute byte under 0x228 and mirrors it into the voice source bean on success.
     */
    @Override
    public void setVoiceMuteState(byte muteState, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    CameraStatusManager.obtain().getVoiceSourceBean().setMuteState(muteState);
                }
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x228, (byte) 2, (byte) 1), muteState);
    }

    /**
     * Sends the state as an int and caches on only for 1.
     */
    @Override
    public void setWatermark(int watermarkState, IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    CameraStatusManager.obtain().setWatermarkState(watermarkState == 1);
                }
                callbackSendState(commandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x6e, (byte) 2, (byte) 1), watermarkState);
    }

    /**
     * Sends light mode then parameter and mirrors both into the IQ status on success.
     */
    @Override
    public void setWhiteBalance(int lightMode, int param, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();
                    iqStatus.setLightModeValue(lightMode);
                    iqStatus.setWhiteBalanceParam(param);
                }
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x82, (byte) 2, (byte) 1), lightMode, param);
    }

    /**
     * Sends one byte over Bluetooth with header value 0x41; getWiFiModeByBluetooth reads the mode
     * back under 0x42.
     */
    @Override
    public void setWiFiModeByBluetooth(byte CMD, IDefaultCommandContract defaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createHeadPacket((byte) 1, (byte) 1, (byte) 13, (short) 0x41, (byte) 0x12), CMD);
    }

    /**
     * The payload order is mode MAC, command byte, SSID, password, auth password; it goes over the
     * Wi-Fi path, not Bluetooth.
     */
    @Override
    public void setWiFiStaConfig(byte[] modeMac, byte CMD, byte[] wifiSSID,
                                 byte[] wifiPwd,
                                 byte[] authPassword,
                                 IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(commandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 0x5c, (byte) 0x12, (byte) 1),
                modeMac, CMD, wifiSSID, wifiPwd, authPassword);
    }

    /**
     * Sends the sleep type over the Wi-Fi path under 0x283; sleepCameraByBlue sends the same value
     * over Bluetooth.
     */
    @Override
    public void sleepCamera(int type, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x283, (byte) 2, (byte) 1), type);
    }

    /**
     * Same value 0x283 as sleepCamera but built with createHeadPacket and sent through the
     * Bluetooth helper.
     */
    @Override
    public void sleepCameraByBlue(int sleepMode, IDefaultCommandContract defaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createHeadPacket((byte) 1, (byte) 1, (byte) 2, (short) 0x283, (byte) 0x2), sleepMode);
    }

    /**
     * Restarts STA through Bluetooth with value 0x54, the same value restartStaWiFi sends over the
     * Wi-Fi path.
     */
    @Override
    public void staRestart(IDefaultCommandContract defaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createHeadPacket((byte) 0, (byte) 1, (byte) 13, (short) 0x54, (byte) 0x12));
    }

    /**
     * Sends type then sub type under value 4; no capture state is cached.
     */
    @Override
    public void startOrStopCapture(int type, int subType, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 4, (byte) 2, (byte) 1), type, subType);
    }

    /**
     * Sends type then sub type under value 5; no recording state is cached.
     */
    @Override
    public void startOrStopRecordVideo(int type, int subType, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 5, (byte) 2, (byte) 1), type, subType);
    }

    /**
     * Sends hours, minutes and seconds as three ints under 0x282; queryDeviceTime reads the clock
     * under 641.
     */
    @Override
    public void syncTime2Camera(int hours, int minutes, int seconds, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x282, (byte) 2, (byte) 1), hours, minutes, seconds);
    }

    /**
     * Sends task bytes under 0x301 as the single item of an explicit argument array.
     */
    @Override
    public void uploadTask(byte[] tasksData, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                UnitTest.logTemp(UnitTest.MULTI_TAG, " upload 上传任务 = " + packet.isSuccess());
                if (packet.isSuccess()) {
                    callbackSendState(defaultCommandContract, packet.isSuccess());
                }
            }

            @Override
            public void sendOutTime() {
                // On timeout the contract hears false and the value 153 is posted on the upload
                // event channel so other listeners learn of it as well.
                UnitTest.logTemp(UnitTest.MULTI_TAG, " 上传任务失败 outTime\n" + Arrays.toString(tasksData));
                callbackSendState(defaultCommandContract, false);
                LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_UPLOAD_0x304", Integer.class)
                        .post(153);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x301, (byte) 2, (byte) 1), new Object[]{tasksData});

    }

    /**
     * Starts USB Ethernet with a bare header under 0xc3; only pass or fail is reported.
     */
    @Override
    public void usbEthernetStart(IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 0xc3, (byte) 0x12, (byte) 0));
    }

    /**
     * Stops USB Ethernet with a bare header under 0xc4; only pass or fail is reported.
     */
    @Override
    public void usbEthernetStop(IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 0xc4, (byte) 0x12, (byte) 0));
    }

    /**
     * Uses the same 0x0E and 0x13 header bytes as the Bluetooth status queries, with value 0x7 and
     * no payload.
     */
    @Override
    public void wakeUpCameraByBlue(IDefaultCommandContract defaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createHeadPacket((byte) 0, (byte) 1, (byte) 0xe, (short) 0x7, (byte) 0x13));
    }

    /**
     * Starts STA Wi-Fi with a bare header under 0x52; only pass or fail is reported.
     */
    @Override
    public void wifiStaStart(IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 0x52, (byte) 0x12, (byte) 0));
    }

    /**
     * Stops STA Wi-Fi with a bare header under 0x53; only pass or fail is reported.
     */
    @Override
    public void wifiStaStop(IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 0x53, (byte) 0x12, (byte) 0));
    }
}
