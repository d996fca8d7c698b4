/*
 * Turns text into its 32-character hex MD5 digest.
 */
package com.nd.hy.android.commune.data.utils;

import java.security.MessageDigest;

public class EncoderUtil {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of the text.
     */
    public static String encodeByMD5(String text) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] hash = digest.digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // The 0xF mask drops sign extension: byte 0xFF shifts to -1, the mask leaves 15,
            // giving "f".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
