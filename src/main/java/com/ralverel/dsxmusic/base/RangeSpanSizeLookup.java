/*
 * Span-size rule for a GridLayoutManager in which positions from startPosition to endPosition,
 * both included, fill a whole row and all others take one column.
 */
package com.ralverel.dsxmusic.base;

import androidx.recyclerview.widget.GridLayoutManager;

public final class RangeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int startPosition;
    public final int endPosition;
    public final GridLayoutManager gridManager;

    public RangeSpanSizeLookup(int startPosition, int endPosition, GridLayoutManager gridManager) {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.gridManager = gridManager;
    }
    @Override
    public final int getSpanSize(int position) {
        // With start 0, end 2 and span count 4, positions 0 to 2 return 4 and position 3 returns
        // 1; if start is greater than end no position gets the full row.
        return position >= startPosition && position <= endPosition ?
                gridManager.getSpanCount() : 1;
    }
}
