/*
 * Byte array helpers that treat null and zero-length arrays alike as empty.
 */
package app.util;

public class ByteUtils {

    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final int BYTE_MAX = 255;

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (!isEmpty(bytes)) {
            for (int i = 0; i < bytes.length; i++) {
                // Each byte becomes two uppercase hex digits, with negatives shown unsigned:
                // {0x0A, (byte)0xFF} gives "0AFF", and empty or null input gives "".
                sb.append(String.format("%02X", bytes[i]));
            }
        }
        return sb.toString();
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }
}
