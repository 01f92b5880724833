/*
 * Holds the settings of one audio source, filled by parserReceiveData from a received packet. That
 * method moves the packet's payload cursor to the content start and reads seven byte values. It
 * then reads an enable byte and two shorts into a VoiceAgcAttrBean, and an enable byte and an int
 * into a VoiceNsAttrBean. The two nested beans are created on the first parse and reused after
 * that. The auxInputType, muteState and defaultSourceType fields are not read from the packet and
 * change only through their setters.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

import java.util.Arrays;

public class VoiceSourceBean {

    private byte type;
    private byte volume;
    private byte isenable;
    private byte vqe_enable;
    private byte vqemode;
    private byte channel;
    private byte samplerate;

    /**
     * Created lazily by the first parserReceiveData and then updated in place, so a reference
     * taken from the getter also sees the values of later parses.
     */
    private VoiceAgcAttrBean voiceAgcAttrBean;
    private VoiceNsAttrBean voiceNsAttrBean;
    private byte[] reserve;

    private byte auxInputType;
    private byte muteState;
    private byte defaultSourceType;

    public byte getAuxInputType() {
        return auxInputType;
    }

    public byte getChannel() {
        return channel;
    }

    public byte getDefaultSourceType() {
        return defaultSourceType;
    }

    public byte getIsenable() {
        return isenable;
    }

    public byte getMuteState() {
        return muteState;
    }

    public byte[] getReserve() {
        return reserve;
    }

    public byte getSamplerate() {
        return samplerate;
    }

    public byte getType() {
        return type;
    }

    public VoiceAgcAttrBean getVoiceAgcAttrBean() {
        return voiceAgcAttrBean;
    }

    public VoiceNsAttrBean getVoiceNsAttrBean() {
        return voiceNsAttrBean;
    }

    public byte getVolume() {
        return volume;
    }

    public byte getVqe_enable() {
        return vqe_enable;
    }

    public void parserReceiveData(DefaultPacket defaultPacket) {
        LinkPayload linkPayload = defaultPacket.getLinkPayload();
        // Setting the index on the packet's shared LinkPayload moves its cursor, so parsing the
        // same packet twice starts again at the content start instead of continuing.
        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
        // Each get call consumes the next value and advances the cursor, so the order of reads
        // here is the record layout; moving one read shifts every value after it.
        setType(linkPayload.getByte());
        setVolume(linkPayload.getByte());
        this.isenable = linkPayload.getByte();
        this.vqe_enable = linkPayload.getByte();
        this.vqemode = linkPayload.getByte();
        this.channel = linkPayload.getByte();
        this.samplerate = linkPayload.getByte();

        if (voiceAgcAttrBean == null) {
            voiceAgcAttrBean = new VoiceAgcAttrBean();
        }

        // The first short goes to target_db and the second to gain_db; swapping the two reads
        // would silently exchange those values.
        byte vangcEnable = linkPayload.getByte();
        short vangcDb = linkPayload.getShort();
        short vangc_gain_db = linkPayload.getShort();
        voiceAgcAttrBean.setEnable(vangcEnable);
        voiceAgcAttrBean.setTarget_db(vangcDb);
        voiceAgcAttrBean.setGain_db(vangc_gain_db);

        if (voiceNsAttrBean == null) {
            voiceNsAttrBean = new VoiceNsAttrBean();
        }

        byte vansEnable = linkPayload.getByte();
        int vansLevel = linkPayload.getInt();
        voiceNsAttrBean.setEnable(vansEnable);
        voiceNsAttrBean.setLevel(vansLevel);

    }

    public void setAuxInputType(byte auxInputType) {
        this.auxInputType = auxInputType;
    }

    public void setDefaultSourceType(byte defaultSourceType) {
        this.defaultSourceType = defaultSourceType;
    }

    public void setMuteState(byte muteState) {
        this.muteState = muteState;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setVolume(byte volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "VoiceSourceBean{" +
                "type=" + type +
                ", volume=" + volume +
                ", isenable=" + isenable +
                ", vqe_enable=" + vqe_enable +
                ", vqemode=" + vqemode +
                ", channel=" + channel +
                ", samplerate=" + samplerate +
                ", voiceAgcAttrBean=" + voiceAgcAttrBean +
                ", voiceNsAttrBean=" + voiceNsAttrBean +
                ", reserve=" + Arrays.toString(reserve) +
                ", auxInputType=" + auxInputType +
                ", muteState=" + muteState +
                ", defaultSourceType=" + defaultSourceType +
                '}';
    }
}
