/*
 * Assembles one outgoing frame made of the serialized head bytes, a two-byte content length, a
 * two-byte CRC and then the content. Builder collects values through mergeSubContent; build writes
 * the head bytes, two zero placeholders and the serialized values into the packet's LinkPayload,
 * then patches in the length and a CRC taken over everything after the head. The packet keeps the
 * head object, the content length and its send settings, and getContentData and
 * getPayloadContentIndex read from the offset just past the head and those two fields.
 */
package com.pelbero.obsbot.smart.remocontract.packet;

import com.pelbero.obsbot.smart.remocontract.crc.NewTailCrc16;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.util2.ByteUtils;
import app.util2.NullUtils;

public class DefaultPacket {
    private HeadPacket mHeadPacket;
    private final LinkPayload linkPayload;
    /**
     * Content length written by build; stays 0 when no content was merged or when the packet is
     * made directly.
     */
    private short packetLength;
    private boolean isIgnoreSendAgain;
    private String sendTagKey;
    /**
     * Default for packets made with the constructor; Builder starts at 1000 instead and always
     * overwrites this in build.
     */
    private short intervalTime = 350;
    private IResponse iResponse;

    public DefaultPacket() {
        linkPayload = new LinkPayload();
    }

    public DefaultPacket(int length) {
        linkPayload = new LinkPayload(length);
    }

    /**
     * Reads from just past the head and the length and CRC fields, so a head packet must be set or
     * the offset cannot be computed.
     */
    public byte[] getContentData() {

        return this.linkPayload.getPayloadData(getHeadPacket().getHeadPacketLength() + 4);
    }

    /*
        防止得出的数据是一个null值
     */
    public byte[] getContentWidthEmpty() {

        return this.linkPayload.getPayloadDataWidthEmpty(getHeadPacket().getHeadPacketLength() + 4);
    }

    public HeadPacket getHeadPacket() {
        return mHeadPacket;
    }

    public void setHeadPacket(HeadPacket mHeadPacket) {
        this.mHeadPacket = mHeadPacket;
    }

    public short getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(short intervalTime) {
        this.intervalTime = intervalTime;
    }

    public LinkPayload getLinkPayload() {
        return linkPayload;
    }

    public short getPacketLength() {
        return packetLength;
    }

    public void setPacketLength(short packetLength) {
        this.packetLength = packetLength;
    }

    public int getPayloadContentIndex() {
        // content follows the head, a 2-byte length and a 2-byte crc
        return getHeadPacket().getHeadPacketLength() + 4;
    }

    /**
     * A packet without a head counts as failed; otherwise only a result value of 0 counts as
     * success.
     */
    public boolean isSuccess() {
        return mHeadPacket != null && (mHeadPacket.getResult() == 0);
    }

    @Override
    public String toString() {
        return "DefaultPacket{" +

                ", packetLength=" + packetLength +
                ", isIgnoreSendAgain=" + isIgnoreSendAgain +
                ", intervalTime=" + intervalTime +
                ", mHeadPacket=" + mHeadPacket +
                '}';
    }

    public String getSendTagKey() {
        return sendTagKey;
    }

    public void setSendTagKey(String sendTagKey) {
        this.sendTagKey = sendTagKey;
    }

    public boolean isIgnoreSendAgain() {
        return isIgnoreSendAgain;
    }

    public void setIgnoreSendAgain(boolean ignoreSendAgain) {
        isIgnoreSendAgain = ignoreSendAgain;
    }

    public IResponse getiResponse() {
        return iResponse;
    }

    public void setiResponse(IResponse iResponse) {
        this.iResponse = iResponse;
    }

    public static class Builder {
        private HeadPacket mHeadPacket;
        /**
         * Values to serialize, in merge order; build empties it at the end, so the same Builder
         * can be reused for the next packet.
         */
        public List<Object> objectList = new ArrayList<>();
        private boolean isIgnoreSendAgain;
        private short intervalTime = 1000;


        /**
         * Stores the value even when null; build skips null entries, so a null adds no bytes.
         */
        public Builder mergeSubContent(Object obj) {
            objectList.add(obj);
            return this;
        }

        public Builder mergeSubContent(Object... objects) {
            for (Object temp : objects) {
                if (temp != null) {
                    objectList.add(temp);
                }
            }
            return this;
        }

