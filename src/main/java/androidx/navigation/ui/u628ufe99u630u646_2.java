package androidx.navigation.ui;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import com.bumptech.glide.CommonHelper;
import com.ralverel.dsxmusic.activity.ListDetailActivity;
import com.ralverel.dsxmusic.activity.MainActivity;
import com.ralverel.dsxmusic.activity.PlayListDetailActivity;
import com.ralverel.dsxmusic.activity.PlayListDetailCallback;
import com.ralverel.dsxmusic.activity.PlayListDetailCallback2;
import com.ralverel.dsxmusic.base.ItemClickListener;
import com.ralverel.dsxmusic.notification.BitmapCompressor;
import com.ralverel.dsxmusic.notification.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * App code (parked in a library package by the obfuscator): a song row tap on a playlist screen marks the row,
 * builds the play queue from the whole list and plays the tapped song.
 * 1: ListDetailActivity (PlayListDetailCallback); 2: PlayListDetailActivity (PlayListDetailCallback2).
 */
public final class u628ufe99u630u646_2 implements ItemClickListener {
    public final int code;
    public final Object target;
    public final ArrayList list;

    public u628ufe99u630u646_2(int code, Object target, ArrayList list) {
        this.code = code;
        this.target = target;
        this.list = list;
    }

    @Override
    public final void onItemClick(View view, int position, Object object) {
        switch (code) {
            case 1:
                ListDetailActivity.getMusicAdapter(((PlayListDetailCallback) target).activity).setSelection(position);
                playQueue(list, position);
                return;
            case 2:
                PlayListDetailActivity.getMusicAdapter(((PlayListDetailCallback2) target).activity).setSelection(position);
                playQueue(list, position);
                return;
            default:
        }
    }

    /**
     * The steps of SearchDetailItemListener.onItemClick: every row becomes a playable MediaItem of the queue, the
     * queue index is set to position, and the controller stops and plays.
     */
    public static void playQueue(ArrayList<HashMap<String, Object>> list, int position) {
        MainActivity.playList = new ArrayList<>();
        Iterator<HashMap<String, Object>> it = list.iterator();
        while (it.hasNext()) {
            HashMap<String, Object> singleMap = it.next();
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putString(stringDecrypt("", 40), String.valueOf(singleMap.get(stringDecrypt("", 40))));
            builder.putString(stringDecrypt("", 40), String.valueOf(singleMap.get(stringDecrypt("", 40))));
            builder.putString(stringDecrypt("", 40), CommonHelper.replace(String.valueOf(singleMap.get(stringDecrypt("", 40))), stringDecrypt("", 40), ""));
            MediaMetadataCompat build = builder.build();
            MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(build.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
            MainActivity.playList.add(item);
        }
        BitmapCompressor.getInstance().target = MainActivity.playList;
        ((MediaControllerCompat) ResponseHandler.getInstance().source).getTransportControls().stop();
        BitmapCompressor.getInstance().quality = position;
        ((MediaControllerCompat) ResponseHandler.getInstance().source).getTransportControls().play();
    }

    public static String stringDecrypt(String ciphertext, int seed) {
        try {
            int halfSize = ciphertext.length() / 2;
            char[] chars = ciphertext.toCharArray();
            byte[] bytes = new byte[halfSize];
            for (int i = 0; i < halfSize; ++i) {
                int idx = i * 2;
                bytes[i] = (byte) ((("".indexOf(chars[idx]) << 4) | "".indexOf(chars[idx + 1])));
            }
            byte mask = (byte) (seed ^ 77);
            byte temp = (byte) (bytes[0] ^ 19);
            bytes[0] = temp;
            for (int i = 1; i < halfSize; ++i) {
                temp = (byte) (bytes[i] ^ mask ^ temp);
                bytes[i] = temp;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
