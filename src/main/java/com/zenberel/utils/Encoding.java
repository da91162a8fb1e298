/*
 * Computes an upper-case hexadecimal SHA-256 digest of a string.
 */
package com.zenberel.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of text.
 */
public final class Encoding {
    private Encoding() {
    }

    /**
     * The SHA-256 of the text's UTF-8 bytes, as 64 hexadecimal digits in upper case.
     */
    public static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X prints a negative byte as its unsigned value and keeps a leading zero: -1
                // gives FF, 10 gives 0A.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this case is treated as impossible
            // rather than declared.
            throw new IllegalStateException(e);
        }
    }
}
