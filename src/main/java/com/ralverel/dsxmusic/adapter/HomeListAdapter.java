/*
 * Adds nothing to HotArtistAdapter: the constructor passes the list of row maps straight to it.
 */
package com.ralverel.dsxmusic.adapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home header's horizontal list: the artist row's cards (title and cover).
 */
public class HomeListAdapter extends HotArtistAdapter {

    public HomeListAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }
}
