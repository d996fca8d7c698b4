/*
 * Hashes the UTF-8 bytes of a string with MD5 and spells each of the 16 digest bytes as two hex
 * digits from a lookup table.
 */
package com.nd.hy.android.commons.util.code;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as lowercase hex.
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * The 32-character lowercase hex MD5 of the UTF-8 bytes of the text.
     */
    public static String toMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask drops sign extension: byte -1 shifts to -1, and & 0x0f makes it 15,
                // 'f'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java requires MD5 and UTF-8 on every platform.
            throw new IllegalStateException(e);
        }
    }
}
