/*
 * Overrides the base player's deal* hooks to tie its native networking, audio and AI-tracking
 * output to the app. Sockets are bound to the Wi-Fi network that answers a ping to the configured
 * device host, and the host name the player reports is matched against the saved device name.
 * Decoded PCM chunks go either to a notify listener or to the AudioTrack and the level meter. AI
 * data is written into the shared objects held by AiStatusManager, and then reused event objects
 * are posted through EventBusHelper, so subscribers read the current state rather than a per-event
 * payload.
 */
package com.pelbero.obsbot.start;

import android.content.Context;
import android.media.AudioTrack;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.pelbero.media.remomediaplayer.RemoMediaPlayer;
import com.pelbero.obsbot.smart.remocontract.RemoProtocol;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiBoxPush;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiPushViewInfo;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiTrackTargetInfo;
import com.pelbero.obsbot.smart.remocontract.events.NotifyPushTargetInEvent;
import com.pelbero.obsbot.smart.remocontract.events.NotifyPushViewInfoEvent;
import com.pelbero.obsbot.smart.remocontract.events.SelectOrCancelPeopleEvent;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.start.entity.PcmVoiceLevel;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import app.config.PreferenceStore;
import app.util2.AppConfig2;
import app.util2.ByteUtils;
import app.util2.NetworkUtils2;
import app.util2.AppContext;
import bus.EventBusHelper;
import logging.Logger;

public class Tail2MediaPlayer extends RemoMediaPlayer {
    /**
     * One instance is refilled and reposted for every chunk, so a subscriber that keeps it sees
     * later values overwrite earlier ones.
     */
    private final PcmVoiceLevel mPcmVoiceLevel = new PcmVoiceLevel();
    /**
     * Static, so it is shared by every player instance; its firstSelect flag is overwritten right
     * before each post.
     */
    private static final SelectOrCancelPeopleEvent M_SELECT_OR_CANCEL_PEOPLE_EVENT = new SelectOrCancelPeopleEvent();
    private final NotifyPushTargetInEvent notifyPushTargetInEvent = new NotifyPushTargetInEvent();
    /**
     * Two-slot output array that ByteUtils.computeLevels fills for each chunk; it is reused, not
     * reallocated.
     */
    public int[] pcmVoiceData = new int[2];
    private WifiManager wifiManager;
    /**
     * Scratch copy of the current PCM chunk, reallocated only when the chunk length changes.
     */
    private byte[] handleAudioData;

    /**
     * Reused to build the "type_vid" cache key for each view without allocating a new builder.
     */
    private StringBuilder keyStringBuilder;
    /**
     * Caches ViewInfo objects by "type_vid" key across frames so repeated views reuse one object;
     * created lazily and emptied entirely once it holds 15 entries.
     */
    private ConcurrentHashMap<String, AiPushViewInfo.ViewInfo> aiPushViewInfoHashMap;
    private final NotifyPushViewInfoEvent notifyPushViewInfoEvent = new NotifyPushViewInfoEvent();

