/*
 * Byte codes for audio settings: the audio source (built-in or external mic), the voice-processing
 * mode, and the input jack type.
 */
package com.pelbero.obsbot.smart.remocontract.contract;

public class VoiceConstants {
    //音频来源,内置MIC
    public static final byte REMO_AUDIO_SRC_BUILD_IN=0;
    public static final byte REMO_AUDIO_SRC_AUX=1;//外置MIC


    //音频处理模式
    public static final byte REMO_AUDIO_VQE_MODE_NONE=0x00;
    public static final byte REMO_AUDIO_VQE_MODE_TALK=0x01;//通话模式，增强人声
    public static final byte REMO_AUDIO_VQE_MODE_VLOG=0x02;//vlog模式，保持原声


    //声音接口
    public static final byte REMO_JACK_LINE_IN=0x00;//音频输入
    public static final byte REMO_JACK_MIC_IN=0x01;//MIC 输入
}
