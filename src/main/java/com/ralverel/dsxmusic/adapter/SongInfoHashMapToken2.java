/*
 * Runtime Gson type HashMap<String, Object> for the data level of the song-info reply.
 */
package com.ralverel.dsxmusic.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class SongInfoHashMapToken2 extends TypeToken<HashMap<String ,Object>> {
   SongInfoHashMapToken2() {
   }
}
