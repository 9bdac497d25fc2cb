/*
 * Provides AES encryption and decryption in ECB mode with PKCS7 padding under the fixed AES_KEY,
 * with Base64 text on the outside, plus two helpers that give lowercase hex MD5 digests.
 * decryptAes reverses encryptAes: encrypt uses UTF-8, and decrypt decodes with the default
 * charset, which is UTF-8 on Android.
 */
package com.galmetra.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    /**
     * Its UTF-8 bytes are used directly as the key, so their length sets the AES key size and must
     * be 16, 24 or 32.
     */
    public static final String AES_KEY = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";


    public static String decryptAes(String content) {
        try {
            // Flag 0 is Base64.DEFAULT. Any failure, such as bad Base64, a wrong key or bad
            // padding, ends in null.
            byte[] encryptedBytes = Base64.decode(content,0);
            byte[] key = AES_KEY.getBytes(StandardCharsets.UTF_8);
            // ECB takes no IV, so init needs only the key, and equal 16-byte plaintext blocks
            // encrypt to equal ciphertext blocks.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            SecretKeySpec keySpec = new SecretKeySpec(key,"AES");
            cipher.init(Cipher.DECRYPT_MODE,keySpec);
            byte[] original = cipher.doFinal(encryptedBytes);
            return new String(original);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES/ECB/PKCS7Padding 加密后做 Base64 编码
     *
     * @param src 待加密内容
     * @return 加密后的字符串
     */
    public static String encryptAes(String src)  {

        byte[] encrypted = null;
        try {

            SecretKeySpec key = new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Padding rounds up to the next 16-byte multiple. Example: a 5-byte input gives 16
            // bytes of ciphertext, which is 24 Base64 characters, and the DEFAULT flag also adds
            // line breaks.
            encrypted = cipher.doFinal(src.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ez) {
            System.out.println(ez.toString());
        }

        return new String(Base64.encode(encrypted,0));
    }




    /**
     * md5加密字符串
     *
     * @param content 加密字符串
     * @return md5加密后字符串
     */
    public static String md5(String content) {
        // Null or empty input returns "" rather than a digest.
        if(TextUtils.isEmpty(content)){
            return "";
        }
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("MD5");
            // Hashes the default-charset bytes. Each byte becomes two lowercase hex digits, for 32
            // characters in total. Example: -1 maps to 255, giving "ff", and 10 gives "a" padded
            // to "0a".
            byte[] bytes = md.digest(content.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                int j;
                if (b < 0) {
                    j = 256 + b;
                } else {
                    j = b;
                }
                if (j < 16) {
                    sb.append("0" + Integer.toHexString(j));
                } else {
                    sb.append(Integer.toHexString(j));
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Encodes the digest the same way as md5, but has no empty check, so "" is hashed too. Input
     * must not be null. It returns "" only if MD5 is unavailable.
     */
    public static String md5Hex(String str) {

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes());
            byte[] digest = messageDigest.digest();
            // Int to hex String, 不足两位前面补"0"
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int digestTemp = digest[i];
                if (digestTemp < 0) {
                    digestTemp += 256;
                }
                if (digestTemp < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(digestTemp));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }





}
