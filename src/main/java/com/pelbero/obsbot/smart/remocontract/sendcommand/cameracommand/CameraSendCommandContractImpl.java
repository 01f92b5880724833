package com.pelbero.obsbot.smart.remocontract.sendcommand.cameracommand;

import logging.Logger;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BlueSendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.contract.SystemManagerError;
import com.pelbero.obsbot.smart.remocontract.entity.ApConfigNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.entity.ApNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.entity.StaNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StaNetworkConfig;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.BaseCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;

import java.nio.charset.StandardCharsets;

import app.util2.ByteUtils;
import app.util2.AppConfig2;

/**
 * Most commands here follow one pattern: build a header, send it through SendPacketHelper or
 * BlueSendPacketHelper with an optional payload, and report the reply to the listener. A timeout
 * is always reported as failure except in bingRouterIp. Some replies are parsed into
 * CameraStatusManager or AppConfig2 before the listener is called.
 */
public class CameraSendCommandContractImpl extends BaseCommandContract implements ICameraSendCommandContract {
    @Override
    public void sendCommonData(short cmdID, IDefaultCommandContract iDefaultCommandContract, byte[] data) {
        // Success or failure of the response is passed straight to the listener, and a timeout
        // counts as failure. The last header byte is 2 here, as in the requestAck overloads.
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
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

    @Override
    public void sendCommonData(short cmdID, int val, boolean requestAck, IResponse response) {
        // With requestAck the last header byte is 2; without it the byte is 1. The response is
        // passed to the helper in both cases, and the value goes out as an int payload.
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


    @Override
    public void sendCommonData(short cmdID, IResponse iResponse) {
        // A last header byte of 0 goes with requests that carry no payload, as in the other query
        // commands of this class.
        SendPacketHelper.sendPacketWithResponse(iResponse, createSyncHeadPacket(
                (byte) 2, cmdID, (byte) 2, (byte) 0));
    }

    @Override
    public void sendCommonData(short cmdID, byte[] inArr, boolean requestAck, IResponse response) {
        // Same rule as the int overload: the last header byte is 2 with requestAck and 1 without,
        // and the array is sent as given.
        if (requestAck) {
            SendPacketHelper.sendPacketWithResponse(response, createSyncHeadPacket(
                    (byte) 2, cmdID, (byte) 2, (byte) 2), inArr);
        } else {
            SendPacketHelper.sendPacketWithResponse(response, createSyncHeadPacket(
                    (byte) 2, cmdID, (byte) 2, (byte) 1), inArr);
        }


    }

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

    @Override
    public void addWiFiStationBssConfig(byte wifiType, byte staStatusItem, byte[] bssSsid, byte[] passWord, IDefaultCommandContract iDefaultCommandContract) {
        // The Wi-Fi station commands travel over Bluetooth with createHeadPacket. Add (86), delete
        // (87) and connect (88) share every header byte except the command id. Their payload is
        // the type byte, the status item byte, the SSID bytes and the password bytes, in that
        // order.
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

    @Override
    public void bingRouterIp(byte[] ip, short port, IDefaultCommandContract iDefaultCommandContract) {
        Logger.d("ConnectManager send bingRouterIp command = ");
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                Logger.d("ConnectManager bingRouterIp receive data = " + ByteUtils.toHexSpaced(defaultPacket.getLinkPayload().getPayloadData()));
                // When the header carries options, they alone decide the result, and isSuccess is
                // not consulted. An error in the options goes to registerRouterFailed and never to
                // callbackSendState. Without options, the packet's own success flag is used.
                if (defaultPacket.getHeadPacket().getOptions() != null) {
                    //注册失败
                    if (defaultPacket.getHeadPacket().checkExitError(defaultPacket.getHeadPacket().getOptions())) {
                        if (iDefaultCommandContract != null) {
                            iDefaultCommandContract.registerRouterFailed();
                        }
                    } else {
                        callbackSendState(iDefaultCommandContract, true);
                    }
                } else {
                    callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
                }
            }

            @Override
            public void sendOutTime() {
                // A timeout here reports commandOutTime rather than a plain false, so the listener
                // can tell a timeout from a registration failure. The null check is needed because
                // this path does not go through callbackSendState.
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

    @Override
    public void closeBuzzer(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // The cached buzzer flag is cleared only when the device confirms, and this
                // happens before the listener is told, so the listener already sees the new state.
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

    @Override
    public void controlLive(int option, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // An exception from setLiveEnable is only logged. The listener still receives
                    // the packet's success flag, so it can hear success while the stored live
                    // state is unchanged.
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


    @Override
    public void deleteStaWiFiBssConfigByBluetooth(byte wifiType, byte staStatusItem, byte[] bssSsid, byte[] passWord, IDefaultCommandContract iDefaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // The result comes only from the short status code at the start of the content,
                // not from isSuccess. The cursor is moved to the content start first so the code
                // is not read from the header.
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


    @Override
    public void getApConfigByBluetooth(IDefaultCommandContract iDefaultCommandContract) {

        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // The cached bean is reused if present, or created and stored if not. It is parsed
                // whatever the packet's success flag says, and only then does the listener hear
                // the result.
                ApConfigNotifyEventBean apConfigNotifyEventBean = CameraStatusManager.obtain().getApConfigNotifyEventBean();
                if (apConfigNotifyEventBean == null) {
                    apConfigNotifyEventBean = new ApConfigNotifyEventBean();

                }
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

    @Override
    public void getApStateByBluetooth(IDefaultCommandContract iDefaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {

                // The same reuse-or-create rule applies: the parsed state replaces what
                // CameraStatusManager holds before the listener is called.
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


    @Override
    public void getDeviceName(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // A parse error is logged and swallowed, and the listener is still told the
                    // packet's success flag, so the stored device name can be stale after a
                    // reported success.
                    try {
                        LinkPayload parsePacket = defaultPacket.getLinkPayload();
                        parsePacket.setIndex(defaultPacket.getPayloadContentIndex());

                        byte size = parsePacket.getByte();
                        parsePacket.getByte();

                        // The two getByte calls move the cursor two bytes past the content start,
                        // and the name then begins six bytes further on. With content at 10, the
                        // cursor ends at 12 and the name is read from 18 to 18 + size. The first
                        // byte read gives the name length in bytes.
                        byte[] data = parsePacket.getPayloadData(parsePacket.index + 6, parsePacket.index + 6 + size);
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

    @Override
    public void getLedState(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {

                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    // The cursor must be moved to the content start before the single state byte
                    // is read. Only the value 1 counts as on; every other value is stored as off.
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

    @Override
    public void getPowerOnOrOffState(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    // The power state is read as an int from the content start and stored only
                    // when the packet reports success.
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


    @Override
    public void getRemoteCustomKeyFunc(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    // The key function is read as an int from the content start and stored
                    // unchanged, only on success.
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


    @Override
    public void getStaStateByBluetooth(IDefaultCommandContract iDefaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {

                // The station state is parsed into the cached bean even when the packet reports
                // failure, and the bean is then stored again.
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


    @Override
    public void getStaWiFiConfig(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {

                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                        // The fields must be read in this exact order: a 16-byte interface name,
                        // one protocol byte, then 4 bytes each of address, netmask and gateway, 29
                        // bytes in all. Every read happens before the first setter, so a failure
                        // while reading leaves the stored config as it was.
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
                        // Each setter writes into the config object held by CameraStatusManager;
                        // no new object is created or stored back here.
                        StaNetworkConfig staNetworkConfig = CameraStatusManager.obtain().getStaNetworkConfig();
                        staNetworkConfig.setIfName(ifName);
                        staNetworkConfig.setIpProto(ipProto);
                        staNetworkConfig.setIpv4(ipv4);
                        staNetworkConfig.setNetmask(netmask);
                        staNetworkConfig.setGateway(gateway);
                        staNetworkConfig.setIp(
                                (ipv4[0] & 0xff) + "." + (ipv4[1] & 0xff) + "." + (ipv4[2] & 0xff) + "." + (ipv4[3] & 0xff));
                    } catch (Exception e) {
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


}
