/*
 * Generic base for activities that own a view binding of type T. onCreate applies dynamic colors
 * when a stored flag allows it, inflates the binding for the concrete subclass, sets it as the
 * content view and installs Material container-transform shared-element callbacks and transitions.
 * Only then does it hand over to initActivity, so subclasses can rely on binding and context being
 * set. Back presses finish through the transition, and onStop saves instance state explicitly on
 * newer platforms.
 */
package com.ralverel.dsxmusic.base;

import android.app.Instrumentation;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.ralverel.dsxmusic.utils.CommonHelper;
import com.ralverel.dsxmusic.utils.CryptoPrefsUtils;
import com.google.android.material.color.DynamicColors;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    public T binding;
    public Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The preference file name and key both come from stringDecrypt; a missing key defaults to
        // true, so dynamic colors are on unless the flag was stored as false, and this runs before
        // super.onCreate so the colors are in place before the theme is used.
        if (getSharedPreferences(stringDecrypt("",21),MODE_PRIVATE).getBoolean(stringDecrypt("",21),true)) DynamicColors.applyToActivityIfAvailable(this);
        super.onCreate(savedInstanceState);
        // The binding is produced from the runtime subclass, not from T, so the unchecked cast
        // holds only if the subclass's binding type matches its generic argument; it is inflated
        // without a parent.
        binding = (T) CryptoPrefsUtils.inflateBinding(this.getClass(), LayoutInflater.from(this), null);
        setContentView(binding.getRoot());
        context = this;
        // One callback instance serves both enter and exit, with transparent window background
        // turned off during the transform.
        MaterialContainerTransformSharedElementCallback sharedElementCallback = new MaterialContainerTransformSharedElementCallback();
        sharedElementCallback.setTransparentWindowBackgroundEnabled(false);
        setExitSharedElementCallback(sharedElementCallback);
        setEnterSharedElementCallback(sharedElementCallback);
        getWindow().setSharedElementEnterTransition(CommonHelper.sharedElementTransition(context));
        getWindow().setSharedElementReturnTransition(CommonHelper.sharedElementTransition(context));
        // Called last, after content view, context and transitions are ready.
        initActivity(savedInstanceState);
    }

    // Decodes a string whose character pairs are looked up in an alphabet and XOR-chained with the given key.
    public static String stringDecrypt(String input, int key) {
        try {
            // Each pair of input characters yields one byte: the first character's alphabet index
            // gives the high four bits, the second gives the low four.
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int charIndex = index * 2;
                int high = "".indexOf(chars[charIndex]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
            }
            // The mask depends only on the key; for key 21 it is 21 ^ 0x41 = 0x54.
            byte mask = (byte) (key ^ 0x41);
            byte current = (byte) (bytes[0] ^ 0x7d);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                // Each output byte is the previous output XOR this raw byte XOR the mask, so
                // changing one raw byte changes that byte and every later one.
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any exception is printed and turned into an empty result rather than propagated to
            // the caller.
            e.printStackTrace();
            return "";
        }
    }

    public abstract void initActivity(Bundle savedInstanceState);
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishing after the shared-element transition lets the return transition play instead of
        // closing at once.
        supportFinishAfterTransition();
    }

    @Override
    public void onStop() {
        // Only on Android 10 (Q) and later and only when the activity is not finishing; the state
        // goes into a new Bundle that is not kept, before super.onStop runs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && !isFinishing()) {
            new Instrumentation().callActivityOnSaveInstanceState(this, new Bundle());
        }
        super.onStop();
    }
}
