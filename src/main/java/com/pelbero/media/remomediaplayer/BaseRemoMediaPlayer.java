/*
 * Routes native player event callbacks to listeners. printEventCallBack picks a dispatcher from
 * the event group code (2100, 2101 or 3101), and each dispatcher matches the eventId against fixed
 * codes, logs it, and forwards it through sendMessage, sendInfo or sendError. Those three pass the
 * four ints unchanged to the PlayerInterface held in playerInterface, which setPlayerInterface may
 * replace or clear at any time. sendMessage and sendError also post the eventId on the
 * LiveEventBus when the group is 3101, so KCP events reach bus subscribers even with no interface
 * set. Groups or event ids that no branch matches are dropped without logging.
 */
package com.pelbero.media.remomediaplayer;

import logging.Logger;

import eventbus.LiveEventBus;

/**
 * Base for players that receive native events; completVideo is public and non-final, so a subclass
 * can override it to react when codec-handler playback completes.
 */
public class BaseRemoMediaPlayer {


    /**
     * Tag for the Logger.error calls only; the debug lines use their own literal tag. It is an
     * instance field, not a constant, so each player carries its own copy.
     */
    String TAG = "======TEST======";

    /**
     * Receiver of forwarded events. When it is null, interface forwarding is skipped: sendInfo
     * logs that case, while sendMessage and sendError stay silent and still post group 3101 events
     * to the bus.
     */
    protected RemoMediaConstans.PlayerInterface playerInterface;


    /**
     * Read in this class only by the sendLiveEvent log line; it has no effect on routing here.
     */
    protected boolean isVideoBackPlay = false;

    public BaseRemoMediaPlayer() {

    }

    /**
     * No-op hook that dispatchCodecHandlerEvent calls for event 210104, after that event has
     * already been forwarded through sendMessage.
     */
    public void completVideo() {

    }

