/*
 * Requests the first of six decoded addresses and lets the user switch to another through a
 * dialog. The constructor fills the parallel urls and titles arrays, initActivity styles the
 * system bars and calls makeHttpRequest, and ResponseHandler receives the reply. The public static
 * helpers take an instance and forward to private fields and methods, so code outside the class
 * can read or set tries and open the switch dialog with callSwitchUrl. Confirming a choice in the
 * dialog stores its index in tries and repeats the request with that address.
 */
package com.ralverel.dsxmusic.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.webkit.WebSettings;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.dsxmusic.base.BaseActivity;
import com.ralverel.dsxmusic.databinding.ActivityFirstBinding;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import encoding.URLEncoder;
import http.ApiCall;
import http.ApiRequest;
import com.ralverel.dsxmusic.utils.CommonHelper;

public class FirstActivity extends BaseActivity<ActivityFirstBinding> {
    public static HashMap<String, Object> config = new HashMap<>();
    /**
     * Parallel to titles: index i in both arrays describes the same choice, and the constructor
     * fills all six entries.
     */
    private String[] urls;
    private String[] titles;
    private int tries = 0;
    /**
     * The number of entries switchUrl offers. It is private and never reassigned here, so the
     * dialog lists only titles[0] and urls[0].
     */
    private int maxTries = 1;

    /**
     * Each static helper takes the activity as an argument, which lets outside code reach private
     * state and methods.
     */
    public static int getTries(FirstActivity activity) {
        return activity.tries;
    }

    public static int getMaxTries(FirstActivity activity) {
        return activity.maxTries;
    }

    public static void setTries(FirstActivity activity, int tries) {
        activity.tries = tries;
    }

    public static void callSwitchUrl(FirstActivity activity, int checkedItem) {
        activity.switchUrl(checkedItem);
    }

    public static void forwardBindDialogButtons(DialogInterface dialogInterface, AlertDialog dialog, FirstActivity activity, String[] urls) {
        activity.bindDialogButtons(dialog, urls, dialogInterface);
    }

    public static void forwardOnUrlChosen(FirstActivity activity, AlertDialog dialog, DialogInterface dialogInterface, String[] urls, View view) {
        activity.onSwitchConfirmed(dialog, dialogInterface, urls, view);
    }

    public static void forwardOnExitClicked(FirstActivity activity, View v) {
        activity.onExitClicked(v);
    }

    public static void forwardOpenBrowserIntent(FirstActivity activity, View v) {
        activity.onOpenBrowserClicked(v);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.fitsSystemWindows(true);
        // 33 is UI_MODE_TYPE_NORMAL (1) OR UI_MODE_NIGHT_YES (0x20). Dark bar icons are therefore
        // used unless the device is a normal-type device in night mode.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        // The constructor has already filled urls, so the first request always goes to urls[0].
        makeHttpRequest(urls[0]);
    }

