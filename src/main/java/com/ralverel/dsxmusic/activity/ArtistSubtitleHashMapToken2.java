/*
 * Another Gson token for JSON objects read as HashMap<String, Object>.
 */
package com.ralverel.dsxmusic.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ArtistSubtitleHashMapToken2 extends TypeToken<HashMap<String, Object>> {
  ArtistSubtitleHashMapToken2() {}
}
