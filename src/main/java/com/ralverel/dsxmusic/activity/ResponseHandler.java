/*
 * Handles the string bodies of HTTP requests for two screens, chosen by mode. Mode 0 parses JSON
 * for an artist page, pulls one nested field, renders it as HTML into the subtitle of the
 * activity's ctl view and animates rv. Mode 1 parses a startup config into FirstActivity's static
 * field and opens MainActivity. A bad body or a failed request counts a try and asks FirstActivity
 * to switch URL; once the maximum is reached it launches an Intent instead. Keys, the action and
 * the URI are hex strings decoded by two chained-XOR helpers that differ only in their two key
 * bytes.
 */
package com.ralverel.dsxmusic.activity;

import android.content.Intent;
import android.net.Uri;

import androidx.core.text.HtmlCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.dsxmusic.base.BaseActivity;

import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import http.HttpCallback;
import com.ralverel.dsxmusic.utils.CommonHelper;

public final class ResponseHandler extends HttpCallback {

    /**
     * Mode 0 expects an ArtistDetailActivity and mode 1 a FirstActivity; each branch casts, and a
     * ClassCastException there is not caught here. Any other mode makes both callbacks do nothing,
     * and mode 0 ignores failures.
     */
    public final int mode;
    public final BaseActivity activity;

    // 解码十六进制编码并经链式异或混淆的字符串
    public static String decodeHexXorKey52(String hexString) {
        try {
            byte[] bytes = new byte[hexString.length() / 2];
            char[] chars = hexString.toCharArray();

            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }

            // Parsing and unchaining work exactly as in MainPlaybackCallback.decodeHexXor, only
            // with these two key bytes; empty input throws at bytes[0] and returns an empty
            // string.
            byte key = 0x34;
            byte decryptKey = 0x15;

            bytes[0] = (byte) (bytes[0] ^ decryptKey);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // 同上，使用另一组密钥
    public static String decodeHexXorKey79(String hexString) {
        try {
            byte[] bytes = new byte[hexString.length() / 2];
            char[] chars = hexString.toCharArray();

            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }

            byte key = (byte) 0x4F;
            byte decryptKey = (byte) 0x51;

            // Same order rule: each byte depends on its already decoded predecessor, so the loop
            // cannot run in reverse.
            bytes[0] = (byte) (bytes[0] ^ decryptKey);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public ResponseHandler(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // 成功回调
    @Override
    public final void onSuccess(int statusCode, Object response) {
        // The cast assumes the HTTP layer delivers the body as a String, and any other type throws
        // ClassCastException; every mode then takes the same path.
        String responseStr = (String) response;
        switch (mode) {
            case 0:
                handleResponse(responseStr);
                break;
            case 1:
                handleResponse(responseStr);
                break;
            default:                                // 默认处理
                handleResponse(responseStr);
                break;
        }
    }

    // 统一响应处理方法
    public final void handleResponse(String response) {
        switch (this.mode) {
            case 0: {
                try {
                    // A null or empty body makes Gson return null, so the get on the next line
                    // throws a NullPointerException that the catch absorbs.
                    HashMap<String, Object> resMap = new Gson().fromJson(response, new ArtistSubtitleHashMapToken().getType());
                    // The nested value comes back as Gson's own map type, so it is written back to
                    // JSON and parsed again to get a HashMap. A missing entry serializes as null
                    // and parses back to a null map, and the next get throws the caught
                    // NullPointerException.
                    HashMap<String, Object> dataMap = new Gson().fromJson(new Gson().toJson(resMap.get(decodeHexXorKey52("71312121"))), new ArtistSubtitleHashMapToken2().getType());
                    ((ArtistDetailActivity) this.activity).binding.ctl.setSubtitle(HtmlCompat.fromHtml(String.valueOf(dataMap.get(decodeHexXorKey52("7c333c3d"))), HtmlCompat.FROM_HTML_MODE_COMPACT));
                    // Animates the pending layout changes inside rv using AutoTransition.
                    TransitionManager.beginDelayedTransition(((ArtistDetailActivity) this.activity).binding.rv, new AutoTransition());
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                try {
                    // The parsed map is stored in the static FirstActivity.config before
                    // MainActivity is started, so it is already set when that activity is created.
                    FirstActivity.config = new Gson().fromJson(response, new FirstConfigHashMapToken().getType());
                    CommonHelper.loadingDialog.dismiss();
                    this.activity.startActivity(new Intent(this.activity.context, MainActivity.class));
                } catch (NumberFormatException | JsonSyntaxException | NullPointerException error) {
                    error.printStackTrace();
                    CommonHelper.loadingDialog.dismiss();
                    // The counter is incremented before the comparison. If tries starts at 0 and
                    // the maximum is 3, failures 1 and 2 retry with callSwitchUrl, and the
                    // third failure starts the intent instead.
                    FirstActivity.setTries((FirstActivity) this.activity, FirstActivity.getTries((FirstActivity) this.activity)+1);
                    if (FirstActivity.getTries((FirstActivity) this.activity) >= FirstActivity.getMaxTries((FirstActivity) this.activity)) {
                        // If starting the Intent throws, the exception is only printed and no
                        // further retry is made from here.
                        try {
                            Intent intent = new Intent();
                            intent.setAction(decodeHexXorKey79("30404559524942050848555e445515004d5852494e0f3750435d"));
                            intent.setData(Uri.parse(decodeHexXorKey79("39534f4b4c065a4f174f4f160d42405b431702434d0d1313044614")));
                            this.activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Passes the updated count as the try number.
                        FirstActivity.callSwitchUrl((FirstActivity) this.activity, FirstActivity.getTries((FirstActivity) this.activity));
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        // Only mode 1 reacts; a failed artist request leaves the subtitle as it was.
        switch (this.mode) {
            case 1: {
                CommonHelper.loadingDialog.dismiss();
                // Counts a failed request in the same way a bad body is counted in handleResponse,
                // so both kinds of failure share one budget of tries.
                FirstActivity.setTries((FirstActivity) this.activity, FirstActivity.getTries((FirstActivity) this.activity)+1);
                if (FirstActivity.getTries((FirstActivity) this.activity) >= FirstActivity.getMaxTries((FirstActivity) this.activity)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(decodeHexXorKey79("30404559524942050848555e445515004d5852494e0f3750435d"));
                        intent.setData(Uri.parse(decodeHexXorKey79("39534f4b4c065a4f174f4f160d42405b431702434d0d1313044614")));
                        this.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    FirstActivity.callSwitchUrl((FirstActivity) this.activity, FirstActivity.getTries((FirstActivity) this.activity));
                }
                break;
            }
        }
    }
}
