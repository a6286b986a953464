/*
 * Runs one permission request inside a UI-less fragment added to the activity. launch stores the
 * list, interceptor and callback on a new instance, and onResume asks only once. The result is
 * split into granted and denied names for the interceptor, and after onReset the fragment removes
 * itself.
 */
package permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;


/**
 * A headless fragment that asks the platform for the permissions (requestPermissions) and
 * hands the answer to the interceptor, then removes itself.
 */
public final class PermissionLauncher extends Fragment {
    private static final int REQUEST_CODE = 1;

    private ArrayList<String> permissions;
    private PermissionInterceptor interceptor;
    private PermissionCallback callback;
    /**
     * This is set on the first resume, so returning from the system dialog, which resumes the
     * fragment again, does not ask twice.
     */
    private boolean requested;

    public static void launch(Activity activity, ArrayList permissions, PermissionInterceptor interceptor, PermissionCallback callback) {
        PermissionLauncher fragment = new PermissionLauncher();
        fragment.permissions = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        // commitAllowingStateLoss lets the request start even after the activity has saved its
        // state; the fragment has no view and is added without a tag.
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requested) {
            return;
        }
        requested = true;
        // A fragment the system re-created without its request has nothing to ask.
        if (interceptor == null) {
            detach();
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Android 6, permissions are granted at install; a fresh int array is all 0,
            // which is PERMISSION_GRANTED, so every name is reported as granted.
            int[] results = new int[permissions.size()];
            onRequestPermissionsResult(REQUEST_CODE, permissions.toArray(new String[0]), results);
            return;
        }
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        if (requestCode != REQUEST_CODE || interceptor == null) {
            return;
        }
        Activity activity = getActivity();
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(names[i]);
            } else {
                denied.add(names[i]);
            }
        }
        // Denied names are reported first; when some names were also granted, a second call
        // reports those with all granted set to false. Either way, onReset follows once.
        if (denied.isEmpty()) {
            interceptor.onPermissionsGranted(activity, permissions, granted, true, callback);
        } else {
            interceptor.onPermissionsDenied(activity, permissions, denied, false, callback);
            if (!granted.isEmpty()) {
                interceptor.onPermissionsGranted(activity, permissions, granted, false, callback);
            }
        }
        interceptor.onReset();
        detach();
    }

    private void detach() {
        // A fragment that is no longer attached has no manager, so there is nothing to remove.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
