/*
 * Binds the switch_item layout, whose root view is itself a MaterialSwitch, so no child lookups
 * are needed. inflate creates the view and passes it to bind, which casts the root and stores it
 * in both the private root field and the public color field. The static stringDecrypt helper
 * supplies the message thrown when bind receives null.
 */
package com.ralverel.dsxmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.ralverel.dsxmusic.R;

public final class SwitchItemBinding implements ViewBinding {
   @NonNull
   private final MaterialSwitch rootView;

   @NonNull
   public final MaterialSwitch color;

   /**
    * When built by bind, rootView and color are the same object, so changes made through either
    * are seen through the other.
    */
   private SwitchItemBinding(@NonNull MaterialSwitch rootView, @NonNull MaterialSwitch color) {
      this.rootView = rootView;
      this.color = color;
   }

   @Override
   @NonNull
   public MaterialSwitch getRoot() {
      return this.rootView;
   }

   @NonNull
   public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching, so the switch, not the parent, reaches bind; the parent only
      // supplies layout params.
      View root = inflater.inflate(R.layout.switch_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static SwitchItemBinding bind(@NonNull View rootView) {
      if (rootView == null) {
         throw new NullPointerException(stringDecrypt("", 40));
      } else {
         // The cast throws ClassCastException if the view passed in is not a MaterialSwitch.
         MaterialSwitch materialSwitch = (MaterialSwitch)rootView;
         return new SwitchItemBinding(materialSwitch, materialSwitch);
      }
   }

   /**
    * Uses the same pair-to-byte decoding and chained unmasking as the other bindings, but with its
    * own constants. Key 40 gives mask 40 ^ 49 = 25, and the first byte is unmasked with 91.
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

            byte mask = (byte)(secretKey ^ 49);
            bytes[0] = (byte)(bytes[0] ^ 91);

            // each byte is chained with the already decoded byte before it
            for(int index = 1; index < length; ++index) {
               bytes[index] = (byte)(bytes[index] ^ bytes[index - 1] ^ mask);
            }

            decryptedString = new String(bytes, "");
            break decode;
         } catch (Exception e) {
            e.printStackTrace();
         }

         decryptedString = "";
      }

      return decryptedString;
   }
}
