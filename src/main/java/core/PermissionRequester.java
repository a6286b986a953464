/*
 * Builds a runtime-permission request and runs it from the Activity behind a context. Names are
 * gathered in order without duplicates. request takes a snapshot of them; when all are already
 * held, it reports them through the interceptor's granted step and ends with onReset, and
 * otherwise it hands the list to interceptor.requestPermissions.
 */
package core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.ralverel.dsxmusic.notification.MultiModeHolder;

import java.util.ArrayList;

import permissions.GrantChecker;
import permissions.PermissionInterceptor;
import permissions.PermissionCallback;

/**
 * Collects runtime permissions with permission(name) and asks for them with request(callback).
 * Permissions already granted are reported at once; the others go to the platform's dialog.
 */
public final class PermissionRequester {
    private final Context context;
    private final ArrayList<String> permissions = new ArrayList<>();
    private final PermissionInterceptor interceptor = new MultiModeHolder(0);

    public PermissionRequester(Context context) {
        this.context = context;
    }

    public PermissionRequester permission(String name) {
        if (!permissions.contains(name)) {
            permissions.add(name);
        }
        return this;
    }

    public void request(PermissionCallback callback) {
        Activity activity = findActivity(context);
        // The list is a copy, so later permission calls do not change a request in progress; an
        // empty list counts as granted.
        ArrayList<String> list = new ArrayList<>(permissions);
        if (GrantChecker.isGranted(activity, list)) {
            // No dialog is shown here: the same list serves as both the asked and the granted
            // permissions, with all granted set to true.
            interceptor.onPermissionsGranted(activity, list, list, true, callback);
            interceptor.onReset();
            return;
        }
        interceptor.requestPermissions(activity, list, callback);
    }

    private static Activity findActivity(Context context) {
        // The loop unwraps ContextWrapper layers until an Activity appears; a chain without one
        // fails the cast, unless it ends in null.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
