/*
 * Turns a byte array into lower-case hex, two characters per byte, high nibble first.
 */
package com.ralverel.dsxmusic.utils;

/**
 * Lower-case hex text of bytes (the alphabet CryptoPrefsUtils.decodeName reads).
 */
public final class ByteEncoding {
    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask drops the sign bits that >> copies from a negative byte: (byte) 0xA5 gives
            // a then 5, and -1 gives ff.
            sb.append("0123456789abcdef".charAt((b >> 4) & 0xf));
            sb.append("0123456789abcdef".charAt(b & 0xf));
        }
        return sb.toString();
    }
}
