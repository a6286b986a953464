/*
 * Lets one object both start a permission request and receive its outcome. PermissionRequester and
 * PermissionLauncher call its granted and denied steps with the asked list, the matching subset
 * and an all-granted flag, then call onReset.
 */
package permissions;

import android.app.Activity;

import java.util.ArrayList;


/**
 * The steps of a permission request: launch it, hand out the granted and the denied
 * permissions, and the end of the request.
 */
public interface PermissionInterceptor {
    void requestPermissions(Activity activity, ArrayList list, PermissionCallback callback);

    void onPermissionsGranted(Activity context, ArrayList permissions, ArrayList grantedPermissions, boolean allPermissionsGranted, PermissionCallback callback);

    void onPermissionsDenied(Activity context, ArrayList permissions, ArrayList deniedPermissions, boolean allPermissionsGranted, PermissionCallback callback);

    void onReset();
}
