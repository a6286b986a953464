/*
 * Holds typed references to the views of the sheet_play layout so callers avoid repeated lookups.
 * A caller gets an instance from inflate or bind: inflate creates the view tree and hands its root
 * to bind, which looks up each of the eleven child views by id and only then builds the object
 * through the private constructor. If any child is absent, bind throws instead of returning a
 * partly filled binding. The static stringDecrypt helper supplies the text of that exception.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;
import com.ralverel.dsxmusic.R;

import me.wcy.lrcview.LrcView;

public final class SheetPlayBinding implements ViewBinding {
   /**
    * The inflated layout root, returned by getRoot; bind casts the passed view to this card type,
    * so a layout whose top element is not a MaterialCardView fails with ClassCastException.
    */
   @NonNull
   private final MaterialCardView rootView;

   @NonNull
   public final LrcView lrcview;

   @NonNull
   public final CircularProgressIndicator progressCircular;

   @NonNull
   public final Slider seekbar;

   @NonNull
   public final AppCompatImageView sheetIcon;

   @NonNull
   public final MaterialCardView sheetIconCard;

   @NonNull
   public final ConstraintLayout sheetLayout;

   @NonNull
   public final MaterialButton sheetNextButton;

   @NonNull
   public final MaterialButton sheetPlayButton;

   @NonNull
   public final LinearProgressIndicator sheetProgressBar;

   @NonNull
   public final AppCompatTextView singerName;

   @NonNull
   public final AppCompatTextView songName;

   /**
    * Private, so instances only come from bind, after every child view has been found non-null.
    */
   private SheetPlayBinding(
         @NonNull MaterialCardView rootView,
         @NonNull LrcView lrcview,
         @NonNull CircularProgressIndicator progressCircular,
         @NonNull Slider seekbar,
         @NonNull AppCompatImageView sheetIcon,
         @NonNull MaterialCardView sheetIconCard,
         @NonNull ConstraintLayout sheetLayout,
         @NonNull MaterialButton sheetNextButton,
         @NonNull MaterialButton sheetPlayButton,
         @NonNull LinearProgressIndicator sheetProgressBar,
         @NonNull AppCompatTextView singerName,
         @NonNull AppCompatTextView songName
   ) {
      this.rootView = rootView;
      this.lrcview = lrcview;
      this.progressCircular = progressCircular;
      this.seekbar = seekbar;
      this.sheetIcon = sheetIcon;
      this.sheetIconCard = sheetIconCard;
      this.sheetLayout = sheetLayout;
      this.sheetNextButton = sheetNextButton;
      this.sheetPlayButton = sheetPlayButton;
      this.sheetProgressBar = sheetProgressBar;
      this.singerName = singerName;
      this.songName = songName;
   }

   @Override
   @NonNull
   public MaterialCardView getRoot() {
      return this.rootView;
   }

   @NonNull
   public static SheetPlayBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so the root gets no layout params from a container and is
      // attached nowhere.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static SheetPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false here. The parent is still passed so the root receives layout
      // params generated by that container. Attaching happens separately below, so bind always
      // receives the layout root rather than the parent.
      View root = inflater.inflate(R.layout.sheet_play, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static SheetPlayBinding bind(@NonNull View rootView) {
      // id is reassigned before each lookup, so when a lookup fails it still holds the id of the
      // first missing view, which the exception message reports.
      int id;
      id = R.id.lrcview;
      // findChildViewById searches the children of rootView; lookups run in a fixed order and stop
      // at the first null result.
      LrcView lrcview = (LrcView)ViewBindings.findChildViewById(rootView, id);
      if (lrcview != null) {
         id = R.id.progress_circular;
         CircularProgressIndicator progressCircular = (CircularProgressIndicator)ViewBindings.findChildViewById(rootView, id);
         if (progressCircular != null) {
            id = R.id.seekbar;
            Slider seekbar = (Slider)ViewBindings.findChildViewById(rootView, id);
            if (seekbar != null) {
               id = R.id.sheet_icon;
               AppCompatImageView sheetIcon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
               if (sheetIcon != null) {
                  id = R.id.sheet_icon_card;
                  MaterialCardView sheetIconCard = (MaterialCardView)ViewBindings.findChildViewById(rootView, id);
                  if (sheetIconCard != null) {
                     id = R.id.sheet_layout;
                     ConstraintLayout sheetLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                     if (sheetLayout != null) {
                        id = R.id.sheet_next_button;
                        MaterialButton sheetNextButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                        if (sheetNextButton != null) {
                           id = R.id.sheet_play_button;
                           MaterialButton sheetPlayButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                           if (sheetPlayButton != null) {
                              id = R.id.sheet_progress_bar;
                              LinearProgressIndicator sheetProgressBar = (LinearProgressIndicator)ViewBindings.findChildViewById(rootView, id);
                              if (sheetProgressBar != null) {
                                 id = R.id.singer_name;
                                 AppCompatTextView singerName = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                 if (singerName != null) {
                                    id = R.id.song_name;
                                    AppCompatTextView songName = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                    if (songName != null) {
                                       // Reached only when all eleven lookups succeeded; the root
                                       // itself is cast to the card type.
                                       return new SheetPlayBinding((MaterialCardView)rootView, lrcview, progressCircular, seekbar, sheetIcon, sheetIconCard, sheetLayout, sheetNextButton, sheetPlayButton, sheetProgressBar, singerName, songName);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // The message joins a decoded prefix with the full resource name of the missing id, for
      // example the name of R.id.seekbar if the slider is absent.
      String missingId = stringDecrypt("", 2).concat(rootView.getResources().getResourceName(id));
      throw new NullPointerException(missingId);
   }

   /**
    * Turns each pair of characters into one byte: the position of the first character in digits
    * gives the high four bits, and the second gives the low four. The bytes are then unmasked in
    * sequence and built into a String. Any exception on the way is printed and makes the result an
    * empty string.
    */
   public static String stringDecrypt(String encryptedString, int secretKey) {
      String decryptedString;
      decode: {
         String digits = "";

         try {
            int length = encryptedString.length() / 2;
            char[] charArray = encryptedString.toCharArray();
            byte[] bytes = new byte[length];

            for(int index = 0; index < length; ++index) {
               int pos = index * 2;
               bytes[index] = (byte)(digits.indexOf(charArray[pos]) << 4 | digits.indexOf(charArray[pos + 1]));
            }

            // The key enters only through mask; with key 2 the mask is 2 ^ 14 = 12, applied to
            // every byte after the first.
            byte mask = (byte)(secretKey ^ 14);
            // The first byte has no predecessor, so it is unmasked with a fixed value instead of
            // the chain.
            bytes[0] = (byte)(bytes[0] ^ 31);

            // each byte is chained with the already decoded byte before it
            for(int index = 1; index < length; ++index) {
               // bytes[index - 1] was already rewritten in the previous pass, so the loop must run
               // forward. With mask 12, a stored 0x30 after a decoded 0x05 gives 0x30 ^ 0x05 ^
               // 0x0C = 0x39.
               bytes[index] = (byte)(bytes[index] ^ bytes[index - 1] ^ mask);
            }

            decryptedString = new String(bytes, "");
            // Leaves the labeled block so the fallback assignment below is skipped on success.
            break decode;
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Reached only after an exception; callers then get an empty string rather than an error.
         decryptedString = "";
      }

      return decryptedString;
   }
}
