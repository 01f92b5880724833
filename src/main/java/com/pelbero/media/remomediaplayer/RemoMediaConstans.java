/*
 * Shared constants and callback types for the player: integer codes for player states, playback
 * and error notices, and settable attributes, plus a state enum and listener interfaces.
 * PlayerInterface is the receiver that BaseRemoMediaPlayer forwards native events to. Values
 * repeat across groups, so a code only has meaning together with the call or group it arrives
 * with.
 */
package com.pelbero.media.remomediaplayer;

public interface RemoMediaConstans {


    /**
     * MEDIA_PLAYER_IDLE, MEDIA_PLAYBACK_PREPARED and MEDIA_PREPARED are also 1, so an int
     * comparison alone cannot tell these apart.
     */
    int MEDIA_ERROR_UNKNOWN = 1;


    /**
     * Player states numbered 1 to 8; as interface fields they are implicitly public static final.
     */
    int MEDIA_PLAYER_IDLE = 1;
    int MEDIA_PLAYER_INITIALIZED = 2;
    int MEDIA_PLAYER_PREPARED = 3;
    int MEDIA_PLAYER_RUNNING = 4;
    int MEDIA_PLAYER_PAUSED = 5;
    int MEDIA_PLAYER_ERROR = 6;
    int MEDIA_PLAYER_STOPPED = 7;
    int MEDIA_PLAYER_PLAYBACK_COMPLETE = 8;


    //AS码流变化
    int MEDIA_ASR_CHANGE = 300;


    int KCP_TAG = 500;
    int KCP_RUNNING = 40000;

    //底层KCP异常回调
    int KCP_CREATE_SOCKET_ERROR = 30000;
    int KCP_CREATE_READ_ERROR = 30001;


    /**
     * The static final modifiers are implied for interface fields. These codes also overlap other
     * groups, e.g. MEDIA_PLAYBACK_STARTED and the value 0x6 for
     * REMO_MEDIA_PLAYER_ATTR_ENABLE_PLAY_PAUSE.
     */
    static final int MEDIA_PLAYBACK_PREPARED = 0x1;
    static final int MEDIA_PLAYBACK_INFO = 0x2;
    static final int MEDIA_BUFFERING_UPDATE = 0x3;
    static final int MEDIA_PLAYBACK_STARTED = 0x6;
    static final int MEDIA_PLAYBACK_PAUSED = 0x7;
    static final int MEDIA_PLAYBACK_STOPPED = 0x8;

    int MEDIA_PLAYBACK_LOADING_PERCNT = 711;
    int MEDIA_PLAYBACK_BUFFERING_START = 701;
    int MEDIA_PLAYBACK_BUFFERING_END = 702;

    /**
     * MEDIA_ERROR and MEDIA_ERROR_SERVER_DIED are both 100, so a comparison against either matches
     * both.
     */
    int MEDIA_ERROR = 100;
    int MEDIA_ERROR_SERVER_DIED = 100;


    /**
     * Attribute keys are grouped by name prefix and range: ENABLE 0–6, VAL 50–57, STRING 100–103
     * and BYTE 150.
     */
    static final int REMO_MEDIA_PLAYER_ATTR_ENABLE_VIDEO = 0;
    static final int REMO_MEDIA_PLAYER_ATTR_ENABLE_AUDIO = 1;
    static final int REMO_MEDIA_PLAYER_ATTR_ENABLE_VIDEO_PTS = 2;
    static final int REMO_MEDIA_PLAYER_ATTR_ENABLE_AUDIO_PTS = 3;
    static final int REMO_MEDIA_PLAYER_ATTR_ENABLE_ZOOM_BOX = 4;
    static final int REMO_MEDIA_PLAYER_ATTR_ENABLE_AI_TARGET = 5;
    static final int REMO_MEDIA_PLAYER_ATTR_ENABLE_PLAY_PAUSE = 6;
    static final int REMO_MEDIA_PLAYER_ATTR_VAL_VIDEO_TYPE = 50;
    static final int REMO_MEDIA_PLAYER_ATTR_VAL_AUDIO_TYPE = 51;
    static final int REMO_MEDIA_PLAYER_ATTR_VAL_VIDEO_ENC_FMT = 52;
    static final int REMO_MEDIA_PLAYER_ATTR_VAL_AUDIO_ENC_FMT = 53;
    static final int REMO_MEDIA_PLAYER_ATTR_VAL_PLAY_SEEKTO = 54;
    static final int REMO_MEDIA_PLAYER_ATTR_VAL_WATCHDOG = 55;
    static final int REMO_MEDIA_PLAYER_ATTR_VAL_SET_SEEKTO_STATE = 56;
    static final int REMO_MEDIA_PLAYER_ATTR_VAL_CLEAN_QUEUE_DATA = 57;


    static final int REMO_MEDIA_PLAYER_ATTR_STRING_SERVER_IP = 100;
    static final int REMO_MEDIA_PLAYER_ATTR_STRING_PLAY_FILE_NAME = 101;
    static final int REMO_MEDIA_PLAYER_ATTR_STRING_HOST_NAME = 102;
    static final int REMO_MEDIA_PLAYER_ATTR_STRING_CLIENT_IP = 103;

    int MEDIA_INFO = 200;

    int MEDIA_FILE_EOF = 400;

    static final int REMO_MEDIA_PLAYER_ATTR_BYTE_ZOOM_BOX = 150;


    public static enum RemoPlayerState {
        REMO_PLAYER_STATE_IDLE,
        REMO_PLAYER_STATE_PREPARED,
        REMO_PLAYER_STATE_PLAY,
        REMO_PLAYER_STATE_PAUSE,
        REMO_PLAYER_STATE_STOP,
        REMO_PLAYER_STATE_ERROR;

        /**
         * The explicit private constructor changes nothing, because enum constructors are always
         * private.
         */
        private RemoPlayerState() {
        }
    }


    int MEDIA_PREPARED = 1;

    public interface AudioDataListener {
        public void notifyAudioData(byte[] data, int offset, int length);
    }

    //RemoMediPlayer回调事件集
    interface PlayerCallback {
        /**
         * Event ids arrive here as String, unlike the int ids passed to PlayerInterface.
         */
        public void onError(RemoMediaPlayer mp, String eventId, int extras);

        public void onKcpRunning(RemoMediaPlayer mp, String eventId, int extras);

        public void onKcpError(RemoMediaPlayer mp, String eventId, int extras);

        public void onFrameASChange(int width, int height);

        /**
         * Default no-op, so implementers need not override it.
         */
        public default void errorPlay() {
        }

        public void onASRChange(RemoMediaPlayer mp);
    }


    /**
     * Receiver set through BaseRemoMediaPlayer.setPlayerInterface. Each method receives the group,
     * the eventId and the two extra ints unchanged.
     */
    interface PlayerInterface {

        public void sendError(int event, int eventId, int mediaType, int mediaData);

        public void sendInfo(int event, int eventId, int mediaType, int mediaData);

        public void sendMessage(int event, int eventId, int mediaType, int mediaData);

    }

}
