/*
 * Computes MD5 digests of files, byte arrays and strings and renders them as lower-case hex. All
 * digests share one static MessageDigest created in the static block. The hashing methods are
 * synchronized, so one update/digest pair finishes before another starts, and digest() resets the
 * shared instance for the next call.
 */
package app.util2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

 public class Md5Utils
 {
     public static char[] HEX_DIGITS = {
             '0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

     public static MessageDigest digest = null;
     static {
         try {
             digest = MessageDigest.getInstance("MD5");
         } catch (NoSuchAlgorithmException e) { }
     }

     /**
      * Writes the high nibble, then the low one: (byte) 0xAB gives "ab". The mask removes the sign
      * bits that the right shift copies in.
      */
     public static void appendHexByte(byte b, StringBuffer buf) {
         buf.append(HEX_DIGITS[(b >> 4) & 0x0f]);
         buf.append(HEX_DIGITS[b & 0x0f]);
     }
     public static String toHexString(byte[] b) {
         return toHexRange(b, 0, b.length);
     }
      /**
       * offset + len must stay inside b. Each byte becomes two characters, which is why the buffer
       * starts with capacity len*2.
       */
      public static String toHexRange(byte[] b, int offset, int len) {
         StringBuffer buffer = new StringBuffer(len*2);
         for (int i=offset,end=offset+len; i < end; i++) {
             appendHexByte(b[i],buffer);
         }
         return buffer.toString();
     }
     public static synchronized String fileMd5(File file) throws IOException
     {
         try (FileInputStream in = new FileInputStream(file)) {
             // Maps the whole file read-only and feeds it to the digest in a single update.
             MappedByteBuffer byteBuffer = in.getChannel()
                     .map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
             digest.update(byteBuffer);
             return toHexString(digest.digest());
         }
     }

     public static synchronized byte[] digestBytes(byte[] bytes)
     {
         digest.update(bytes);
         return digest.digest();
     }

     public static String md5OfString(String value)
     {
         // Encodes with the platform default charset, so the same text can hash differently on
         // systems whose default differs.
         return md5OfBytes(value.getBytes());
     }

     public static synchronized String md5OfBytes(byte[] bytes)
     {
         digest.update(bytes);
         return toHexString(Md5Utils.digest.digest());
     }
 }
