/*
 * Static helpers for raw byte data: reading and writing little- and big-endian integers,
 * formatting bytes as hex text, turning a packed IPv4 integer into dotted text, measuring the
 * loudness of 16-bit stereo PCM, and cutting an array into fixed-size chunks. The methods are
 * independent of each other except computeLevels, which reads every sample through readShortLE.
 */
package app.util2;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"UseValueOf","DefaultLocale"})
public class ByteUtils {
    public static ByteBuffer buffer = ByteBuffer.allocate(8);

    public static byte[][] chunks = null;

    // Little-endian: the byte at offset is the low half, so {0x34, 0x12} gives 0x1234. offset + 1
    // must lie inside the array.
    public static short readShortLE(byte[] buffer, int offset) {
        short low = (short)(buffer[offset] & 0xFF);
        short high = (short)((buffer[offset + 1] & 0xFF) << 8);
        return (short)(high | low);
    }

    // Bytes equal to 0xFF are read as 0.
    public static int readIntLE(byte[] buffer, int offset) {
        int ch1 = (buffer[offset] & 0xFF) == 0xFF ? 0 : (buffer[offset] & 0xFF);
        int ch2 = (buffer[offset + 1] & 0xFF) == 0xFF ? 0 : (buffer[offset + 1] & 0xFF);
        int ch3 = (buffer[offset + 2] & 0xFF) == 0xFF ? 0 : (buffer[offset + 2] & 0xFF);
        int ch4 = (buffer[offset + 3] & 0xFF) == 0xFF ? 0 : (buffer[offset + 3] & 0xFF);
        // Example: bytes 01 02 00 00 give 0x0201 = 513. The last byte is shifted into the sign
        // position, so a value from 0x80 to 0xFE there makes the result negative.
        return ch1 | (ch2 << 8) | (ch3 << 16) | (ch4 << 24);
    }

    // Writes little-endian, low byte first: 0x01020304 becomes {04, 03, 02, 01}.
    public static byte[] intToBytes(int n) {
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) (n >> (8 * i) & 0xff);
        }
        return b;
    }

    // Unlike intToBytes, this writes big-endian, high byte first: 0x1234 becomes {0x12, 0x34}.
    public static byte[] shortToBytes(short n) {
        byte[] b = new byte[2];
        for (int i = 0; i < 2; i++) {
            b[i] = (byte) (n >>> (1 - i) * 8 & 0xff);
        }
        return b;
    }

    /**
     * 将数组转成ip 需要说明的是 传入的value应该是一个整数 而不是原始的字节数组
     */
    public static String intToIpString(int value) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append((value >> (8 * (3 - i))) & 0xff);
            if (i != 3) {
                text.append(".");
            }
        }
        return text.toString();
    }

    // Treats wavData as interleaved 16-bit little-endian stereo frames of 4 bytes, left sample
    // first. It stores 20·log10 of each channel's mean absolute sample into levels[0] and
    // levels[1]. The length must be a multiple of 4, or the last arraycopy runs past the end and
    // throws.
    public static void computeLevels(byte[] wavData, @NonNull int[] levels) {
        int size = wavData.length;
        byte[] data = new byte[4];
        double left = 0;
        double right = 0;

        for (int i = 0; i < size; i += 4) {
            System.arraycopy(wavData, i, data, 0, 4);
            short lc = readShortLE(data, 0);
            short rc = readShortLE(data, 2);
            left += Math.abs(lc);
            right += Math.abs(rc);
        }

        // An empty array gives frameCount 0, so both means are NaN, fail the > 0 tests and leave
        // levels untouched. A silent channel likewise leaves its slot unchanged.
        double frameCount = size / 4.0;
        double lm = left / frameCount;
        double rm = right / frameCount;

        // Example: a mean amplitude of 1000 gives 20 × 3 = 60, and the full 16-bit scale of 32768
        // gives about 90.
        if (lm > 0) {
            // 左声道分贝
            levels[0] = (int) (20 * Math.log10(lm));
        }

        if (rm > 0) {
            // 右声道分贝
            levels[1] = (int) (20 * Math.log10(rm));
        }
    }

    // Output is lower-case with two digits per byte, separated by colons: {0x0A, 0xFF} gives
    // "0a:ff". Null or empty input gives an empty string.
    public static synchronized String toHexColon(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if(bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                String tmp = Integer.toHexString(bytes[i] & 0xff);
                if (tmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(tmp);
                if (i != (bytes.length - 1)) {
                    sb.append(":");
                }
            }
            return sb.toString();
        }
        return "";
    }

    // Same format, but every byte is followed by a space, including the last: {0x0A, 0xFF} gives
    // "0a ff ".
    public static synchronized String toHexSpaced(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if(bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                String tmp = Integer.toHexString(bytes[i] & 0xff);
                if (tmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(tmp);
                sb.append(" ");
            }
            return sb.toString();
        }
        return "";
    }

    // Returns an Object[] whose elements are byte[] copies, with the remainder in the last chunk:
    // 10 bytes with chunkSize 4 give lengths 4, 4 and 2. A chunkSize of 0 throws
    // ArithmeticException, and an empty source gives an empty array.
    public static Object [] splitIntoChunks(byte[] source, int chunkSize) {
        int partitions;
        if(source.length % chunkSize == 0) {
            partitions = source.length / chunkSize;
        } else {
            partitions = source.length / chunkSize + 1;
        }
        List<List<Byte>> result = new ArrayList<>();
        for(int i = 0; i < partitions; ++i) {
            int start = i * chunkSize;
            List<Byte> bytes = new ArrayList<>();
            // The start < source.length test stops the final, shorter chunk at the end of the
            // array.
            for(int j = 0; j < chunkSize && start < source.length; ++j, ++start){
                bytes.add(source[start]);
            }
            result.add(bytes);
        }

        Object [] arrayOfObject = new Object[result.size()];
        for(int i = 0; i < result.size(); ++i) {
            List<Byte> list = result.get(i);
            byte[] bytes = new byte[list.size()];
            for(int j = 0; j < list.size(); ++j) {
                bytes[j] = list.get(j);
            }
            arrayOfObject[i] = bytes;
        }
        return arrayOfObject;
    }
}
