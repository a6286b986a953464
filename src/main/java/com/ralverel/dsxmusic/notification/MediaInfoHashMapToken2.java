/*
 * A second Gson type token for media info as a String-to-Object HashMap.
 */
package com.ralverel.dsxmusic.notification;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MediaInfoHashMapToken2 extends TypeToken<HashMap<String, Object>> {
    MediaInfoHashMapToken2() {
    }
}
