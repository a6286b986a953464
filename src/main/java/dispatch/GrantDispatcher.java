/*
 * Forwards a grant result to a PermissionCallback from one static entry point, so callers need no
 * null check of their own.
 */
package dispatch;

import java.util.ArrayList;

import permissions.PermissionCallback;

public final class GrantDispatcher {
    /**
     * Hands the granted permissions and the all-granted flag to the callback; a null callback
     * drops them.
     */
    public static void dispatch(ArrayList granted, boolean allGranted, PermissionCallback callback) {
        if (callback != null) {
            callback.onGranted(granted, allGranted);
        }
    }
}
