/*
 * Callback for a click on an item, given its view, position and object.
 */
package com.ralverel.dsxmusic.base;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position, Object object);
}
