package playlist;

import java.util.ArrayList;

/**
 * The result of a runtime-permission request: updatePlayList gets the granted permissions and
 * whether all that were asked for are granted; onClear is the denial, ignored unless overridden.
 */
public interface PlayListCallback {
    void updatePlayList(ArrayList permissions, boolean allGranted);

    default void onClear() {
    }
}
