package com.pelbero.obsbot.smart.remocontract.crc;

/**
 * CRC-16 of the packet head and tail: polynomial 0x8005 reflected (0xA001), initial value 0xFFFF,
 * result inverted (the CRC-16/USB variant). The test frame in PacketParser.main checks out with it.
 */
public class NewTailCrc16 {

    /**
     * CRC over data[0..len), as an unsigned 16-bit value; callers cast it to short.
     */
    public static int getCrc16(byte[] data, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return ~crc & 0xFFFF;
    }
}
