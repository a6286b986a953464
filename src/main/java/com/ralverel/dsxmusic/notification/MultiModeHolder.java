/*
 * Holds one value whose meaning is chosen by the int type. Because it implements many library
 * interfaces, one class can serve as a Glide pool factory, stream encoder, drawable transcoder,
 * request-manager tree node, byte-array converter, Gson object constructor, window-insets listener
 * and permission interceptor. Each constructor sets type and value together. Methods that use
 * value cast it to the class their role expects, so calling a method on an instance built for
 * another role throws ClassCastException. A lazily created static instance, typed for a media
 * session, serves the notification code, and obtain and recycle treat a queue value as a small
 * pool of ReusableEntry objects.
 */
package com.ralverel.dsxmusic.notification;

import android.app.Activity;
import android.support.v4.media.session.MediaSessionCompat;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.android.material.internal.ViewUtils;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.reflect.ReflectionHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import timing.TimeWindow;

import com.bumptech.glide.load.engine.Resource;

import insets.AppBarLayout;
import insets.BottomAppBar;
import insets.PaddingInsets;

import pool.ReusableEntry;

import dispatch.GrantDispatcher;

import permissions.PermissionLauncher;

import permissions.PermissionCallback;

public final class MultiModeHolder<V> implements FactoryPools.Factory,
        ObjectConstructor, Encoder,
        ResourceTranscoder, RequestManagerTreeNode,
        OnApplyWindowInsetsListener,
        ViewUtils.OnApplyWindowInsetsListener, ByteArrayLoader.Converter,
        permissions.PermissionInterceptor {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static MultiModeHolder instance;
    // Selects which of the implemented roles this instance plays
    public int type;

    /**
     * Role-specific payload whose runtime class depends on type; nothing checks it except the
     * casts in each method.
     */
    public V value;

    /**
     * Type 7: value becomes a Glide thread-safe pool holding up to 10 objects, with this holder as
     * factory, so create supplies its SHA-256 digest containers.
     */
    public MultiModeHolder() {
        type = 7;
        value = (V) FactoryPools.threadSafe(10, this);
    }

    /**
     * Only types 4, 12 and 24 get a value here: an empty ArrayDeque for obtain and recycle, an
     * empty ArrayList, or a TimeWindow on the wall clock in minutes. Any other type, including the
     * 0 used by getInstance, leaves value null.
     */
    public MultiModeHolder(int type) {
        this.type = type;
        switch (type) {
            case 4:
                value = (V) new ArrayDeque<ReusableEntry>();
                break;
            case 12:
                value = (V) new ArrayList<>();
                break;
            case 24:
                value = (V) new TimeWindow(clock.WallClock.INSTANCE, TimeUnit.MINUTES);
                break;
        }
    }

    /**
     * Stores value unchecked; the caller must pass the object that type's methods cast to, for
     * example a Constructor for the default branch of construct.
     */
    public MultiModeHolder(int type, Object value) {
        this.type = type;
        this.value = (V) value;
    }

    public MultiModeHolder(TimeUnit unit) {
        type = 24;
        this.value = (V) new TimeWindow(clock.WallClock.INSTANCE, unit);
    }

    public MultiModeHolder(TimeWindow value) {
        type = 24;
        this.value = (V) value;
    }

    /**
     * Copies the map before wrapping it, so later changes to the caller's map are not seen and the
     * held map cannot be modified.
     */
    public MultiModeHolder(Map value) {
        type = 2;
        this.value = (V) Collections.unmodifiableMap(new HashMap<>(value));
    }

    public MultiModeHolder(Resources value) {
        type = 9;
        this.value = (V) value;
    }

    /**
     * Creates the shared holder on the first call, inside a lock on the class; later calls return
     * the same object.
     */
    public static MultiModeHolder<MediaSessionCompat> getInstance() {
        synchronized (MultiModeHolder.class) {
            if (instance == null) {
                instance = new MultiModeHolder(0);
            }
        }
        return instance;
    }

    /**
     * Loads the class by name, calls its no-argument constructor and checks that the result is an
     * OkHttpGlideModule. A missing class becomes IllegalArgumentException, reflective failures
     * become RuntimeException through throwModuleError, and an object of the wrong type becomes a
     * RuntimeException naming it.
     */
    public static OkHttpGlideModule instantiateModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        Object module = null;
        try {
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwModuleError(clazz, e);
        } catch (IllegalAccessException e) {
            throwModuleError(clazz, e);
        } catch (NoSuchMethodException e) {
            throwModuleError(clazz, e);
        } catch (InvocationTargetException e) {
            throwModuleError(clazz, e);
        }
        // instanceof is false for null as well, so this check also rejects a module that was never
        // constructed.
        if (!(module instanceof OkHttpGlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (OkHttpGlideModule) module;
    }

    /**
     * Always throws, so none of the catch blocks above falls through with module still null.
     */
    public static void throwModuleError(Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }

    @Override
    public Object create() {
        try {
            return new pool.DigestContainer(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Type 13 hands the insets to the AppBarLayout and returns its result. Every other type
        // treats value as PaddingInsets, records the bottom, left and right system insets but not
        // the top, refreshes the padding and returns the insets unchanged.
        switch (type) {
            case 13:
                AppBarLayout appBarLayout = (AppBarLayout) value;
                return appBarLayout.onWindowInsetChanged(insets);
            default:
                PaddingInsets paddingInsets = (PaddingInsets) value;
                paddingInsets.bottomInset = insets.getSystemWindowInsetBottom();
                paddingInsets.leftInset = insets.getSystemWindowInsetLeft();
                paddingInsets.rightInset = insets.getSystemWindowInsetRight();
                paddingInsets.update();
                return insets;
        }
    }

    /**
     * Type 10: the request managers below the RequestManagerFragment held in value.
     */
    @Override
    public Set<RequestManager> getDescendants() {
        return ((RequestManagerFragment) value).getRequestManagerTreeNode().getDescendants();
    }

    @Override
    public String toString() {
        switch (type) {
            case 10:
                return super.toString() + "{fragment=" + (RequestManagerFragment) value + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // data must be an InputStream and value an ArrayPool.
        InputStream is = (InputStream) data;
        // Borrows a 65536-byte buffer from the pool; the finally block puts it back whether or not
        // the copy succeeds.
        byte[] buffer = (byte[]) ((ArrayPool) value).get(65536, byte[].class);
        boolean success = false;
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            int read;
            // Copies until read returns -1; for example, a 100000-byte stream read in full chunks
            // takes a read of 65536 bytes and then one of 34464.
            while ((read = is.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
            // Closing inside try counts a failed flush or close as failure; the close in finally
            // only does real work when the copy threw first.
            fos.close();
            success = true;
        } catch (IOException e) {
            // An IOException is logged only when debug logging is on for this tag, and the caller
            // learns of it only through the false result.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            ((ArrayPool) value).put(buffer);
        }
        return success;
    }

    @Override
    public Resource transcode(Resource toTransform, Options options) {
        // Type 9: wraps the bitmap resource in a lazily built drawable that uses the held
        // Resources; a null input gives null.
        Resources resources = (Resources) value;
        return toTransform == null ? null : LazyBitmapDrawableResource.obtain(resources, toTransform);
    }

    @Override
    public Object convert(byte[] bytes) {
        // ByteArrayInputStream does not copy the array, so changes made to bytes after this call
        // show up in the stream.
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Returns an entry to the type 4 queue but keeps at most 10; an entry offered when 10 are
     * already waiting is dropped. It locks on the queue itself, as obtain does.
     */
    public void recycle(ReusableEntry poolable) {
        synchronized (((Queue<ReusableEntry>) value)) {
            if (((Queue<ReusableEntry>) value).size() < 10) {
                ((Queue<ReusableEntry>) value).offer(poolable);
            }
        }
    }

    @Override
    public void requestPermissions(Activity activity, ArrayList list, PermissionCallback callback) {
        // Hands the launcher a copy of the list, so the caller's list is left as it was, and
        // passes this holder along with the callback.
        PermissionLauncher.launch(activity, new ArrayList<>(list), this, callback);
    }

    /**
     * Takes a pooled entry under the queue lock, or builds a new one outside the lock when the
     * queue is empty.
     */
    public ReusableEntry obtain() {
        ReusableEntry result;
        synchronized ((Queue<ReusableEntry>) value) {
            result = ((Queue<ReusableEntry>) value).poll();
        }
        if (result == null) {
            result = new ReusableEntry();
        }
        return result;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        // The bottom inset is stored whenever bottom padding is enabled, but only a change in the
        // left or right inset cancels animations, repositions the cutout and FAB, and moves the
        // action menu. For example, a left inset going from 0 to 48 sets leftInsetChange and runs
        // all three calls. initialPadding is not used.
        BottomAppBar bottomAppBar = (BottomAppBar) value;
        boolean initialBottomMargin = bottomAppBar.paddingBottomSystemWindowInsets;
        if (initialBottomMargin) {
            bottomAppBar.bottomInset = insets.getSystemWindowInsetBottom();
        }
        boolean leftInsetChange = false;
        boolean rightInsetChange = false;
        boolean initialLeftMargin = bottomAppBar.paddingLeftSystemWindowInsets;
        if (initialLeftMargin) {
            leftInsetChange = ((BottomAppBar) value).leftInset != insets.getSystemWindowInsetLeft();
            ((BottomAppBar) value).leftInset = insets.getSystemWindowInsetLeft();
        }
        boolean initialRightMargin = ((BottomAppBar) value).paddingRightSystemWindowInsets;
        if (initialRightMargin) {
            rightInsetChange = ((BottomAppBar) value).rightInset != insets.getSystemWindowInsetRight();
            ((BottomAppBar) value).rightInset = insets.getSystemWindowInsetRight();
        }
        if (leftInsetChange || rightInsetChange) {
            ((BottomAppBar) value).cancelAnimations();
            ((BottomAppBar) value).setCutoutStateAndTranslateFab();
            ((BottomAppBar) value).setActionMenuViewPosition();
        }
        return insets;
    }

    @Override
    public void onReset() {
    }

    @Override
    public Object construct() {
        // Type 19 makes an empty EnumSet of the element class taken from the parameterized type in
        // value. For example, EnumSet<Color> gives an empty set of Color. Type 20 throws value as
        // the error message, and any other type calls the no-argument Constructor held in value.
        switch (type) {
            case 19:
                Type enumSetType = (Type) value;
                // A raw EnumSet, or one whose argument is a wildcard or type variable, has no
                // concrete element class, so both checks end in JsonIOException.
                if (!(enumSetType instanceof ParameterizedType)) {
                    throw new JsonIOException("Invalid EnumSet type: " + value.toString());
                } else {
                    Type elementType = ((ParameterizedType) enumSetType).getActualTypeArguments()[0];
                    if (!(elementType instanceof Class)) {
                        throw new JsonIOException("Invalid EnumSet type: " + value.toString());
                    } else {
                        return EnumSet.noneOf((Class) elementType);
                    }
                }
            case 20:
                throw new JsonIOException((String) value);
            default:
                try {
                    return ((Constructor<?>) value).newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString((Constructor<?>) value) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // Passes on the exception thrown inside the constructor as the cause, not the
                    // reflection wrapper.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString((Constructor<?>) value) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void onPermissionsGranted(Activity context, ArrayList permissions, ArrayList missingPermissions, boolean allPermissionsGranted, PermissionCallback callback) {
        // Only the missing list, the all-granted flag and the callback are passed on; the activity
        // and the full list are not used.
        GrantDispatcher.dispatch(missingPermissions, allPermissionsGranted, callback);
    }

    @Override
    public void onPermissionsDenied(Activity context, ArrayList permissions, ArrayList deniedPermissions, boolean allPermissionsGranted, PermissionCallback callback) {
        // Denial only notifies the callback, and a null callback is skipped; the denied list is
        // not used.
        if (callback != null) {
            callback.onDenied();
        }
    }
}
