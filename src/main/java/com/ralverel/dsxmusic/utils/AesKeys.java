/*
 * Holds the AES key strings in one shared array; the key index picks a slot.
 */
package com.ralverel.dsxmusic.utils;

/**
 * The three AES keys of CryptoPrefsUtils.encryptAes/decryptAes (key index 1..3). The keys are
 * hidden: empty, as the app's hidden strings are.
 */
public final class AesKeys {
    public static final String[] KEYS = {"", "", ""};
}
