/*
 * Turns hex text into bytes, XORs them with the key's bytes in the same charset, and reads the
 * result back in that charset.
 */
package permissions;

import java.io.UnsupportedEncodingException;

/**
 * Decodes a hex string XOR-ed with a key into text of the named charset. The hex alphabet is
 * hidden (empty), as in the activities' stringDecrypt; an unknown charset name throws.
 */
public final class StringCodec {
    public static String decode(String data, String key, String charsetName) throws UnsupportedEncodingException {
        // Two characters make one byte, and a trailing odd character is dropped.
        int len = data.length() / 2;
        byte[] bytes = new byte[len];
        char[] charArray = data.toCharArray();
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) (("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[i * 2 + 1]));
        }
        byte[] keyBytes = key.getBytes(charsetName);
        // The key repeats over the data: with a three-byte key, byte 4 is XORed with key byte 1,
        // and a key with no bytes leaves the data as it is.
        for (int i = 0; i < len && keyBytes.length > 0; i++) {
            bytes[i] = (byte) (bytes[i] ^ keyBytes[i % keyBytes.length]);
        }
        return new String(bytes, charsetName);
    }
}
