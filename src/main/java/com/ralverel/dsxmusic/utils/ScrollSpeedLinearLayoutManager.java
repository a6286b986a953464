/*
 * Slows animated scrolling of a list to a fixed speed per inch while keeping LinearLayoutManager's
 * default vertical layout. Only smoothScrollToPosition is replaced: it builds a fresh
 * LinearSmoothScroller for each call, aims it at the position and starts it. Jumps made with
 * scrollToPosition are unchanged.
 */
package com.ralverel.dsxmusic.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager whose smoothScrollToPosition scrolls more slowly than the default.
 */
public class ScrollSpeedLinearLayoutManager extends LinearLayoutManager {
    // The default LinearSmoothScroller takes 25 ms per inch.
    private static final float MILLISECONDS_PER_INCH = 100f;

    public ScrollSpeedLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This returns milliseconds per pixel: at 440 dpi, 100 / 440 ≈ 0.23 ms, so 1000 px
                // takes about 230 ms, four times the default.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
