/*
 * Gson type token for reading media info JSON into a String-to-Object HashMap.
 */
package com.ralverel.dsxmusic.notification;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MediaInfoHashMapToken extends TypeToken<HashMap<String, Object>> {
    MediaInfoHashMapToken() {
    }
}
