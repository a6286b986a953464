/*
 * Aligns a fling or scroll in a RecyclerView so that an item's leading edge rests at the list's
 * start padding. findSnapView picks the item to align, calculateDistanceToFinalSnap measures how
 * far that item's decorated start is from the padded start, and SnapHelper scrolls by that
 * distance. One OrientationHelper per axis is cached and rebuilt when the layout manager changes.
 */
package com.ralverel.dsxmusic.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearSnapHelper that snaps the first visible item to the start edge of the list instead of its centre.
 */
public class StartSnapHelper extends LinearSnapHelper {
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            // Example: an item whose decorated start is at -30 px, with 0 start padding, yields
            // -30, which scrolls back until the item's start meets the padding.
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        }
        // An axis that the layout manager cannot scroll keeps 0, so snapping never moves along it.
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return findStartView((LinearLayoutManager) layoutManager, layoutManager.canScrollHorizontally()
                    ? getHorizontalHelper(layoutManager) : getVerticalHelper(layoutManager));
        }
        // Other layout managers fall back to LinearSnapHelper's centre snapping.
        return super.findSnapView(layoutManager);
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private View findStartView(LinearLayoutManager layoutManager, OrientationHelper helper) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        // When no item is visible, because the list is empty or not laid out yet, there is no
        // snap.
        if (firstPosition == RecyclerView.NO_POSITION) {
            return null;
        }
        // At the end of the list the last item stays fully shown instead of snapping back.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            return null;
        }
        View firstView = layoutManager.findViewByPosition(firstPosition);
        if (firstView == null) {
            return null;
        }
        int end = helper.getDecoratedEnd(firstView);
        // The first item is kept if at least half of it shows: a 200 px item whose end is at 120
        // stays, while one whose end is at 80 gives way to the next item; an end of 0 never keeps
        // it.
        if (end >= helper.getDecoratedMeasurement(firstView) / 2 && end > 0) {
            return firstView;
        }
        // The next item may not be laid out, and then findViewByPosition gives null and no snap
        // happens.
        return layoutManager.findViewByPosition(firstPosition + 1);
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // An OrientationHelper is bound to one layout manager, so it is rebuilt when the
        // RecyclerView gets a new one.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
