/*
 * Implements ApiFailListener by showing a short Snackbar on the binding's root view, with the
 * message text produced by decryptString. The fragment reference is stored, but onApiCallFail uses
 * only the binding.
 */
package com.ralverel.dsxmusic.fragment;

import com.google.android.material.snackbar.Snackbar;
import com.ralverel.dsxmusic.databinding.FragmentHomeOneBinding;

/**
 * Holds the home fragment and its binding; a failed playlist request shows its message on the fragment's view.
 */
public final class HomeOneFailListener implements ApiFailListener {

    /**
     * Kept alongside the binding; onApiCallFail does not read it.
     */
    public final HomeOneFragment fragment;

    public final FragmentHomeOneBinding binding;

    public HomeOneFailListener(HomeOneFragment homeOneFragment, FragmentHomeOneBinding fragmentHomeOneBinding) {
        this.fragment = homeOneFragment;
        this.binding = fragmentHomeOneBinding;
    }

    @Override
    public final void onApiCallFail() {
        // The message is decoded afresh on every failure; LENGTH_SHORT keeps it on screen only
        // briefly.
        Snackbar.make(binding.getRoot(), decryptString(""), Snackbar.LENGTH_SHORT).show();
    }

    // Decodes a hex string, then undoes the chained XOR applied to its bytes.
    public static String

    decryptString(String data) {
        // Uses the same hex and chained-XOR decoding as the callbacks, with first-byte mask 0x72
        // and key 90. Empty or failing input returns "".
        try {
            int length = data.length() / 2;
            char[] hexChars = data.toCharArray();
            byte[] resultBytes = new byte[length];

            for (int i = 0; i < length; i++)
            {
                int hexIndex = i * 2;
                // A character outside the lowercase hex alphabet makes indexOf return -1, which
                // after the shift and OR sets the byte's high bits instead of throwing.
                int high = "0123456789abcdef".indexOf(hexChars[hexIndex]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[hexIndex + 1]);

                resultBytes[i] = (byte) (high | low);
            }

            byte keyByte = (byte) 90;
            byte lastByte = (byte) (resultBytes[0] ^ 0x72);
            resultBytes[0] = lastByte;
            for (int i = 1; i < length; i++)
            {
                // Each byte depends on the one decoded before it, so a single wrong input pair
                // corrupts every following byte.
                lastByte = (byte) (lastByte ^ resultBytes[i] ^ keyByte);
                resultBytes[i] = lastByte;
            }

            return new String(resultBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
