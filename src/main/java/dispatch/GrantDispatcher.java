package dispatch;

import java.util.ArrayList;

import playlist.PlayListCallback;

public final class GrantDispatcher {
    /**
     * Hands the granted permissions and the all-granted flag to the callback; a null callback
     * drops them.
     */
    public static void dispatch(ArrayList granted, boolean allGranted, PlayListCallback callback) {
        if (callback != null) {
            callback.updatePlayList(granted, allGranted);
        }
    }
}
