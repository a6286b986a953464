/*
 * Runtime Gson type HashMap<String, Object> for the outer song-info body, kept past erasure by
 * subclassing.
 */
package com.ralverel.dsxmusic.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class SongInfoHashMapToken extends TypeToken<HashMap<String ,Object>> {
   SongInfoHashMapToken() {
   }
}
