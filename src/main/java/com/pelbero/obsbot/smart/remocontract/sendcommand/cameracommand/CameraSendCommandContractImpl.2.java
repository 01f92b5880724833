package com.pelbero.obsbot.smart.remocontract.sendcommand.cameracommand;

import logging.Logger;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BlueSendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BlueStatusBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.UsbEthernetBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.UsbEthernetStatus;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.BaseCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.WiFiConfig;

import app.util2.ByteUtils;

/**
 * Camera
 * Sends camera commands and reports each result to the caller's contract.
 */
public class CameraSendCommandContractImpl extends BaseCommandContract implements ICameraSendCommandContract {


    @Override
    public void getStaWiFiStatus(final IDefaultCommandContract iDefaultCommandContract) {
        // The reply is parsed by the station config bean itself. This method only decides what to
        // report.
        DefaultPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x0D, (short) 0x0051, (byte) 0x12, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().getStaConfigBean().parserData(defaultPacket);
                    } catch (Exception e) {
                        Logger.d("getStaWiFiStatus error =" + e);
                    }
                }
                // Success is reported from the packet flag even when parsing threw, so callers
                // must not take success to mean the cache was updated.
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                // A timeout always reports failure and leaves the cached state untouched. Every
                // method in this class handles timeouts the same way.
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    @Override
    public void getUsbEthernetConfig(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x0D, (short) 0x00C6, (byte) 0x12, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        // Reading starts at the content index, so the header bytes before it are
                        // skipped.
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());

                        // The read order must match the reply layout: 16 bytes of interface name,
                        // 1 protocol byte, then 4 bytes each of address, netmask and gateway, 29
                        // bytes in all. Reading one field out of order shifts every field after
                        // it.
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

    @Override
    public void getUsbEthernetStatus(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x0D, (short) 0x00C2, (byte) 0x12, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());

                        // This reply starts with one state byte and has no gateway: 1 + 16 + 1 + 4
                        // + 4 = 26 bytes.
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

    @Override
    public void getWatermark(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x006F, (byte) 0x02, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    int anInt = linkPayload.getInt();
                    // Only a value of exactly 1 counts as on; any other int turns the cached
                    // watermark off.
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

    @Override
    public void getWiFiConfigByBluetooth(final IDefaultCommandContract iDefaultCommandContract) {
        // This query goes over Bluetooth instead of the usual packet channel.
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    WiFiConfig wiFiConfig = CameraStatusManager.obtain().getWiFiConfig();
                    Logger.d("getWiFiConfigByBluetooth data=" + ByteUtils.toHexSpaced(defaultPacket.getLinkPayload().getPayloadData()));
                    // The shared WiFi config is parsed in place and then stored back.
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

    @Override
    public void getWiFiModeByBluetooth(final IDefaultCommandContract iDefaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // The first content byte is taken as the device WiFi mode. A null content array
                // reports failure whatever the packet's flag says.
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

    @Override
    public void modifyVolume(short volume, final IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if(defaultPacket.isSuccess()){
                    // After a successful volume change, the audio input source is queried again so
                    // the cached audio state is refreshed. The follow-up is started with a null
                    // contract.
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

    @Override
    public void openBuzzer(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x0D, (short) 0x01CA, (byte) 0x12, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // The cached buzzer state is set only on success. On failure or timeout it
                    // keeps its previous value.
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

    @Override
    public void queryActiveState(int ndiType, final IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    int anInt = linkPayload.getInt();
                    // As with the watermark, NDI is marked active only when the reply int is
                    // exactly 1.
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

    @Override
    public void queryAeMode(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x0090, (byte) 0x02, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                        // The AE mode arrives as a 4-byte int and is stored without any range
                        // check.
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

    @Override
    public void queryAfManualFocus(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x00d3, (byte) 0x02, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // The payload is logged before the success check, so failed replies are logged
                // too.
                Logger.d("gaga" + ByteUtils.toHexSpaced(defaultPacket.getLinkPayload().getPayloadData()));
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                        int mode = linkPayload.getInt();
                        // The manual focus reply is a single int, stored as the motor position.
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

    @Override
    public void queryAntiFlick(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x00a3, (byte) 0x02, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                        // The anti-flicker mode is a single int, stored as given.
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

    @Override
    public void queryAudioNsAtt(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x020B, (byte) 0x02, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // A successful reply is not parsed here. Instead the audio input source is
                    // queried again, with a null contract, to refresh the cached audio state.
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

    @Override
    public void queryAutoSleepTime(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x0286, (byte) 0x02, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    int anInt = linkPayload.getInt();
                    // The auto sleep time is stored exactly as received, with no unit conversion.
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

    @Override
    public void queryAutoUpload(byte[] content, final IResponse iResponse) {
        // Unlike the other methods, the caller's own response handler gets the raw reply, and no
        // cached state is changed here. Requests that carry extra payload arguments, like this
        // one, pass 0x01 as the last header byte; requests without a payload pass 0x00.
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x0302, (byte) 0x02, (byte) 0x01);
        SendPacketHelper.sendPacketWithResponse(iResponse, defaultPacket, content);
    }

    @Override
    public void queryAuxInputType(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket;
        defaultPacket = createSyncHeadPacket((byte) 0x02, (short) 0x0220, (byte) 0x02, (byte) 0x00);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    // The AUX input type is one byte, not an int like most replies here.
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

    @Override
    public void queryBlePrimaryStatus(final IDefaultCommandContract defaultCommandContract) {

        // The Bluetooth status query uses a different header from the other Bluetooth requests in
        // this class.
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {

                if (defaultPacket.isSuccess()) {
                    byte[] contentData = defaultPacket.getContentData();
                    // At least four content bytes are needed before the bits are read. A shorter
                    // or null reply leaves the cached bean unchanged, but the caller still gets
                    // the packet's success flag.
                    if (contentData != null && contentData.length >= 4) {

                        // The first content byte packs four links: bit 0 remote, bit 1 host, bits
                        // 2 to 4 app, bits 5 to 7 monitor. For 0x25 that gives remote 1, host 0,
                        // app 1 and monitor 1. The masks after each shift also drop the sign bits
                        // the byte gains when widened to int.
                        byte conn1 = contentData[0];
                        int remoteConn1 = (conn1 & 0x01);
                        int hostConn1 = (conn1 >> 1) & 0x01;
                        int appConn1 = (conn1 >> 2) & 0x07;
                        int monitorConn1 = (conn1 >> 5) & 0x07;

                        byte conn2 = contentData[1];
                        // The low nibble of the second byte is the master count and the high
                        // nibble the slave count, so 0x21 gives master 1 and slave 2.
                        int master = (conn2) & 0x0F;
                        int slave = (conn2 >> 4) & 0x0F;


                        // Only the low three bits of the third byte are kept.
                        int pcBle = contentData[2] & 0x07;

                        boolean isPairing = (conn2 & 0x01) == 0x01;
                        boolean isUpgrading = ((conn2 >> 1) & 0x01) == 0x01;
                        boolean isPopActive = ((conn2 >> 2) & 0x01) == 0x01;

                        BlueStatusBean blueStatusBean = CameraStatusManager.obtain().getmBlueStatusBean();
                        blueStatusBean.setRemote(remoteConn1);
                        blueStatusBean.setHost(hostConn1);
                        blueStatusBean.setApp(appConn1);
                        blueStatusBean.setMonitor(monitorConn1);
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

}