    public void makeHttpRequest(String url) {
        CommonHelper.showLoading(context);
        try {
            String finalUrl = URLEncoder.encode(url, stringDecrypt("", 15), stringDecrypt("", 15));
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put(stringDecrypt("", 15), WebSettings.getDefaultUserAgent(context));
            // The call runs asynchronously. ResponseHandler gets this activity and the constant 1
            // and handles the reply later.
            new ApiCall(new ApiRequest(finalUrl, headers)).enqueue(new ResponseHandler(this, 1));
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            // If either exception is thrown, no request is sent, and the user is sent to the
            // fallback intent instead.
            e.printStackTrace();
            // Starting the fallback can itself fail, for example when no app handles the intent,
            // so it is caught separately and only logged.
            try {
                Intent intent = new Intent();
                intent.setAction(stringDecrypt("", 15));
                intent.setData(Uri.parse(stringDecrypt("", 15)));
                startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public FirstActivity() {
        urls = new String[6];
        urls[0] = stringDecrypt("", 15);
        urls[1] = stringDecrypt("", 15);
        urls[2] = stringDecrypt("", 15);
        urls[3] = stringDecrypt("", 15);
        urls[4] = stringDecrypt("", 15);
        urls[5] = stringDecrypt("", 15);
        titles = new String[6];
        titles[0] = stringDecrypt("", 15);
        titles[1] = stringDecrypt("", 15);
        titles[2] = stringDecrypt("", 15);
        titles[3] = stringDecrypt("", 15);
        titles[4] = stringDecrypt("", 15);
        titles[5] = stringDecrypt("", 15);
    }

    private void onSwitchConfirmed(AlertDialog dialog, DialogInterface dialogInterface, String[] urls, View view) {
        dialog.dismiss();
        // setSingleChoiceItems was given no listener, so the choice is read from the dialog's list
        // view.
        int position = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        // INVALID_POSITION (-1) means nothing is checked. In that case the dialog just closes and
        // no request is made.
        if (position != AdapterView.INVALID_POSITION) {
            // Code that calls getTries then sees the index of the address now in use.
            tries = position;
            makeHttpRequest(urls[position]);
        }
    }

    private void onExitClicked(View v) {
        // finishAffinity closes this activity and every activity below it in the same task.
        finishAffinity();
    }

    /**
     * A failure to start the intent is logged. The dialog stays open because this listener never
     * dismisses it.
     */
    private void onOpenBrowserClicked(View v) {
        try {
            Intent browserIntent = new Intent();
            browserIntent.setAction(stringDecrypt("", 15));
            browserIntent.setData(Uri.parse(stringDecrypt("", 15)));
            startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after the dialog is shown, because getButton returns null before then. Replacing
     * the click listeners also stops the buttons from closing the dialog automatically.
     */
    private void bindDialogButtons(AlertDialog dialog, String[] urls, DialogInterface dialogInterface) {
        View positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        View negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        View neutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        positive.setOnClickListener(v -> onSwitchConfirmed(dialog, dialogInterface, urls, v));
        negative.setOnClickListener(this::onExitClicked);
        neutral.setOnClickListener(this::onOpenBrowserClicked);
    }

    /**
     * Turns a hex string into text. Each character pair becomes one byte, and each character's
     * position in the lookup string is its nibble; an odd trailing character is dropped. The first
     * byte is XORed with 0x12, and every later byte is the previous decoded byte XOR the raw byte
     * XOR (0x29 ^ key). Example: raw bytes 0x40, 0x00 with key 15 give keyChar 0x26, so d[0] =
     * 0x52 and d[1] = 0x52 ^ 0x00 ^ 0x26 = 0x74. Any exception is logged and the method returns an
     * empty string.
     */
    public static String stringDecrypt(String dataHex, int key) {
        try {
            int length = dataHex.length() / 2;
            char[] chars = dataHex.toCharArray();
            byte[] d = new byte[length];
            for (int i = 0; i < length; i++) {
                int h = i * 2;
                int v1 = "".indexOf(chars[h]);
                int v2 = "".indexOf(chars[h + 1]);
                d[i] = (byte) ((v1 << 4) | v2);
            }
            byte keyChar = (byte) (0x29 ^ key);
            byte h = (byte) (d[0] ^ 0x12);
            d[0] = h;
            // Each byte depends on the one before it, so one corrupt byte changes every byte after
            // it.
            for (int i = 1; i < length; i++) {
                byte dv = d[i];
                h = (byte) (h ^ dv ^ keyChar);
                d[i] = h;
            }
            return new String(d, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * checkedItem is preselected in the list.
     */
    private void switchUrl(int checkedItem) {
        String[] names = new String[maxTries];
        String[] choices = new String[maxTries];
        for (int i = 0; i < maxTries; i++) {
            names[i] = titles[i];
            choices[i] = urls[i];
        }
        // The buttons get null listeners here and their real ones in bindDialogButtons.
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so the
        // user must press one of the three buttons.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
           .setTitle(stringDecrypt("", 15))
           .setCancelable(false)
           .setPositiveButton(stringDecrypt("", 15), null)
           .setNegativeButton(stringDecrypt("", 15), null)
           .setNeutralButton(stringDecrypt("", 15), null)
           .setSingleChoiceItems(names, checkedItem, null).create();
        // Passing choices rather than urls means the confirmed index is looked up in the same list
        // the user saw.
        dialog.setOnShowListener(dialogInterface -> bindDialogButtons(dialog, choices, dialogInterface));
        dialog.show();
    }
}
