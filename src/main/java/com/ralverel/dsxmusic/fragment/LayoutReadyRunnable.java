/*
 * Dispatches on code to a static loader of the fragment type that target must be; a target of
 * another type throws ClassCastException.
 */
package com.ralverel.dsxmusic.fragment;


/**
 * A Runnable posted once a fragment's view is laid out.
 * 12: HomeTwoFragment loads its category tabs; 13: PlayListDetailFragment loads its songs.
 */
public final class LayoutReadyRunnable implements Runnable {
    public final int code;
    public final Object target;

    public LayoutReadyRunnable(int code, Object target) {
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
            // Unrecognised codes do nothing, so each new code needs its own case.
            default:
        }
    }
}
