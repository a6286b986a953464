/*
 * Builds the device string from Build fields alone: the maker and the model joined by one space.
 */
package common;

import android.content.Context;
import android.os.Build;

/**
 * The device string: the maker and model of the phone.
 */
public final class DeviceInfo {
    public static String read(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
