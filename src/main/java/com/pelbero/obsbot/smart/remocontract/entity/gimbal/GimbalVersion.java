/*
 * Holds four int versions and four twelve-byte serial arrays, named main, EscRoll, EscPitch and
 * EscPan, all filled by parserData from one packet. The getters return the stored arrays
 * themselves, so a caller that writes into one changes this object. toString prints the serials as
 * byte numbers, not as text.
 */
package com.pelbero.obsbot.smart.remocontract.entity.gimbal;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

import java.util.Arrays;

public class GimbalVersion {
    private int vermain;
    private int verEscRoll;
    private int verEscPitch;
    private int verEscPan;
    private byte[] snMain;
    private byte[] snEscRoll;
    private byte[] snEscPitch;
    private byte[] snEscPan;

    public byte[] getSnEscPan() {
        return snEscPan;
    }

    public byte[] getSnEscPitch() {
        return snEscPitch;
    }

    public byte[] getSnEscRoll() {
        return snEscRoll;
    }

    public byte[] getSnMain() {
        return snMain;
    }

    public int getVerEscPan() {
        return verEscPan;
    }

    public int getVerEscPitch() {
        return verEscPitch;
    }

    public int getVerEscRoll() {
        return verEscRoll;
    }

    public int getVermain() {
        return vermain;
    }

    /**
     * The four version ints are read through the payload cursor from the content index. The four
     * 12-byte serials are copied from fixed offsets of the content array: snMain from bytes 16 to
     * 27, snEscRoll from 28 to 39, snEscPitch from 40 to 51, and snEscPan from 52 to 63. If the
     * content is shorter than 64 bytes, arraycopy throws IndexOutOfBoundsException.
     */
    public void parserData(DefaultPacket data) {
        LinkPayload linkPayload = data.getLinkPayload();
        byte[] contentData = data.getContentData();
        // The ints are read through the shared cursor, while the serials use absolute offsets into
        // the content array. The serial offsets begin at 16, right after four ints counted from
        // content offset 0 if each int takes four bytes, so changing where the ints start also
        // means moving these offsets.
        linkPayload.setIndex(data.getPayloadContentIndex());
        setVermain(linkPayload.getInt());
        setVerEscRoll(linkPayload.getInt());
        setVerEscPitch(linkPayload.getInt());
        setVerEscPan(linkPayload.getInt());

        // Each parse allocates new arrays, so arrays handed out by earlier getter calls keep their
        // old contents.
        byte[] snMain=new byte[12];
        // The offsets step by twelve, the serial length: 16, 16 + 12, 16 + 24 and 16 + 36. A
        // different serial length would change every offset after the first.
        System.arraycopy(contentData,16,snMain,0,12);
        byte[] snEscRoll=new byte[12];
        System.arraycopy(contentData,28,snEscRoll,0,12);
        byte[] snEscPitch=new byte[12];
        System.arraycopy(contentData,40,snEscPitch,0,12);
        byte[] snEscPan=new byte[12];
        System.arraycopy(contentData,52,snEscPan,0,12);
        setSnMain(snMain);
        setSnEscRoll(snEscRoll);
        setSnEscPitch(snEscPitch);
        setSnEscPan(snEscPan);
    }

    public void setSnEscPan(byte[] snEscPan) {
        this.snEscPan = snEscPan;
    }

    public void setSnEscPitch(byte[] snEscPitch) {
        this.snEscPitch = snEscPitch;
    }

    public void setSnEscRoll(byte[] snEscRoll) {
        this.snEscRoll = snEscRoll;
    }

    public void setSnMain(byte[] snMain) {
        this.snMain = snMain;
    }

    public void setVerEscPan(int verEscPan) {
        this.verEscPan = verEscPan;
    }

    public void setVerEscPitch(int verEscPitch) {
        this.verEscPitch = verEscPitch;
    }

    public void setVerEscRoll(int verEscRoll) {
        this.verEscRoll = verEscRoll;
    }

    public void setVermain(int vermain) {
        this.vermain = vermain;
    }

    /**
     * Arrays.toString renders a null serial as null, which is what prints before the first parse.
     */
    @Override
    public String toString() {
        return "GimbalVersion{" +
                "vermain=" + vermain +
                ", verEscRoll=" + verEscRoll +
                ", verEscPitch=" + verEscPitch +
                ", verEscPan=" + verEscPan +
                ", snMain=" + Arrays.toString(snMain) +
                ", snEscRoll=" + Arrays.toString(snEscRoll) +
                ", snEscPitch=" + Arrays.toString(snEscPitch) +
                ", snEscPan=" + Arrays.toString(snEscPan) +
                '}';
    }
}