    @Override
    public int dealBoundNetwork(int socketId) {
        Logger.info("Tail2MediaPlayer   dealBoundNetwork   = ");
        // WifiManager is looked up once, on the first call, and cached.
        if (null == wifiManager) {
            wifiManager = (WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (!wifiManager.isWifiEnabled()) {
            return 0;
        }
        int dwStatus = 0;
        Logger.debug("boundNetwork start ================");
        Network deviceNetwork = NetworkUtils2.pingDeviceNetwork(AppConfig2.host, AppContext.getContext(), 500);
        if (deviceNetwork != null) {
            try {
                FileDescriptor fileDescriptor = new FileDescriptor();
                // Network.bindSocket needs a FileDescriptor but the player only has an int, so the
                // int is written into FileDescriptor's private "descriptor" field by reflection;
                // any exception is logged and the result stays 0.
                Field descriptor = FileDescriptor.class.getDeclaredField("descriptor");
                descriptor.setAccessible(true);
                descriptor.set(fileDescriptor, socketId);
                deviceNetwork.bindSocket(fileDescriptor);
                dwStatus = 1;
            } catch (Exception e) {
                Logger.debug("bind socket error = " + e);
            }
        }
        return dwStatus;
    }

    @Override
    public int dealCheckDeviceHost() {
        String hostName = getMediaPlayerAttrString(REMO_MEDIA_PLAYER_ATTR_STRING_HOST_NAME);
        Logger.debug("dealCheckDeviceHost hostName =" + hostName);
        Logger.debug("dealCheckDeviceHost originDeviceName =" + AppConfig2.originDeviceName);
        // An empty in-memory name, or one not starting with "Tail", is replaced by the persisted
        // one, which may itself be null and skip the checks below.
        if (TextUtils.isEmpty(AppConfig2.originDeviceName) || !AppConfig2.originDeviceName.startsWith("Tail")) {
            AppConfig2.originDeviceName = PreferenceStore.getInstance().getString("Save_Origin_Device_name");
        }
        if (AppConfig2.originDeviceName != null) {
            boolean replaceAirUnderline = AppConfig2.originDeviceName.startsWith("Tail Air_");
            if (Objects.equals(AppConfig2.originDeviceName, hostName)) {
                return 1;
            }
            // Names with neither Air prefix get no second comparison.
            if (!replaceAirUnderline && !AppConfig2.originDeviceName.startsWith("Tail_Air_")) {
                return 0;
            }
            String name = replaceAirUnderline ? AppConfig2.originDeviceName.replace("Tail Air_", "") :
                    AppConfig2.originDeviceName.replace("Tail_Air_", "");
            // Swaps the prefix spelling and keeps the result in AppConfig2 even if it then fails
            // to match; e.g. saved "Tail Air_X", host "Tail_Air_X": name "X", origin becomes
            // "Tail_Air_X", equal, so 1.
            AppConfig2.originDeviceName = replaceAirUnderline ? "Tail_Air_" + name : "Tail Air_" + name;
            if (Objects.equals(AppConfig2.originDeviceName, hostName)) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void dealWritePCM(int dataLen, int odd) {
        if (audioBuffer == null) {
            Logger.debug("dealWritePCM null audioBuffer");
            return;
        }
        // Limit is set before position so get reads exactly bytes 0..dataLen-1; a dataLen above
        // the buffer capacity makes limit throw.
        audioBuffer.limit(dataLen);
        audioBuffer.position(0);
        if (null == handleAudioData) {
            handleAudioData = new byte[dataLen];
        } else {
            if (handleAudioData.length != dataLen) {
                handleAudioData = new byte[dataLen];
            }
        }
        audioBuffer.get(handleAudioData, 0, dataLen);
        // Chunks flagged 1 skip playback and level metering entirely.
        if (1 == odd) {
            if (iDeviceAudioNotify != null) {
                iDeviceAudioNotify.notifyAudioData(handleAudioData, liveAudioSampleRate, 2);
            }
            return;
        }
        if (!AppConfig2.phoneMute) {
            // Writes only while the track is playing; WRITE_NON_BLOCKING returns at once even if
            // the track cannot take the whole chunk.
            if (null != mAudioTrack && AudioTrack.PLAYSTATE_PLAYING == mAudioTrack.getPlayState()) {
                mAudioTrack.write(handleAudioData, 0, dataLen, AudioTrack.WRITE_NON_BLOCKING);
            }
        }
        // compute the voice level of this PCM chunk and publish it
        ByteUtils.computeLevels(handleAudioData, pcmVoiceData);
        mPcmVoiceLevel.setPcmLevel(pcmVoiceData);
        EventBusHelper.post(mPcmVoiceLevel);
    }


    @Override
    public void release() {
        super.release();
    }

    @Override
    public void dealNotifyAiTarget(int id, int alive, int real, int stType, int cstType, float xMin, float yMin, float xMax, float yMax,
                                   float distance, int extra) {
        AiTrackTargetInfo aiTrackTargetInfo = AiStatusManager.obtain().getAiTrackTargetInfo();
        AiTrackTargetInfo.TargetInfo targetInfo = aiTrackTargetInfo.getTargetInfo();
        targetInfo.setId(id);
        targetInfo.setAlive(alive == 1);
        targetInfo.setReal(real == 1);
        targetInfo.setStType(stType);
        targetInfo.setCstType(cstType);
        targetInfo.setXmin(xMin);
        targetInfo.setYmin(yMin);
        targetInfo.setXmax(xMax);
        targetInfo.setYmax(yMax);
        targetInfo.setDistance(distance);
        // The count checked here is the one set by dealnotifyZoomBox, so the event fires only
        // after a frame that reported a target view.
        if (aiTrackTargetInfo.getNumber() > 0) {
            EventBusHelper.post(notifyPushTargetInEvent);
        }
    }

    @Override

    public void dealnotifyZoomBox(byte[] dataBuffer, int len) {

        RemoProtocol.Remo_Protocol_TargetViewBox_t protocolBase;
        try {
            protocolBase = RemoProtocol.Remo_Protocol_TargetViewBox_t.parseFrom(dataBuffer);

            //ai 推流数据解析
            int vid = protocolBase.getVid();
            float xMin = protocolBase.getXmin();
            float yMin = protocolBase.getYmin();
            float xMax = protocolBase.getXmax();
            float yMax = protocolBase.getYmax();
            float xMinTarget = protocolBase.getXminTarget();
            float yMinTarget = protocolBase.getYminTarget();
            float xMaxTarget = protocolBase.getXmaxTarget();
            float yMaxTarget = protocolBase.getYmaxTarget();
            // The protocol's zoom flag is copied to aiBoxPush unchanged.
            final boolean autoPilotNoTarget = protocolBase.getBZooming();
            final AiBoxPush aiBoxPush = AiStatusManager.obtain().getAiBoxPush();
            aiBoxPush.setVid(vid);
            aiBoxPush.setxMin(xMin);
            aiBoxPush.setyMin(yMin);
            aiBoxPush.setxMax(xMax);
            aiBoxPush.setyMax(yMax);
            aiBoxPush.setxMinTarget(xMinTarget);
            aiBoxPush.setyMinTarget(yMinTarget);
            aiBoxPush.setxMaxTarget(xMaxTarget);
            aiBoxPush.setyMaxTarget(yMaxTarget);
            aiBoxPush.setBZooming(autoPilotNoTarget);
            EventBusHelper.post(aiBoxPush);

            AiTrackTargetInfo aiTrackTargetInfo = AiStatusManager.obtain().getAiTrackTargetInfo();

            //发送ai目标编辑推送
            //以下是判断ai 自动跟踪状态，并根据状态发送携带信息的数据
            int bTargetView = protocolBase.getBTargetView();
            int viewCount = protocolBase.getViewCount11();
            List<RemoProtocol.Remo_Protocol_AiTargetView_t> viewListList = protocolBase.getView12List();

            AiPushViewInfo aiPushViewInfo;
            //通过判断是否有目标，获取到不同的数据
            if (bTargetView > 0) {
                // A positive bTargetView selects the target view info object; zero or less selects
                // the separate no-target object, so each keeps its own view list.
                aiPushViewInfo = AiStatusManager.obtain().getAiPushViewInfo();

            } else {
                aiPushViewInfo = AiStatusManager.obtain().getNoneTargetViewInfo();
            }
            aiPushViewInfo.setNumber(viewCount);

            // Compares the previous frame's count with the new flag: 0 to target posts firstSelect
            // true, target to none posts false; this must run before the count is updated below or
            // no change would be seen.
            if (aiTrackTargetInfo.getNumber() == 0 && bTargetView > 0) {
                M_SELECT_OR_CANCEL_PEOPLE_EVENT.setFirstSelect(true);
                EventBusHelper.post(M_SELECT_OR_CANCEL_PEOPLE_EVENT);

            } else if (aiTrackTargetInfo.getNumber() > 0 && bTargetView <= 0) {
                M_SELECT_OR_CANCEL_PEOPLE_EVENT.setFirstSelect(false);
                EventBusHelper.post(M_SELECT_OR_CANCEL_PEOPLE_EVENT);
            }

            if (bTargetView > 0) {
                aiTrackTargetInfo.getTargetInfo().setTrackNum(targetValidNumber);
                aiTrackTargetInfo.setNumber(targetValidNumber);
            } else {
                aiTrackTargetInfo.getTargetInfo().setTrackNum(targetNumberNone);
                aiTrackTargetInfo.setNumber(targetNumberNone);
            }

            List<AiPushViewInfo.ViewInfo> pushViewInfoList = aiPushViewInfo.getViewList();
            // The list is rebuilt each frame, but its entries may be cached objects that later
            // frames mutate in place.
            pushViewInfoList.clear();

            AiPushViewInfo.ViewInfo targetPushViewInfo = null;

            if (keyStringBuilder == null) {
                keyStringBuilder = new StringBuilder();
            }
            if (aiPushViewInfoHashMap == null) {
                aiPushViewInfoHashMap = new ConcurrentHashMap<>();
            }
            // viewCount bounds the loop, so the parsed view list must hold at least that many
            // entries or get throws.
            for (int i = 0; i < viewCount; i++) {
                RemoProtocol.Remo_Protocol_AiTargetView_t viewListBean = viewListList.get(i);
                //如果 key 一致直接拿，避免用太多的数据。
                int capacity = keyStringBuilder.capacity();
                // An end beyond the current length is clamped, so this empties the builder
                // whatever its content.
                keyStringBuilder.delete(0, capacity);
                keyStringBuilder.append(viewListBean.getType()).append("_").append(viewListBean.getVid());
                AiPushViewInfo.ViewInfo viewInfo = aiPushViewInfoHashMap.get(keyStringBuilder.toString());
                boolean has = true;
                if (viewInfo == null) {
                    has = false;
                    viewInfo = new AiPushViewInfo.ViewInfo();
                    //缓存达到15个时全部清除
                    if (aiPushViewInfoHashMap.size() >= 15) {
                        aiPushViewInfoHashMap.clear();
                    }
                }
                viewInfo.setType(viewListBean.getType());
                viewInfo.setBindVid(viewListBean.getBindVid());
                viewInfo.setVid(viewListBean.getVid());
                viewInfo.setXmin(viewListBean.getXmin());
                viewInfo.setYmin(viewListBean.getYmin());
                viewInfo.setXmax(viewListBean.getXmax());
                viewInfo.setYmax(viewListBean.getYmax());
                viewInfo.setbBoxXMin(viewListBean.getBboxXmin());
                viewInfo.setbBoxYMin(viewListBean.getBboxYmin());
                viewInfo.setbBoxXMax(viewListBean.getBboxXmax());
                viewInfo.setbBoxyMax(viewListBean.getBboxYmax());
                pushViewInfoList.add(viewInfo);
                if (!has) {
                    aiPushViewInfoHashMap.putIfAbsent(keyStringBuilder.toString(), viewInfo);
                }

                // If several views have type 5, the last one in the frame is kept.
                if (viewInfo.getType() == 5) {
                    targetPushViewInfo = viewInfo;
                }
            }

            if (targetPushViewInfo != null) {
                // A bindVid of 0 gives the type-5 view the full normalized frame, 0 to 1 on both
                // axes.
                if (targetPushViewInfo.getBindVid() == 0) {
                    //使用全屏
                    targetPushViewInfo.setXmin(0);
                    targetPushViewInfo.setYmin(0);
                    targetPushViewInfo.setXmax(1);
                    targetPushViewInfo.setYmax(1);
                } else {
                    boolean bBoxConvertFail = true;
                    // No break here, so the last view whose vid equals bindVid supplies the
                    // bounds, and the type-5 view itself can match.
                    for (AiPushViewInfo.ViewInfo pushViewInfo : pushViewInfoList) {
                        if (pushViewInfo.getVid() == targetPushViewInfo.getBindVid()) {
                            targetPushViewInfo.setXmin(pushViewInfo.getXmin());
                            targetPushViewInfo.setYmin(pushViewInfo.getYmin());
                            targetPushViewInfo.setXmax(pushViewInfo.getXmax());
                            targetPushViewInfo.setYmax(pushViewInfo.getYmax());
                            bBoxConvertFail = false;
                        }
                    }
                    //兜底：使用第一个类型不为5的目标
                    if (bBoxConvertFail) {
                        // Fallback when no vid matched: copy bounds from the first view whose type
                        // is not 5; if none exists the view keeps its reported bounds.
                        for (AiPushViewInfo.ViewInfo pushViewInfo : pushViewInfoList) {
                            if (pushViewInfo.getType() != 5) {
                                targetPushViewInfo.setXmin(pushViewInfo.getXmin());
                                targetPushViewInfo.setYmin(pushViewInfo.getYmin());
                                targetPushViewInfo.setXmax(pushViewInfo.getXmax());
                                targetPushViewInfo.setYmax(pushViewInfo.getYmax());
                                break;
                            }
                        }
                    }
                }

            }
            // Posted for every parsed frame, including ones with no views, after all shared state
            // above is updated.
            EventBusHelper.post(notifyPushViewInfoEvent);

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }


    }
}
