package com.galmetra.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件名称     ：    MD5FileUtil.java   <br>
 * 功能描述     :   md5算法  <br>
 */
public class MD5FileUtil {
    /**
     * Lowercase digits, so results are lowercase hex.
     */
    public static char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Stays null if the runtime has no MD5 provider. The one shared instance is reset by each
     * digest() call.
     */
    public static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ignored) {
        }
    }

    /**
     * Returns null when the path is not a regular file. The read loop ends at end of stream, when
     * read returns -1.
     */
    public static synchronized String computeFileMd5(String filePath) throws Exception {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = new FileInputStream(file);
        try {
            byte buffer[] = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            digest.reset();
            throw e;
        } finally {
            in.close();
        }
        return bytesToHex(digest.digest());
    }

    /**
     * Computes an MD5 checksum for the specified cleartext.
     *
     * @param cleartext the cleartext
     * @return the hex string
     */
    public static String computeMd5(String cleartext) {
        // Uses the platform default charset, so the same text can hash differently where that
        // charset differs.
        byte[] bytes = cleartext.getBytes();
        return computeMd5(bytes);
    }

    /**
     * Computes an MD5 checksum for the specified cleartext.
     *
     * @param cleartext the cleartext
     * @return the hex string
     */
    public static synchronized String computeMd5(byte[] cleartext) {
        digest.update(cleartext);
        return bytesToHex(digest.digest());
    }

    /**
     * Renders a byte array as hex string.
     *
     * @param bytes the byte array
     * @return the hex string
     */
    public static String bytesToHex(byte[] bytes) {
        return bytesToHex(bytes, 0, bytes.length);
    }

    /**
     * Renders a byte array as hex string.
     *
     * @param bytes  the byte array
     * @param start  the start offset in the byte array
     * @param length the number of bytes in the array to consider
     * @return the hex string
     */
    public static String bytesToHex(byte[] bytes, int start, int length) {
        // Two hex characters per byte, so the capacity is length * 2.
        StringBuffer sb = new StringBuffer(length * 2);
        for (int i = start; i < start + length; i++) {
            appendHexByte(bytes[i], sb);
        }
        return sb.toString();
    }

    /**
     * Appends a hex encoded byte to a string buffer
     */
    public static void appendHexByte(byte b, StringBuffer toBuffer) {
        // The mask keeps a negative byte from sign-extending into a negative index. Example: byte
        // -1 (0xff) gives high 15 and low 15, which is "ff".
        int high = (b & 0xf0) >> 4;
        int low = (b & 0xf);
        toBuffer.append(HEX_DIGITS[high]);
        toBuffer.append(HEX_DIGITS[low]);
    }

}