        /**
         * Writes one value by its runtime type: boxed numbers go through the matching putLow
         * method, int and char arrays element by element, a String as its bytes in the platform
         * default charset. Any other object, including a Boolean or Character, is walked by
         * reflection over the fields its own class declares, not inherited ones; only fields
         * marked with SendContentData are written, recursively and in the order getDeclaredFields
         * returns them, so an object with no such fields adds nothing.
         */
        private void addSendContent(Object obj, LinkPayload payload) throws IllegalAccessException {
            if (obj instanceof Byte) {
                payload.putByte((Byte) obj);
            } else if (obj instanceof Short) {
                payload.putLowShort((Short) obj);
            } else if (obj instanceof Integer) {
                payload.putLowInt((Integer) obj);
            } else if (obj instanceof Float) {
                payload.putLowFloat((Float) obj);
            } else if (obj instanceof Double) {
                payload.putLowDouble((Double) obj);
            } else if (obj instanceof Long) {
                payload.putLowLong((Long) obj);
            } else if (obj instanceof byte[]) {
                payload.putBytes((byte[]) obj);
            } else if (obj instanceof String) {
                payload.putBytes(((String) obj).getBytes());
            } else if (obj instanceof int[]) {
                for (int temp : (int[]) obj) {
                    payload.putLowInt(temp);
                }
            } else if (obj instanceof char[]) {
                for (char temp : (char[]) obj) {
                    payload.putLowChar(temp);
                }
            } else {
                Field[] fields = obj.getClass().getDeclaredFields();
                for (Field field : fields) {
                    SendContentData annotation = field.getAnnotation(SendContentData.class);
                    if (NullUtils.isNull(annotation)) {
                        continue;
                    }
                    // Lets private annotated fields be read; without it field.get would throw
                    // IllegalAccessException.
                    field.setAccessible(true);
                    addSendContent(field.get(obj), payload);
                }
            }
        }

        /**
         * Needs a head packet whenever content was merged, because the head length places the
         * length and CRC fields. With no content the packet holds only the head bytes and
         * packetLength stays 0.
         */
        public DefaultPacket build() {
            DefaultPacket defaultPacket = new DefaultPacket();
            defaultPacket.setIgnoreSendAgain(isIgnoreSendAgain);
            defaultPacket.setIntervalTime(intervalTime);
            defaultPacket.setHeadPacket(mHeadPacket);
            LinkPayload linkPayload = defaultPacket.getLinkPayload();
            linkPayload.payload.clear();
            if (mHeadPacket != null) {
                linkPayload.putBytes(mHeadPacket.getHeadData());
            }
            if (objectList == null || objectList.size() == 0) {
                return defaultPacket;
            } else {
                // Placeholders for the content length and the CRC; both are overwritten once the
                // content size is known.
                linkPayload.putLowShort((short) 0);
                linkPayload.putLowShort((short) 0);
            }
            for (Object obj : objectList) {
                if (obj == null) {
                    continue;
                }
                // A value whose fields cannot be read is reported and skipped, and whatever it
                // wrote before the failure stays in the payload.
                try {
                    addSendContent(obj, linkPayload);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            byte[] bytes = linkPayload.getPayloadData();
            short headPacketLength = mHeadPacket.getHeadPacketLength();
            // Counts only the content: a 12-byte head plus 6 content bytes gives a 22-byte array
            // and a length of 22 - 12 - 4 = 6.
            short length = (short) (bytes.length - headPacketLength - 4);
            defaultPacket.setPacketLength(length);
            byte[] bLenth = ByteUtils.shortToBytes(length);
            // The two bytes from shortToBytes are stored in swapped order, the same way HeadPacket
            // stores its head CRC.
            bytes[headPacketLength + 1] = bLenth[0];
            bytes[headPacketLength + 0] = bLenth[1];
            // Reloads the payload from the patched array so the CRC below sees the real length
            // rather than the zero placeholder.
            linkPayload.payload.clear();
            linkPayload.putBytes(bytes);
            // The CRC covers everything from the length field onward with the CRC slot still zero;
            // the head bytes are not part of it.
            byte[] src = linkPayload.getPayloadData(headPacketLength);
            short tailCrc16 = (short) NewTailCrc16.getCrc16(src, src.length);

            byte[] bCrcByte = ByteUtils.shortToBytes(tailCrc16);
            bytes[headPacketLength + 3] = bCrcByte[0];
            bytes[headPacketLength + 2] = bCrcByte[1];
            linkPayload.payload.clear();
            linkPayload.putBytes(bytes);
            objectList.clear();
            return defaultPacket;
        }

        public Builder setHeadPacket(HeadPacket headPacket) {
            this.mHeadPacket = headPacket;
            return this;
        }

        public Builder setIgnoreSendAgain(boolean ignoreSendAgain) {
            isIgnoreSendAgain = ignoreSendAgain;
            return this;
        }

        public Builder setIntervalTime(short intervalTime) {
            this.intervalTime = intervalTime;
            return this;
        }
    }


}
