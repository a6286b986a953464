/*
 * Has a single abstract method plus a default, so a lambda can serve as the callback for grants.
 */
package permissions;

import java.util.ArrayList;

/**
 * The result of a runtime-permission request: onGranted gets the granted permissions and
 * whether all that were asked for are granted; onDenied is the denial, ignored unless overridden.
 */
public interface PermissionCallback {
    void onGranted(ArrayList permissions, boolean allGranted);

    default void onDenied() {
    }
}
