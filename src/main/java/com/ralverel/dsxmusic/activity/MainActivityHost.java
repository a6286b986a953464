/*
 * Wraps a MainActivity so it can be passed where an ActivityHost is expected, as HomeDataCallback
 * does, and offers a static string decoder.
 */
package com.ralverel.dsxmusic.activity;

import java.nio.charset.StandardCharsets;

public final class MainActivityHost implements ActivityHost {

    public final MainActivity activity;

    /**
     * Converts the hex pairs to bytes. The first byte is XORed with a fixed constant, and each
     * later byte with the previous decoded byte and key 44, so order matters. An odd trailing
     * character is dropped, and an empty input throws, is caught and returns "".
     */
    public static String decodeString(String encryptedText) {
        try {
            byte key = (byte) 44;
            int dataLength = encryptedText.length() / 2;
            char[] hexChars = encryptedText.toCharArray();
            byte[] bytes = new byte[dataLength];

            // 将十六进制字符串转换为字节数组
            for (int i = 0; i < dataLength; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(hexChars[i * 2]) << 4) | "0123456789abcdef".indexOf(hexChars[i * 2 + 1]));
            }

            // 按字节异或解密
            byte prevByte = (byte) (bytes[0] ^ 0x58);
            bytes[0] = prevByte;
            for (int i = 1; i < dataLength; i++) {
                byte newVal = (byte) (bytes[i] ^ prevByte ^ key);
                bytes[i] = newVal;
                prevByte = newVal;
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public MainActivityHost(MainActivity activity) {
        this.activity = activity;
    }
}
