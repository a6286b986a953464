/*
 * Gson type token so JSON parses into a HashMap<String, Object>.
 */
package com.ralverel.dsxmusic.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ArtistDetailHashMapToken extends TypeToken<HashMap<String, Object>> {
  ArtistDetailHashMapToken() {}
}
