/*
 * Binds the sheet_main layout, whose root is a MaterialCardView, to twenty typed child views:
 * MaterialButtons, a FloatingActionButton, circular and linear progress indicators, a Material
 * Slider, image and text views, a ConstraintLayout and an LrcView from the lrcview library.
 * inflate inflates the layout without attaching it and passes the root to bind. bind finds each
 * child by id in a fixed order and passes them all to the private constructor, so an instance
 * exists only when every lookup succeeded. The first id that cannot be found is reported in a
 * NullPointerException carrying that id's resource name.
 */
package com.ralverel.dsxmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;
import com.ralverel.dsxmusic.R;

import me.wcy.lrcview.LrcView;

public final class SheetMainBinding implements ViewBinding {

    // Decodes a string whose character pairs are looked up in an alphabet and XOR-chained with the given key.
    public static String stringDecrypt(String input, int key) {
        try {
            // Two input characters form one byte, high nibble first; the length is rounded down,
            // so a trailing odd character is dropped.
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index ++) {
                bytes[index] = ((byte) ((("".indexOf(chars[index * 2]) << 4) | "".indexOf(chars[index * 2 + 1]))));
            }

            // bind passes 61, so the mask here is 61 ^ 37 = 24.
            byte mask = (byte) (key ^ 37);
            // The first byte is unmasked with its own constant and then seeds the chain. Each
            // later byte is XORed with the byte decoded just before it and with the mask, so
            // decoding must run front to back.
            byte current = (byte) (bytes[0] ^ 90);
            bytes[0] = current;
            for (int index = 1; index < length; index ++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            // Exceptions are printed and swallowed; the method then returns an empty string.
            e.printStackTrace();
        }
        return "";
    }

    

    /**
     * Returned by getRoot; bind casts the given view to MaterialCardView only after all twenty
     * lookups succeed, so a root of another type fails with ClassCastException rather than the
     * missing-id message.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton listButton;

    /**
     * LrcView is a class from the lrcview library, so the layout must declare that exact view
     * class under this id.
     */
    @NonNull
    public final LrcView lrcview;

    @NonNull
    public final AppCompatTextView max;

    @NonNull
    public final MaterialButton nextButton;

    @NonNull
    public final FloatingActionButton playFab;

    @NonNull
    public final MaterialButton prevButton;

    @NonNull
    public final CircularProgressIndicator progressCircular;

    /**
     * Holds a Material Slider despite the field name, so callers work with the Slider's float
     * value API, not SeekBar's integer progress.
     */
    @NonNull
    public final Slider seekbar;

    @NonNull
    public final AppCompatImageView sheetIcon;

    @NonNull
    public final AppCompatImageView sheetImage;

    /**
     * A ConstraintLayout found as a descendant of the root card, not the root itself.
     */
    @NonNull
    public final ConstraintLayout sheetLayout;

    @NonNull
    public final MaterialButton sheetListButton;

    @NonNull
    public final AppCompatTextView sheetName;

    @NonNull
    public final MaterialButton sheetPlayButton;

    @NonNull
    public final LinearProgressIndicator sheetProgressBar;

    @NonNull
    public final AppCompatTextView sheetSubname;

    @NonNull
    public final AppCompatTextView singerName;

    @NonNull
    public final AppCompatTextView songName;

    @NonNull
    public final MaterialButton switchButton;

    @NonNull
    public final AppCompatTextView time;