    /**
     * Three independent if-chains run in turn (message, info, error), so one eventId can match a
     * branch in each. For example, 210191 matches both the info chain and the error chain, and it
     * is delivered through sendInfo and then sendError. mediaType and mediaData are passed through
     * unread and appear in the logs as ext1 and ext2.
     */
    public void dispatchCodecHandlerEvent(int event, int eventId, int mediaType, int mediaData) {


        if (eventId == 210101) {
            Logger.debug("9999999999", "CodecHandler事件  缓冲开始  MESSAGE_CODEC_HANDLER_BUFFER_START  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendMessage(event, eventId, mediaType, mediaData);
        } else if (eventId == 210102) {
            Logger.debug("9999999999", "CodecHandler事件  缓冲结束  MESSAGE_CODEC_HANDLER_BUFFER_END  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendMessage(event, eventId, mediaType, mediaData);
        } else if (eventId == 210103) {
            Logger.debug("9999999999", "CodecHandler事件  缓冲百分比  MESSAGE_CODEC_HANDLER_BUFFER_PERCENT  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendMessage(event, eventId, mediaType, mediaData);
        } else if (eventId == 210104) {
            Logger.debug("9999999999", "CodecHandler事件  解码播放完成  MESSAGE_CODEC_HANDLER_COMPLETE  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendMessage(event, eventId, mediaType, mediaData);
            // Runs only after sendMessage, so listeners receive the completion message before any
            // override of the hook acts on it.
            completVideo();
        } else if (eventId == 210105) {
            // Forwarded without a log line, unlike the other message codes.
            sendMessage(event, eventId, mediaType, mediaData);
        }




        // Info chain; sendInfo never posts to the bus, so these codes reach only playerInterface.
        if (eventId == 210161) {
            Logger.debug("9999999999", "CodecHandler事件   INFO_CODEC_HANDLER_AUDIO_EXIT  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendInfo(event, eventId, mediaType, mediaData);
        } else if (eventId == 210191) {
            Logger.debug("9999999999", "CodecHandler事件   ERROR_CODEC_HANDLER_AUDIO_PLAYING  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendInfo(event, eventId, mediaType, mediaData);
        } else if (eventId == 210163) {
            Logger.debug("9999999999", "CodecHandler事件   ERROR_CODEC_HANDLER_AUDIO_PLAYING  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendInfo(event, eventId, mediaType, mediaData);
        }


        // Error chain, logged at error level under TAG. For group 2101, sendError reaches only
        // playerInterface, because the bus post needs group 3101.
        if (eventId == 210191) {
            Logger.error(TAG, "CodecHandler事件   ERROR_CODEC_HANDLER_AUDIO_PLAYING  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendError(event, eventId, mediaType, mediaData);
        } else if (eventId == 210192) {
            Logger.error(TAG, "CodecHandler事件   ERROR_CODEC_HANDLER_AUDIO_DECODE  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendError(event, eventId, mediaType, mediaData);
        } else if (eventId == 210193) {
            Logger.error(TAG, "CodecHandler事件   ERROR_CODEC_HANDLER_VIDEO_DECODE  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendError(event, eventId, mediaType, mediaData);
        } else if (eventId == 210194) {
            Logger.error(TAG, "CodecHandler事件   ERROR_CODEC_HANDLER_VIDEO_DECODE_FLUSH  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendError(event, eventId, mediaType, mediaData);
        } else if (eventId == 210195) {
            Logger.error(TAG, "CodecHandler事件   ERROR_CODEC_HANDLER_VIDEO_GET_INPUTBUFFER  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendError(event, eventId, mediaType, mediaData);
        } else if (eventId == 210196) {
            Logger.error(TAG, "CodecHandler事件   ERROR_CODEC_HANDLER_VIDEO_READ_FRAME  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendError(event, eventId, mediaType, mediaData);
        } else if (eventId == 210197) {
            Logger.error(TAG, "CodecHandler事件   ERROR_CODEC_HANDLER_RELEASE_OUTPUTBUFFER  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendError(event, eventId, mediaType, mediaData);
        }

    }

    /**
     * Handles group 3101, so every code it forwards, message or error, is also posted to the
     * LiveEventBus by sendMessage or sendError. Example: printEventCallBack(3101, 310102, 0, 0)
     * logs the disconnect line and calls playerInterface.sendMessage(3101, 310102, 0, 0) if an
     * interface is set. It then posts 310102 on the KCP channel.
     */
    public void dispatchKCPEvent(int event, int eventId, int mediaType, int mediaData) {

        if (eventId == 310101) {
            Logger.debug("9999999999", "KCP State 事件   MESSAGE_KCP_STATE_RUNNING  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendMessage(event, eventId, mediaType, mediaData);
        } else if (eventId == 310106) {
            Logger.debug("9999999999", "KCP State 事件   MESSAGE_KCP_STATE_VIDEO_RUNNING  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendMessage(event, eventId, mediaType, mediaData);
        } else if (eventId == 310102) {
            Logger.debug("9999999999", "KCP State 事件   MESSAGE_KCP_STATE_HAS_DISCONNECT  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendMessage(event, eventId, mediaType, mediaData);
        } else if (eventId == 310103) {
            // 310103 and 310104 are forwarded and posted with no log line.
            sendMessage(event, eventId, mediaType, mediaData);
        } else if (eventId == 310104) {
            sendMessage(event, eventId, mediaType, mediaData);
        } else if (eventId == 310105) {
            Logger.debug("9999999999", "KCP State 事件   MESSAGE_KCP_STATE_FRAME_AS_CHANGE  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendMessage(event, eventId, mediaType, mediaData);
        }

        // Error codes for this group go through sendError, which also posts them to the bus.
        if (eventId == 310191) {
            Logger.error(TAG, "KCP State 事件   ERROR_KCP_STATE_GETSPS_PPS_OUTTIMES_60  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendError(event, eventId, mediaType, mediaData);
        } else if (eventId == 310192) {
            Logger.error(TAG, "KCP State 事件  ERROR_KCP_STATE_PARAM_SET  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendError(event, eventId, mediaType, mediaData);
        } else if (eventId == 310193) {
            Logger.error(TAG, "KCP State 事件   ERROR_KCP_STATE_CREATE_SOCKET  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendError(event, eventId, mediaType, mediaData);
        } else if (eventId == 310194) {
            Logger.error(TAG, "KCP State 事件   ERROR_KCP_STATE_CREATE_READ  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendError(event, eventId, mediaType, mediaData);
        } else if (eventId == 310195) {
            Logger.error(TAG, "KCP State 事件   ERROR_KCP_STATE_BIND_SOCKET  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendError(event, eventId, mediaType, mediaData);
        }


    }


    /**
     * Handles group 2100, the only group printEventCallBack2 accepts. Its three chains use
     * disjoint codes, so each matched code reaches exactly one of sendMessage, sendInfo or
     * sendError. None of them posts to the bus, because the group is not 3101.
     */
    public void dispatchMediaCodecEvent(int event, int eventId, int mediaType, int mediaData) {

        if (eventId == 210004) {
            Logger.debug("9999999999", "MediaPlayer事件  MESSAGE_MEDIA_CODEC_STATE_IDLE  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendMessage(event, eventId, mediaType, mediaData);
        } else if (eventId == 210006) {
            Logger.debug("9999999999", "MediaPlayer事件  MESSAGE_MEDIA_CODEC_STATE_INITIALIZED  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendMessage(event, eventId, mediaType, mediaData);
        } else if (eventId == 210005) {
            Logger.debug("9999999999", "MediaPlayer事件  MESSAGE_MEDIA_CODEC_STATE_PREPARED  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendMessage(event, eventId, mediaType, mediaData);
        } else if (eventId == 210002) {
            Logger.debug("9999999999", "MediaPlayer事件  MESSAGE_MEDIA_CODEC_STATE_RUNNING  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendMessage(event, eventId, mediaType, mediaData);
        } else if (eventId == 210001) {
            Logger.debug("9999999999", "MediaPlayer事件  MESSAGE_MEDIA_CODEC_STATE_PAUSED  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendMessage(event, eventId, mediaType, mediaData);
        } else if (eventId == 210003) {
            Logger.debug("9999999999", "MediaPlayer事件  MESSAGE_MEDIA_CODEC_STATE_STOPPED  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendMessage(event, eventId, mediaType, mediaData);
        }


        if (eventId == 210061) {
            Logger.debug("9999999999", "MediaPlayer事件  INFO_MEDIA_CODEC_STATE_ALREADY_RESETED  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendInfo(event, eventId, mediaType, mediaData);
        } else if (eventId == 210062) {
            Logger.debug("9999999999", "MediaPlayer事件  INFO_MEDIA_CODEC_STATE_RESET_SUCCESS  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendInfo(event, eventId, mediaType, mediaData);
        }

        if (eventId == 210091) {
            Logger.error(TAG, "MediaPlayer事件  ERROR_MEDIA_CODEC_STATE_ERROR  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendError(event, eventId, mediaType, mediaData);
        } else if (eventId == 210092) {
            Logger.error(TAG, "MediaPlayer事件  ERROR_MEDIA_CODEC_ERROR_SURFACE_NOT_SET  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendError(event, eventId, mediaType, mediaData);
        } else if (eventId == 210093) {
            Logger.error(TAG, "MediaPlayer事件  ERROR_MEDIA_CODEC_ERROR_CLIENT_IS_NULL  eventId=" + eventId + "   ,  ext1 =" + mediaType + "   ,  ext2 =" + mediaData);
            sendError(event, eventId, mediaType, mediaData);
        }

    }


    /**
     * Entry point keyed on the group code: 2100, 2101 and 3101 each select a dispatcher, and any
     * other group is ignored. The chosen dispatcher then ignores eventIds it does not list.
     */
    public void printEventCallBack(int event, int eventId, int mediaType, int mediaData) {
        if (event == 2100) {
            dispatchMediaCodecEvent(event, eventId, mediaType, mediaData);
        } else if (event == 2101) {
            dispatchCodecHandlerEvent(event, eventId, mediaType, mediaData);
        } else if (event == 3101) {
            dispatchKCPEvent(event, eventId, mediaType, mediaData);
        }
    }


    /**
     * Narrower entry that accepts only group 2100; codec-handler and KCP events passed here are
     * dropped.
     */
    public void printEventCallBack2(int event, int eventId, int mediaType, int mediaData) {
        if (event == 2100) {
            dispatchMediaCodecEvent(event, eventId, mediaType, mediaData);
        }
    }

    /**
     * The bus post runs after the interface call and does not depend on playerInterface being set.
     */
    public void sendError(int event, int eventId, int mediaType, int mediaData) {


        if (playerInterface != null) {
            playerInterface.sendError(event, eventId, mediaType, mediaData);
        }


        // KCP events are also broadcast on the live event bus
        if (event == 3101) {
            sendLiveEvent(eventId);
        }


    }

    /**
     * Unlike sendMessage and sendError, this never posts to the LiveEventBus, and it logs when
     * playerInterface is null.
     */
    public void sendInfo(int event, int eventId, int mediaType, int mediaData) {

        if (playerInterface != null) {
            playerInterface.sendInfo(event, eventId, mediaType, mediaData);
        } else {
            Logger.info("  sendInfo   playerInterface 为 null ");
        }

    }

    /**
     * Same order as sendError: the interface call first, then the bus post for group 3101.
     */
    public void sendMessage(int event, int eventId, int mediaType, int mediaData) {
        if (playerInterface != null) {
            playerInterface.sendMessage(event, eventId, mediaType, mediaData);
        }

        if (event == 3101) {
            sendLiveEvent(eventId);
        }
    }

    /**
     * Posts only the eventId, boxed as an Integer, on a fixed channel name. The group, mediaType
     * and mediaData are not carried, so subscribers can tell KCP events apart only by id.
     */
    private void sendLiveEvent(int eventId) {
        Logger.info(" 发送LiveData事件 = " + eventId + "   isVideoBackPlay = " + isVideoBackPlay);
        LiveEventBus
                .getInstance()
                .getChannel("LIVE_BUS_EVENT_KCP_EVENT", Integer.class)
                .post(eventId);
    }


    /**
     * Replaces the receiver for all later events. Passing null is allowed and turns off interface
     * forwarding, while bus posts for group 3101 continue.
     */
    public void setPlayerInterface(RemoMediaConstans.PlayerInterface playerInterface) {
        this.playerInterface = playerInterface;
        if (playerInterface == null) {
            Logger.info(" setPlayerInterface() 设置  setPlayerInterface 为 null ");
        } else {
            Logger.info(" setPlayerInterface() 设置  setPlayerInterface 为 非 null ");
        }
    }

}
