/*
 * Span-size rule for a GridLayoutManager in which each adapter position listed in the array fills
 * a whole row and every other position takes one column.
 */
package com.ralverel.dsxmusic.base;

import androidx.recyclerview.widget.GridLayoutManager;

public final class ArraySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int[] spanPositions;
    public final GridLayoutManager gridManager;

    public ArraySpanSizeLookup(int[] spanPositions, GridLayoutManager gridManager) {
        this.spanPositions = spanPositions;
        this.gridManager = gridManager;
    }
    @Override
    public final int getSpanSize(int position) {
        // Scans the whole array on every call; with span count 3 and positions {0, 5}, position 5
        // returns 3 and position 4 returns 1, and duplicates in the array change nothing.
        for (int spanPosition : spanPositions) {
            if (position == spanPosition) {
                return gridManager.getSpanCount();
            }
        }
        return 1;
    }
}
