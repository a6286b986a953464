/*
 * On a successful reply, splits the plain-text body on a decoded separator and adds one Chip per
 * piece to the edit-music dialog's chip group, animating the change across the dialog window. Each
 * chip gets an EditDialogClickListener that holds this callback, the dialog and that chip. If the
 * dialog has no window yet, the NullPointerException from requireNonNull is caught and no chips
 * are added.
 */
package com.ralverel.dsxmusic.activity;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.chip.Chip;
import com.ralverel.dsxmusic.databinding.DialogEditMusicBinding;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import http.HttpCallback;
import com.google.gson.JsonSyntaxException;

public final class EditMusicTagCallback extends HttpCallback {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final DialogEditMusicBinding binding;
    public EditMusicTagCallback(MainActivity activity, AlertDialog dialog, DialogEditMusicBinding binding){
        this.activity = activity;
        this.dialog = dialog;
        this.binding = binding;
    }

    /**
     * Uses the same hex-then-chained-XOR scheme as ArtistDetailCallback.decodeString, with its own
     * first-byte constant and key. An odd trailing character is ignored, and an empty input is
     * caught and returns "".
     */
    public static String decodeString(String encryptedText) {
        try {
            byte key = (byte) 109;
            int dataLength = encryptedText.length() / 2;
            char[] hexChars = encryptedText.toCharArray();
            byte[] bytes = new byte[dataLength];

            // 将十六进制字符串转换为字节数组
            for (int i = 0; i < dataLength; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(hexChars[i * 2]) << 4) | "0123456789abcdef".indexOf(hexChars[i * 2 + 1]));
            }

            // 按字节异或解密
            byte prevByte = (byte) (bytes[0] ^ 0x3b);
            bytes[0] = prevByte;
            for (int i = 1; i < dataLength; i++) {
                byte newVal = (byte) (bytes[i] ^ prevByte ^ key);
                bytes[i] = newVal;
                prevByte = newVal;
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    @Override
    public final void onSuccess(int code, Object data) {
        String result = (String) data;
        try{
            Window window = dialog.getWindow();
            // Fails fast here when the dialog has no window; the catch below absorbs the
            // exception.
            Objects.requireNonNull(window);
            TransitionManager.beginDelayedTransition((ViewGroup) window.getDecorView(), new AutoTransition());
            // split treats the separator as a regex and drops trailing empty pieces, but an empty
            // body still yields one empty string and therefore one blank chip.
            final String [] tags = result.split(decodeString("31"));
            for (String tag : tags){
                // With attachToRoot false, inflate returns the chip itself, so the cast works and
                // the addView below attaches it exactly once. activity.context must be an
                // Activity, or a ClassCastException escapes, since only JSON and null errors are
                // caught.
                Chip chip = (Chip) ((Activity) activity.context).getLayoutInflater().inflate(2131427391, binding.group, false);
                chip.setText(tag);
                chip.setOnClickListener(new EditDialogClickListener(this, dialog, chip));
                binding.group.addView(chip);
            }
        }catch (JsonSyntaxException | NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception error) {

    }
}
