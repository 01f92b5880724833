package com.pelbero.obsbot.smart.remocontract.sendcommand.cameracommand;

import logging.Logger;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BlueSendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BootUpWorkMode;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BurstParamBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.VoiceAgcAttrBean;
import com.pelbero.obsbot.smart.remocontract.entity.wifi.WiFiScanResult;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.BaseCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;

/**
 * Each command sends one packet and reports its outcome through callbackSendState. Cached state in
 * CameraStatusManager changes only when the reply is a success, and always before the listener is
 * told, so a listener can read the new value at once. A timeout reports false, the same as a
 * failed reply, so the two can't be told apart.
 */
public class CameraSendCommandContractImpl extends BaseCommandContract implements ICameraSendCommandContract {

    @Override
    public void queryWiFiScanStatusByBluetooth(short resultNum, IDefaultCommandContract iDefaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    // The reply is read from the start of the payload content. Two shorts are read
                    // in a fixed order, the result count and then the scan sequence, so reordering
                    // these reads swaps the fields.
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    short num = linkPayload.getShort();
                    short hasScanSSID = linkPayload.getShort();
                    WiFiScanResult wiFiScanResult = CameraStatusManager.obtain().getWiFiScanResult();
                    wiFiScanResult.setResultNum(num);
                    wiFiScanResult.setScanSeq(hasScanSSID);
                }
                // Called for both success and failure, after the cache update above.
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createHeadPacket((byte) 1, (byte) 1, (byte) 13, (short) 72, (byte) 18), resultNum);
    }

    @Override
    public void queryWrdMode(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    // The int is read from four bytes past the end of the header. Changing the
                    // header length shifts this offset with it.
                    linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                    int wrdMode = linkPayload.getInt();
                    // Cached only on success; a failed query leaves the old mode in place.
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

    @Override
    public void resetAllConnect(IDefaultCommandContract iDefaultCommandContract) {
        // No payload and no cached state; only the send result is reported.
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



    @Override
    public void scanWifiAsyncByBluetooth(IDefaultCommandContract iDefaultCommandContract) {
        // The payload is a fixed 38 bytes that this method never fills. The length itself is what
        // gets sent.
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
     * isSet only changes the last header byte, 2 for a set and 1 otherwise. The caller's IResponse
     * gets the raw packet and also has to handle timeouts itself.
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


    @Override
    public void setAeMode(int mode, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // The mode is cached only after the camera accepts it, so a rejected value
                    // never shows up locally.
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


    @Override
    public void setAgcBaseOpenState(byte open, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // attrBean can be null. In that case no local field is set and only the
                    // re-query below refreshes the state.
                    VoiceAgcAttrBean attrBean = CameraStatusManager.obtain().getVoiceSourceBean().getVoiceAgcAttrBean();
                    if (attrBean != null) {
                        attrBean.setEnable(open);
                    }
                    // Re-reads the audio input source so other fields the camera may have changed
                    // stay in sync. The null listener means that follow-up's result is never
                    // reported.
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

    @Override
    public void setAudioNsAtt(byte open, int valueDb, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // Nothing is cached directly for this setting. The local state is refreshed
                    // only through this re-query, and only on success.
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

    @Override
    public void setAutoSleepTime(int second, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // The value is stored as given, in seconds, as the auto-suspend time.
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

    @Override
    public void setAutoUpload(byte[] bytes, IResponse iResponse) {
        // There is no wrapper callback, so no state is cached. Success and timeout handling are
        // left to iResponse.
        SendPacketHelper.sendPacketWithResponse(iResponse, createSyncHeadPacket((byte) 2, (short) 771, (byte) 2, (byte) 1), bytes);
    }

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

    @Override
    public void setBootUpWorkMode(int valid, int mainWorkMode, int subWorkMode, int action, IDefaultCommandContract iDefaultCommandContract) {
        // The log line is written before sending, so it appears even when the command later fails.
        UnitTest.logTemp(UnitTest.MULTI_TAG, "开机录制方法调用 " + " valid= " + valid + " mainWorkMode= " + mainWorkMode + " subWorkMode= " + subWorkMode + " action= " + action);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    BootUpWorkMode workMode = CameraStatusManager.obtain().getBootUpWorkMode();
                    // Only a value of exactly 1 counts as valid. Any other number, including 2 or
                    // -1, is cached as false.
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

    @Override
    public void setBurstParams(int period, int countInPeriod, int totalCount, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // Exceptions while updating the cache are logged and swallowed. The listener
                    // still gets the packet's success result even when caching failed.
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

    @Override
    public void setCameraPreRecordTime(int time, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // A failure to cache the time is logged and ignored, and the listener is still
                    // told the command succeeded.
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

}
