/*
 * One class implements several unrelated callback interfaces. The int tag picks the role an
 * instance plays, and source holds the object that role works on: an InputStream for the byte
 * readers, a SupportRequestManagerFragment for tag 6, a Field for tag 12, and a Type or message
 * String for construct. Each role casts source to the type it needs, so a mismatched tag and
 * source fails with a ClassCastException. getInstance shares one instance with tag 0, and
 * decodeDataUrl is a standalone helper.
 */
package com.ralverel.dsxmusic.notification;

import android.app.Activity;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.Base64;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Set;

import imaging.EndOfDataException;

import kotlin.coroutines.jvm.internal.SuspendFunction;

import permissions.PermissionInterceptor;

import permissions.PermissionLauncher;

import dispatch.GrantDispatcher;

import permissions.PermissionCallback;

public final class ResponseHandler<S> implements ByteArrayLoader.Converter, ObjectConstructor, RequestManagerTreeNode, sources.ItemSource, SuspendFunction, PermissionInterceptor {
    public int tag;
    public S source;
    public ResponseHandler() {
        tag = 0;
    }
    /**
     * Shared instance created under the class lock in getInstance, with tag 0 and no source.
     */
    public static ResponseHandler instance = null;
    public static ResponseHandler<MediaControllerCompat> getInstance ()
    {
        synchronized (ResponseHandler.class) {
            if (instance ==null ){
                instance = new ResponseHandler ();
            }
        }
        return instance;
    }

    /**
     * Accepts only data:image URLs whose header before the first comma ends in ;base64, and
     * decodes the text after that comma. For example, data:image/png,abc throws because its header
     * lacks ;base64.
     */
    public static ByteArrayInputStream decodeDataUrl(String dataUrl) {
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        int commaIndex = dataUrl.indexOf(',');
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        } else if (dataUrl.substring(0, commaIndex).endsWith(";base64")) {
            byte[] decode = Base64.decode(dataUrl.substring(commaIndex + 1), Base64.DEFAULT);
            return new ByteArrayInputStream(decode);
        } else {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
    }
    @Override
    public final Object convert(byte[] bytes) {
        // ByteBuffer.wrap shares the array rather than copying it, so later changes to bytes show
        // through the buffer.
        return ByteBuffer.wrap(bytes);
    }
    @Override
    public final Class getDataClass() {
        // Tag 3 matches convert's ByteBuffer output, and every other tag reports InputStream.
        switch (tag) {
            case 3: {
                return ByteBuffer.class;
            }
            default: {
                return InputStream.class;
            }
        }
    }
    @Override
    public final int readUnsignedShort() throws IOException {
        // Big-endian, because Java evaluates the left read first: bytes 0x01 then 0x02 give
        // 0x0102, which is 258.
        return (readByte() << 8) | readByte();
    }
    @Override
    public final int readFully(byte[] buffer, int byteCount) throws IOException {
        int stopOffset;
        int read = 0;
        int offset = 0;
        while (true) {
            stopOffset = -1;
            if (offset < byteCount) {
                read = ((InputStream) source).read(buffer, offset, byteCount - offset);
                if (read == -1) {
                    stopOffset = offset;
                    break;
                }
                offset += read;
            } else {
                break;
            }
        }
        if (stopOffset != 0 || read != -1) {
            return offset;
        }
        throw new EndOfDataException();
    }

    @Override
    public final short readByte() throws IOException {
        // End of stream is raised as an exception rather than returned as -1, so callers never see
        // a negative value.
        int read = ((InputStream) source).read();
        if (read != -1) {
            return (short) read;
        }
        throw new EndOfDataException();
    }

    /**
     * Tag 6: the request managers below the SupportRequestManagerFragment held in source.
     */
    @Override
    public final Set<RequestManager> getDescendants() {
        return ((SupportRequestManagerFragment) source).getRequestManagerTreeNode().getDescendants();
    }

    @Override
    public final String toString() {
        // Tag 6 adds the held fragment, tag 12 shows only the held Field, and other tags use
        // Object's form.
        switch (tag) {
            case 6: {
                return super.toString() + "{fragment=" + ((SupportRequestManagerFragment) source) + "}";
            }
            case 12: {
                return ((Field) source).toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final long skip(long total) throws IOException {
        long step;
        if (total < 0) {
            return 0;
        }
        long remaining = total;
        while (remaining > 0) {
            long skipped = ((InputStream) source).skip(remaining);
            if (skipped <= 0) {
                if (((InputStream) source).read() == -1) {
                    break;
                }
                step = 1;
            } else {
                step = skipped;
            }
            remaining -= step;
        }
        return total - remaining;
    }

    @Override
    public final Object construct() {
        // Tag 13 builds an empty EnumMap for a parameterized type, taking the key class from its
        // first type argument, which must be a plain Class. Any other tag throws, using source as
        // the message.
        switch (this.tag) {
            case 13: {
                Type type = (Type) this.source;
                if (!(type instanceof ParameterizedType)) {
                    throw new JsonIOException( "Invalid EnumMap type: " + ((Type) this.source).toString());
                }
                Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(keyType instanceof Class)) {
                    throw new JsonIOException("Invalid EnumMap type: " + ((Type) this.source).toString());
                }
                return new EnumMap((Class) keyType);
            }
            default: {
                throw new JsonIOException((String) this.source);
            }
        }
    }

    @Override
    public final void requestPermissions(Activity activity, ArrayList permissions, PermissionCallback callback) {
        // The permission list is copied before launch, and this handler goes along as the
        // interceptor together with the callback.
        PermissionLauncher.launch(activity, new ArrayList<>(permissions), this, callback);
    }

    @Override
    public final void onPermissionsDenied(Activity activity, ArrayList permissions, ArrayList deniedPermissions, boolean allGranted, PermissionCallback callback) {
        // A null callback is allowed, and a denial then has no effect.
        if (callback != null) {
            callback.onDenied();
        }
    }

    @Override
    public final void onPermissionsGranted(Activity activity, ArrayList permissions, ArrayList grantedPermissions, boolean allGranted, PermissionCallback callback) {
        GrantDispatcher.dispatch(grantedPermissions, allGranted, callback);
    }



    /**
     * source is cast without a check, so its runtime type must match what the methods for this tag
     * cast it to.
     */
    public ResponseHandler(int tag, Object source) {
        this.tag = tag;
        this.source = (S) source;
    }
    public ResponseHandler(MaterialButtonToggleGroup toggleGroup)
    {
        // A toggle group gets tag 8, which no method here branches on, so every switch takes its
        // default case.
        this(8, toggleGroup);
    }

}
