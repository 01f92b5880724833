package com.pelbero.obsbot.smart.remocontract.sendcommand.cameracommand;

import logging.Logger;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BlueSendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.entity.camera.AfParam;
import com.pelbero.obsbot.smart.remocontract.entity.camera.IqStatus;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.BaseCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;

import app.util2.ByteUtils;

/**
 * Each setter sends one command and waits for its reply. Only a successful reply mirrors the new
 * value into CameraStatusManager. Every path ends in callbackSendState: the reply's success flag,
 * or false on timeout. The cache is never updated before the device confirms.
 */
public class CameraSendCommandContractImpl extends BaseCommandContract implements ICameraSendCommandContract {
    @Override
    public void setCameraVideoMuxerType(int videoMuxerType, IDefaultCommandContract iDefaultCommandContract) {
        // Of the createSyncHeadPacket arguments, only the short differs between setters here (52
        // in this one). It selects the command, so two setters with the same value address the
        // same setting.
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // The catch keeps a throwing status setter from skipping callbackSendState
                    // below, so the caller is always told the device's result. Setters without
                    // this try block give no such guarantee if the cached update throws.
                    try {
                        CameraStatusManager.obtain().setVideoMuxerType(videoMuxerType);
                    } catch (Exception e) {
                        Logger.d("setCameraVideoMuxerType error" + e);
                    }
                }
                // Runs after the cache update, so a listener that reads CameraStatusManager inside
                // its callback already sees the new value. Reached on both success and failure.
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                // A timeout counts as failure, and the cached value is left untouched, so cache
                // and device may differ if the command did land.
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 52, (byte) 2, (byte) 1), videoMuxerType);
    }

    @Override
    public void setCameraWorkMode(int workMode, int subWorkMode, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // The switch time is stored with the main mode. subWorkMode goes to the device
                    // but is not cached.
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

    @Override
    public void setCameraWrdMode(int wdrMode, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // The cached field keeps its own name; the value stored is wdrMode exactly as
                    // sent.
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

    @Override
    public void setCaptureQuality(int imageQuality, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        // The same guard as the muxer type: a failing cache update is logged and
                        // the callback still runs.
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

    @Override
    public void setCountryByBluetooth(byte[] country, IDefaultCommandContract iDefaultCommandContract) {
        // This is the only setter that goes through BlueSendPacketHelper with createHeadPacket. No
        // camera status is cached, and the reply payload is only logged as hex.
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

    @Override
    public void setCurrentAfMode(int afMode, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // Stores the mode in the AfParam held by IqStatus. Unlike setFaceFocusEnable,
                    // neither object is checked for null first.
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

    @Override
    public void setCurrentAudioInputSource(byte audioInputSource, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()){
                    // The new source is re-read from the device instead of caching
                    // audioInputSource here. The query gets a null listener, so its outcome does
                    // not reach this caller.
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
     * Brightness, contrast, hue, saturation and sharpness pass an extra true to
     * sendPacketWithResponse, which the other setters here do not. Keep it when adding another
     * image-tuning setter of this group.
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

    @Override
    public void setDefaultVoiceSource(byte audioSrc, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // Same re-read as after setting the current source. The default type is cached
                    // locally as well, while the current source comes back from the query.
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

    @Override
    public void setFaceAeEnable(int faceAeEnable, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // Only 1 caches as enabled; 0 and any other value cache as disabled. The raw
                    // int is what the device receives.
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

    @Override
    public void setFaceFocusEnable(int faceFocusEnable, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if(defaultPacket.isSuccess()){

                    // Unlike the other IqStatus setters, this one tolerates a missing IqStatus or
                    // AfParam. If either is null, nothing is cached but success is still reported.
                    IqStatus iqStatus=CameraStatusManager.obtain().getIqStatus();
                    if(iqStatus!=null){
                        AfParam afParam=iqStatus.getAfParam();
                        if(afParam!=null){
                            // The face-focus switch is cached as the AFC track mode value,
                            // unchanged from the int that was sent.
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

    @Override
    public void setHdmiOutPutContentType(int hdmiOutputContentType, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // The HDMI output content is cached only after the device accepts it, under
                    // the same command value that setHdmiParams uses.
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

    @Override
    public void setHdmiParams(byte[] hdmiParams, IDefaultCommandContract iDefaultCommandContract) {
        // This sends the same command value as setHdmiOutPutContentType (108) with raw bytes. On
        // success it leaves getHdmiStatus() untouched, so the cached output content stays as it
        // was.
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

    @Override
    public void setIqAeLockState(int aeLock, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // Same mapping as face AE: only 1 means locked in the cache, while the raw
                    // value is sent unchanged.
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

    @Override
    public void setIsoLimit(int isoMin, int isoMax, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    // Both thresholds are cached exactly as sent, with no ordering check between
                    // isoMin and isoMax. A call with isoMin 800 and isoMax 100 caches those two
                    // numbers as given.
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

    @Override
    public void setIspDebugState(int debugType, int debugState, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    //---------------0x0:AF--------0x1:AE-------0x2:AWB
                    if (debugType == 1) {
                        // Only debugState 1 enables the log flag; any other value disables it.
                        CameraStatusManager.obtain().getIspDebug().setAeLogEnable(debugState == 1);
                    } else if (debugType == 0) {
                        CameraStatusManager.obtain().getIspDebug().setAfLogEnable(debugState == 1);
                    } else if (debugType == 2) {
                        CameraStatusManager.obtain().getIspDebug().setAwbLogEnable(debugState == 1);
                    }
                }
                // Reached for every debugType. A type outside 0..2 changes no cached log flag but
                // still reports the device's result.
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }
            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 245, (byte) 2, (byte) 1), debugType, debugState);

    }

    @Override
    public void setKcpLiveRes(final int liveViewRes, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        // The guard follows the same rule: a failing cache update is logged and
                        // the caller still gets the device's result.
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

}
