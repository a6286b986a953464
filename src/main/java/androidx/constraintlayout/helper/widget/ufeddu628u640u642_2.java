package androidx.constraintlayout.helper.widget;

import com.ralverel.dsxmusic.fragment.HomeTwoFragment;
import com.ralverel.dsxmusic.fragment.PlayListDetailFragment;

/**
 * App code (parked in a library package by the obfuscator): a Runnable posted once a fragment's view is laid out.
 * 12: HomeTwoFragment loads its category tabs; 13: PlayListDetailFragment loads its songs.
 */
public final class ufeddu628u640u642_2 implements Runnable {
    public final int code;
    public final Object target;

    public ufeddu628u640u642_2(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (code) {
            case 12:
                HomeTwoFragment.reloadRcmTagList((HomeTwoFragment) target);
                return;
            case 13:
                PlayListDetailFragment.loadMusicList((PlayListDetailFragment) target);
                return;
            default:
        }
    }
}
