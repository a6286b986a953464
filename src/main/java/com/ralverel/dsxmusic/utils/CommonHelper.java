/*
 * Gathers static helpers that the app's screens share. The loading dialog lives in one static
 * field: download shows it before it enqueues an ApiCall and leaves the rest to
 * AriaDownloadCallback, which gets the same context and view. Layout helpers convert dp to pixels
 * through the private dp step. The text helpers (marker slicing, mm:ss and the XOR-chained decode)
 * keep no state.
 */
package com.ralverel.dsxmusic.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.ralverel.dsxmusic.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import http.ApiCall;
import http.ApiRequest;

/**
 * The app's small helpers: the loading dialog, the player sheet and list setup, text between markers,
 * mm:ss, the song download, the shared-element transition and the marker file of the code dialog.
 */
public final class CommonHelper {

    /** The loading dialog last shown by {@link #showLoading(Context)}; its request's callback dismisses it. */
    public static AlertDialog loadingDialog;

    private CommonHelper() {
    }

    /** Shows a non-cancelable dialog holding an indeterminate progress indicator. */
    public static void showLoading(Context context) {
        CircularProgressIndicator indicator = new CircularProgressIndicator(context);
        indicator.setIndeterminate(true);
        FrameLayout frame = new FrameLayout(context);
        int padding = dp(context, 24);
        frame.setPadding(padding, padding, padding, padding);
        frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        // Each call replaces the field, so an earlier dialog that is still open can no longer be
        // reached through it.
        loadingDialog = new MaterialAlertDialogBuilder(context)
                .setView(frame)
                .setCancelable(false)
                .create();
        loadingDialog.show();
    }

    /** The player sheet: collapsed, it shows exactly its mini bar (sheet_layout). */
    public static void setupSheet(Activity activity, View sheet) {
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        View bar = sheet.findViewById(R.id.sheet_layout);
        // The height is read inside post because the bar has no measured height until layout has
        // run; posting waits for that pass, so the peek height matches the bar as drawn.
        bar.post(() -> behavior.setPeekHeight(bar.getHeight()));
    }

    /** A vertical list with {@code spaceDp} dp around its items (0: none). */
    public static void setupList(RecyclerView recyclerView, int spaceDp) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        if (spaceDp > 0) {
            int space = dp(recyclerView.getContext(), spaceDp);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // Only the first item gets top space, while every item gets bottom space, so
                    // with spaceDp 8 each gap between rows is 8 dp, not 16.
                    outRect.set(space, position == 0 ? space : 0, space, space);
                }
            });
        }
    }

    /**
     * The text between {@code start} and {@code end}: from just after the first {@code start} (the beginning when
     * it is missing) to the next {@code end} (the end of the text when {@code end} is "" or missing).
     */
    public static String textBetween(String text, String start, String end) {
        // Example: text "a[b]c", start "[", end "]": from = 1 + 1 = 2, to = 3, result "b"; with
        // end "" the result is "b]c".
        int from = text.indexOf(start);
        from = from < 0 ? 0 : from + start.length();
        int to = end.isEmpty() ? -1 : text.indexOf(end, from);
        return to < 0 ? text.substring(from) : text.substring(from, to);
    }

    /** mm:ss of a time in milliseconds. */
    public static String formatTime(long ms) {
        // Only whole seconds count, and minutes never wrap into hours: 125000 ms gives 02:05, and
        // 3725000 ms gives 62:05.
        long seconds = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Downloads a song: shows the loading dialog and asks for the song's file; AriaDownloadCallback takes the file
     * address out of the answer, starts the Aria task (file named from the name and id) and shows the snackbar on view.
     */
    public static void download(Context context, String name, String id, View view) {
        showLoading(context);
        // The request URL is the output of decode followed directly by the id, which is not
        // encoded.
        String url = decode("") + id;
        HashMap<String, String> info = new HashMap<>();
        // The name and id are stored under keys returned by AriaDownloadCallback.de.
        info.put(AriaDownloadCallback.de("3c0c1119393f1c18"), name);
        info.put(AriaDownloadCallback.de("2e03160d0a17"), id);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        // The same info map fills both map parameters, the list holds only this URL, and the
        // request is sent without headers.
        new ApiCall(new ApiRequest(url, null)).enqueue(new AriaDownloadCallback(context, info, info, urls, 0, view));
    }

    /** The shared-element transition between screens: a Material container transform of the content view. */
    public static android.transition.Transition sharedElementTransition(Context context) {
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.addTarget(android.R.id.content);
        // The colorSurface of the context's theme fills the containers; a theme without that
        // attribute gives transparent.
        transform.setAllContainerColors(MaterialColors.getColor(context, com.google.android.material.R.attr.colorSurface, Color.TRANSPARENT));
        transform.setDuration(300L);
        return transform;
    }

    // Decodes a string whose character pairs are looked up in an alphabet and XOR-chained with a fixed key.
    public static String decode(String input) {
        try {
            // Two input characters make one byte, and an odd last character is ignored.
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int charIndex = index * 2;
                // The first character of each pair gives the high four bits, and the second gives
                // the low four.
                int high = "".indexOf(chars[charIndex]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
            }
            byte mask = (byte) 0x37;
            // Chain step: byte 0 is XORed with 0x5b, and every later byte is XORed with the
            // previous output byte and the mask 0x37, so each output depends on all the bytes
            // before it.
            byte current = (byte) (bytes[0] ^ 0x5b);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Creates the (empty) file at path, with its folders, if it is not there yet. */
    public static void createMarkerFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            // Missing parent folders are made first so that createNewFile has a directory to write
            // into; an existing file is left untouched, so repeated calls change nothing.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static int dp(Context context, int dp) {
        // Example: 24 dp on a screen with density 2.0 is 48 px; the int cast cuts off any
        // fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