    /**
     * Parameter order must match the argument order in the return inside bind. Several parameters
     * share a type (six MaterialButtons, six AppCompatTextViews, two AppCompatImageViews), so a
     * swapped pair would still compile and bind the wrong view.
     */
    private SheetMainBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton listButton, @NonNull LrcView lrcview, @NonNull AppCompatTextView max, @NonNull MaterialButton nextButton, @NonNull FloatingActionButton playFab, @NonNull MaterialButton prevButton, @NonNull CircularProgressIndicator progressCircular, @NonNull Slider seekbar, @NonNull AppCompatImageView sheetIcon, @NonNull AppCompatImageView sheetImage, @NonNull ConstraintLayout sheetLayout, @NonNull MaterialButton sheetListButton, @NonNull AppCompatTextView sheetName, @NonNull MaterialButton sheetPlayButton, @NonNull LinearProgressIndicator sheetProgressBar, @NonNull AppCompatTextView sheetSubname, @NonNull AppCompatTextView singerName, @NonNull AppCompatTextView songName, @NonNull MaterialButton switchButton, @NonNull AppCompatTextView time) {
        this.rootView = rootView;
        this.listButton = listButton;
        this.lrcview = lrcview;
        this.max = max;
        this.nextButton = nextButton;
        this.playFab = playFab;
        this.prevButton = prevButton;
        this.progressCircular = progressCircular;
        this.seekbar = seekbar;
        this.sheetIcon = sheetIcon;
        this.sheetImage = sheetImage;
        this.sheetLayout = sheetLayout;
        this.sheetListButton = sheetListButton;
        this.sheetName = sheetName;
        this.sheetPlayButton = sheetPlayButton;
        this.sheetProgressBar = sheetProgressBar;
        this.sheetSubname = sheetSubname;
        this.singerName = singerName;
        this.songName = songName;
        this.switchButton = switchButton;
        this.time = time;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SheetMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters and attachment is deferred to addView.
        // Inflating with attach set would return the parent instead of the card that bind needs,
        // and attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.sheet_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SheetMainBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id before checking for null and breaks out on failure, so after
        // the block id names the first missing child, in the order list_button through time.
        missingId: {
            id = R.id.list_button;
            // findChildViewById returns a generic type, so each assignment here casts; a view of
            // the wrong class under an id throws ClassCastException rather than the
            // NullPointerException used for missing ids.
            MaterialButton listButton = ViewBindings.findChildViewById(rootView, R.id.list_button);
            if (listButton == null) {
                break missingId;
            }

            id = R.id.lrcview;
            LrcView lrcview = ViewBindings.findChildViewById(rootView, R.id.lrcview);
            if (lrcview == null) {
                break missingId;
            }

            id = R.id.max;
            AppCompatTextView max = ViewBindings.findChildViewById(rootView, R.id.max);
            if (max == null) {
                break missingId;
            }

            id = R.id.next_button;
            MaterialButton nextButton = ViewBindings.findChildViewById(rootView, R.id.next_button);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.play_fab;
            FloatingActionButton playFab = ViewBindings.findChildViewById(rootView, R.id.play_fab);
            if (playFab == null) {
                break missingId;
            }

            id = R.id.prev_button;
            MaterialButton prevButton = ViewBindings.findChildViewById(rootView, R.id.prev_button);
            if (prevButton == null) {
                break missingId;
            }

            id = R.id.progress_circular;
            CircularProgressIndicator progressCircular = ViewBindings.findChildViewById(rootView, R.id.progress_circular);
            if (progressCircular == null) {
                break missingId;
            }

            id = R.id.seekbar;
            Slider seekbar = ViewBindings.findChildViewById(rootView, R.id.seekbar);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.sheet_icon;
            AppCompatImageView sheetIcon = ViewBindings.findChildViewById(rootView, R.id.sheet_icon);
            if (sheetIcon == null) {
                break missingId;
            }

            id = R.id.sheet_image;
            AppCompatImageView sheetImage = ViewBindings.findChildViewById(rootView, R.id.sheet_image);
            if (sheetImage == null) {
                break missingId;
            }

            id = R.id.sheet_layout;
            ConstraintLayout sheetLayout = ViewBindings.findChildViewById(rootView, R.id.sheet_layout);
            if (sheetLayout == null) {
                break missingId;
            }

            id = R.id.sheet_list_button;
            MaterialButton sheetListButton = ViewBindings.findChildViewById(rootView, R.id.sheet_list_button);
            if (sheetListButton == null) {
                break missingId;
            }

            id = R.id.sheet_name;
            AppCompatTextView sheetName = ViewBindings.findChildViewById(rootView, R.id.sheet_name);
            if (sheetName == null) {
                break missingId;
            }

            id = R.id.sheet_play_button;
            MaterialButton sheetPlayButton = ViewBindings.findChildViewById(rootView, R.id.sheet_play_button);
            if (sheetPlayButton == null) {
                break missingId;
            }

            id = R.id.sheet_progress_bar;
            LinearProgressIndicator sheetProgressBar = ViewBindings.findChildViewById(rootView, R.id.sheet_progress_bar);
            if (sheetProgressBar == null) {
                break missingId;
            }

            id = R.id.sheet_subname;
            AppCompatTextView sheetSubname = ViewBindings.findChildViewById(rootView, R.id.sheet_subname);
            if (sheetSubname == null) {
                break missingId;
            }

            id = R.id.singer_name;
            AppCompatTextView singerName = ViewBindings.findChildViewById(rootView, R.id.singer_name);
            if (singerName == null) {
                break missingId;
            }

            id = R.id.song_name;
            AppCompatTextView songName = ViewBindings.findChildViewById(rootView, R.id.song_name);
            if (songName == null) {
                break missingId;
            }

            id = R.id.switch_button;
            MaterialButton switchButton = ViewBindings.findChildViewById(rootView, R.id.switch_button);
            if (switchButton == null) {
                break missingId;
            }

            id = R.id.time;
            AppCompatTextView time = ViewBindings.findChildViewById(rootView, R.id.time);
            if (time == null) {
                break missingId;
            }

            // Reached only when all twenty lookups returned a view.
            return new SheetMainBinding((MaterialCardView) rootView, listButton, lrcview, max, nextButton, playFab, prevButton, progressCircular, seekbar, sheetIcon, sheetImage, sheetLayout, sheetListButton, sheetName, sheetPlayButton, sheetProgressBar, sheetSubname, singerName, songName, switchButton, time);
        }
        // getResourceName gives the package-qualified name of the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is a prefix decoded with key 61 followed by the missing resource name.
        throw new NullPointerException(stringDecrypt("", 61).concat(missingId));
    }
}
