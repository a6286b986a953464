/*
 * Same captured map type as HotArtistHashMapToken, as its own subclass.
 */
package com.ralverel.dsxmusic.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HotArtistHashMapToken2 extends TypeToken<HashMap<String, Object>> {}
