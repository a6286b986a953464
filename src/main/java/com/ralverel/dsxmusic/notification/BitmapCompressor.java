/*
 * Serves two roles, chosen by what its fields hold. As a Glide transcoder, target is a
 * Bitmap.CompressFormat and quality is the compression quality used to turn a Bitmap into bytes.
 * As the shared singleton, target is a list of media items and quality is a read cursor that
 * next() advances. getInstance creates the list form on first use, with an empty list and cursor
 * 0, and other code writes items into that list at the cursor.
 */
package com.ralverel.dsxmusic.notification;

import android.graphics.Bitmap;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class BitmapCompressor<T> implements ResourceTranscoder<Bitmap, byte[]> {
    public static BitmapCompressor instance = null;
    /**
     * Locks on ResponseHandler.class so two threads cannot both create the instance; mode 0
     * selects the list branch.
     */
    public static BitmapCompressor<List<MediaItem>> getInstance() {
        synchronized (ResponseHandler.class) {
            if (instance == null) {
                instance = new BitmapCompressor(0);
            }
        }
        return instance;
    }
    
    public T target;
    public int quality;

    public BitmapCompressor(ArrayList items) {
        target = (T) items;
    }
    public BitmapCompressor(Bitmap.CompressFormat format) {
        target = (T) format;
        quality = 100;
    }
    /**
     * Any mode other than 2 gives an empty list with cursor 0, while mode 2 gives JPEG at quality
     * 100.
     */
    public BitmapCompressor(int mode) {
        if (mode != 2) {
            target = (T) new ArrayList();
            quality = 0;
        } else {
            target = (T) Bitmap.CompressFormat.JPEG;
            quality = 100;
        }
    }
    @Override
    public final Resource transcode(Resource toTranscode, Options options) {
        ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
        Bitmap bitmap = (Bitmap) toTranscode.get();
        bitmap.compress((Bitmap.CompressFormat) this.target, this.quality, bitmapStream);
        // The input is recycled only after compress has written every byte into the stream, since
        // the bitmap is read during compression.
        toTranscode.recycle();
        return new BytesResource(bitmapStream.toByteArray());
    }

    /**
     * Returns the item at the cursor and moves the cursor on. With 3 items and cursor 2 it returns
     * index 2 and sets the cursor to 3, so the next call throws NoSuchElementException.
     */
    public final MediaItem next() {
        boolean hasNext;
        if (this.quality < ((List)this.target).size()) {
            hasNext = true;
        } else {
            hasNext = false;
        }
        if (hasNext == false) {
            throw new NoSuchElementException();
        }
        List list = ((List)this.target);
        int index = this.quality;
        this.quality = index + 1;
        return (MediaItem)list.get(index);
    }
}
