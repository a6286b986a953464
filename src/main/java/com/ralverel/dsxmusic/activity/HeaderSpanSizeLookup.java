/*
 * Gives item 0 three spans and every other item one; in a three-span grid, item 0 fills a whole
 * row.
 */
package com.ralverel.dsxmusic.activity;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        if (position == 0) {
            return 3;
        }
        return 1;
    }
}
