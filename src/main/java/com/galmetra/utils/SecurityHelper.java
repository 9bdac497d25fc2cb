/*
 * Static helpers that convert between bytes and lowercase hex, and that encrypt or decrypt strings
 * in three independent pairs. The pairs are AES in CBC mode with a zero-filled IV and URL-safe
 * unpadded Base64 text, DES in CBC mode keyed directly from a passphrase, and password-based
 * encryption with MD5 and DES. Each encrypt method emits exactly the layout its matching decrypt
 * method parses, so a pair must be changed together. The String-returning crypto methods catch
 * every exception and return null, while the byte-level AES methods throw to their callers.
 */
package com.galmetra.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityHelper {

    /**
     * Key algorithm name handed to SecretKeySpec. The transformation below sets the mode and
     * padding, and PKCS5 padding makes every ciphertext a whole number of 16-byte blocks.
     */
    public static final String AES_ALGORITHM = "AES";
    public static final String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Iteration count for PBE key derivation, read by both encryptPBE and decryptPBE. Changing it
     * makes earlier PBE output undecryptable.
     */
    public static final int PBE_ITERATION_COUNT = 20;
    /**
     * Random salt size in bytes for both encryptPBE and encryptDES. 8 bytes Base64-encode to
     * exactly 12 characters with one '=' pad, which is the fixed prefix length that decryptPBE and
     * decryptDES cut off.
     */
    public static final int SALT_LENGTH = 8;

    /**
     * Renders each byte as two lowercase hex digits. The & 0xFF mask turns signed bytes into
     * 0..255, so -1 gives "ff" rather than a sign-extended value, and a single digit such as "a"
     * for 10 is left-padded to "0a". An empty array yields an empty string.
     */
    public static String bytesToHex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Parses one or two hex digits and narrows the int to a byte, so "ff" (255) becomes -1.
     * Non-hex input throws NumberFormatException.
     */
    public static byte hexToByte(String ss) {
        return (byte) Integer.parseInt(ss, 16);

    }

    /**
     * Decrypts raw AES/CBC bytes with a zero-filled IV one block (16 bytes) long. The key's
     * default-charset bytes must be 16, 24 or 32 long or init throws. A wrong key or truncated
     * input usually surfaces as a padding exception from doFinal.
     */
    public static byte[] decryptAESBytes(String key, byte[] source) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), AES_ALGORITHM);
        Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        byte[] iv = new byte[cipher.getBlockSize()];
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParams);
        return cipher.doFinal(source);
    }

    /**
     * Mirror of decryptAESBytes, with the same key handling and the same zero-filled IV. Equal key
     * and plaintext therefore always give equal ciphertext, and these two methods interoperate
     * only with each other.
     */
    public static byte[] encryptAESBytes(String key, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), AES_ALGORITHM);
        Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        byte[] iv = new byte[cipher.getBlockSize()];
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParams);
        return cipher.doFinal(clear);
    }

    /**
     * Converts hex text to bytes two digits at a time, fixing an odd length by prepending one '0'.
     * For example "abc" becomes "0abc" and yields {0x0a, (byte)0xbc}, while "" yields an empty
     * array.
     */
    public static byte[] hexToBytes(String hex) {
        boolean add = (hex.length() % 2) == 1;
        // Size is taken from the length before padding: 3 digits give 3/2+1 = 2 bytes.
        byte[] result = new byte[add ? (hex.length() / 2 + 1) : (hex.length() / 2)];
        if (add) {
            hex = "0" + hex;
        }
        int pos = 0;
        for (int i = 0; i < result.length; i++) {
            result[i] = hexToByte(hex.substring(pos, pos + 2));
            pos += 2;
        }

        return result;
    }

    /**
     * Reverses encryptAES by decoding URL-safe, unpadded, unwrapped Base64, decrypting, and
     * rebuilding a String with the default charset. Null or empty input is returned unchanged, and
     * any failure prints the trace and returns null.
     */
    public static String decryptAES(String key, String source){
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        String result = null;
        try {
            result = new String(decryptAESBytes(key, Base64.decode(source,Base64.NO_PADDING|Base64.NO_WRAP|Base64.URL_SAFE)));
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reverses encryptDES. DESKeySpec uses the first 8 bytes of the passphrase as the key and
     * throws if there are fewer. The IV is the 8 ASCII bytes of the salt text, not the decoded
     * salt. Input shorter than 12 characters, bad Base64 or a wrong key are all caught, logged and
     * turned into null.
     */
    public static String decryptDES(String pBEString, String strIn) {

        try {

            // the first 8 characters of the salt prefix serve as IV; the ciphertext follows the 12-character salt
            String salt = strIn.substring(0, 8);
            // Characters 8 to 11 belong to the salt text but take no part in the IV.
            String ct = strIn.substring(12);
            byte[] ctarray = Base64.decode(ct.getBytes(), Base64.NO_WRAP
                    |Base64.URL_SAFE);
            IvParameterSpec iv = new IvParameterSpec(salt.getBytes());
            DESKeySpec desKeySpec = new DESKeySpec(pBEString.getBytes());
            SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                    .generateSecret(desKeySpec);

            Cipher dcipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            dcipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            byte[] plainTextPBE = dcipher.doFinal(ctarray);
            String plainText = new String(plainTextPBE);
            return plainText;
        } catch (Exception ex) {
            Loger.logError("decryptDES Text Error:" + ex.getMessage(), ex);
        }
        return null;
    }

    /**
     * Reverses encryptPBE. The 12-character prefix decodes back to the 8 salt bytes, and the key
     * is derived from the passphrase chars with PBE_ITERATION_COUNT rounds, so both must match
     * what encryption used. Failures are logged and give null.
     */
    public static String decryptPBE(String pBEString, String strIn) {

        try {

            // input is the Base64 salt (12 characters) followed by the Base64 ciphertext
            String salt = strIn.substring(0, 12);
            String ct = strIn.substring(12);
            byte[] saltarray = Base64.decode(salt.getBytes(), Base64.NO_WRAP
                    |Base64.URL_SAFE);
            byte[] ctarray = Base64.decode(ct.getBytes(), Base64.NO_WRAP
                    |Base64.URL_SAFE);

            PBEKeySpec pbeKeySpec = new PBEKeySpec(pBEString.toCharArray());
            SecretKeyFactory keyFac = SecretKeyFactory
                    .getInstance("PBEWithMD5AndDES");
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

            PBEParameterSpec pbeParamSpec = new PBEParameterSpec(saltarray,
                    PBE_ITERATION_COUNT);

            Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);
            byte[] plainTextPBE = pbeCipher.doFinal(ctarray);
            String plainText = new String(plainTextPBE);
            return plainText;
        } catch (Exception ex) {
            Loger.logError("decryptPBE Text Error:" + ex.getMessage(), ex);
        }
        return null;
    }

    /**
     * Encrypts with encryptAESBytes and emits URL-safe Base64 without padding or line breaks,
     * matching what decryptAES decodes. Null or empty text passes through as is, and errors print
     * the trace and return null.
     */
    public static String encryptAES(String key, String clear) {
        if (TextUtils.isEmpty(clear)) {
            return clear;
        }
        String result = null;
        try {
            result = new String(Base64.encode(encryptAESBytes(key, clear.getBytes()),Base64.NO_PADDING|Base64.NO_WRAP|Base64.URL_SAFE));
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Output is the 12-character Base64 of a fresh 8-byte salt followed by the Base64 ciphertext,
     * so the same text encrypts differently each time. decryptPBE splits it at character 12.
     */
    public static String encryptPBE(String pBEString, String strIn) {
        try {

            // salt is random and is stored ahead of the ciphertext
            byte[] salt = new byte[SALT_LENGTH];
            new SecureRandom().nextBytes(salt);

            PBEKeySpec pbeKeySpec = new PBEKeySpec(pBEString.toCharArray());
            SecretKeyFactory keyFac = SecretKeyFactory
                    .getInstance("PBEWithMD5AndDES");
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

            PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt,
                    PBE_ITERATION_COUNT);

            Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
            pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);
            // Plaintext bytes use the default charset, matching the new String(...) in decryptPBE.
            byte[] ct = pbeCipher.doFinal(strIn.getBytes());
            return new String(Base64.encode(salt, Base64.NO_WRAP
                    |Base64.URL_SAFE))
                    + new String(Base64.encode(ct, Base64.NO_WRAP
                    |Base64.URL_SAFE));
        } catch (Exception ex) {
            Loger.logError("encryptPBE Text Error:" + ex.getMessage(), ex);
        }
        return null;
    }

    /**
     * Produces the layout decryptDES expects: the 12-character Base64 salt text, then the Base64
     * ciphertext. Only the first 8 characters of that text, as bytes, form the DES IV; the raw
     * salt bytes never reach the cipher.
     */
    public static String encryptDES(String pBEString, String strIn) {

        try {

            byte[] salt = new byte[SALT_LENGTH];
            new SecureRandom().nextBytes(salt);
            String new_salt = new String(Base64.encode(salt, Base64.NO_WRAP
                    |Base64.URL_SAFE));
            // The URL-safe Base64 alphabet is pure ASCII, so 8 characters give exactly the 8 bytes
            // a DES IV needs.
            IvParameterSpec iv = new IvParameterSpec(new_salt.substring(0, 8)
                    .getBytes());

            DESKeySpec desKeySpec = new DESKeySpec(pBEString.getBytes());
            SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                    .generateSecret(desKeySpec);

            Cipher dcipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            dcipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] ci = dcipher.doFinal(strIn.getBytes());

            return new_salt
                    + new String(Base64.encode(ci, Base64.NO_WRAP|Base64.URL_SAFE));
        } catch (Exception ex) {
            Loger.logError("encryptDES Text Error:" + ex.getMessage(), ex);
        }
        return null;
    }

}
