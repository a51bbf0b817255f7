/* Stand-in for AndroidUtilCode (com.blankj.utilcode, not served here): MD5 digests and AES encryption through
   java.security / javax.crypto, with upper-case hex strings. A failed encryption or decryption returns null. */
package com.blankj.utilcode.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private EncryptUtils() {
    }

    // ------------------------------------------------------------------ MD5

    /** MD5 of the string's bytes (platform charset) as upper-case hex; "" for null or "". */
    public static String encryptMD5ToString(String data) {
        if (data == null || data.length() == 0) {
            return "";
        }
        return encryptMD5ToString(data.getBytes());
    }

    /** MD5 of the bytes as upper-case hex; "" for null or empty input. */
    public static String encryptMD5ToString(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        try {
            return bytes2HexString(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    // ------------------------------------------------------------------ AES

    /**
     * AES-encrypts data with key (16, 24 or 32 bytes) and a transformation such as "AES/ECB/PKCS5Padding"; iv is
     * used by modes that take one (null for ECB). Returns the cipher text as upper-case hex, "" for empty input,
     * null on failure.
     */
    public static String encryptAES2HexString(byte[] data, byte[] key, String transformation, byte[] iv) {
        if (data == null || data.length == 0) {
            return "";
        }
        return bytes2HexString(symmetricTemplate(data, key, transformation, iv, true));
    }

    /** Decrypts the hex cipher text made by encryptAES2HexString with the same key, transformation and iv. */
    public static byte[] decryptHexStringAES(String data, byte[] key, String transformation, byte[] iv) {
        return symmetricTemplate(hexString2Bytes(data), key, transformation, iv, false);
    }

    private static byte[] symmetricTemplate(byte[] data, byte[] key, String transformation, byte[] iv,
                                            boolean isEncrypt) {
        if (data == null || data.length == 0 || key == null || key.length == 0) {
            return null;
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            int mode = isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            if (iv == null || iv.length == 0) {
                cipher.init(mode, keySpec);
            } else {
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(data);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    // ------------------------------------------------------------------ hex

    private static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length << 1];
        for (int i = 0, j = 0; i < bytes.length; i++) {
            out[j++] = HEX_DIGITS[bytes[i] >>> 4 & 0x0f];
            out[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    private static byte[] hexString2Bytes(String hexString) {
        if (hexString == null || hexString.trim().length() == 0) {
            return null;
        }
        String hex = hexString.trim();
        if ((hex.length() & 1) != 0) {
            hex = "0" + hex;
        }
        byte[] out = new byte[hex.length() >> 1];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }
}
