/*
 * Gson type token for a JSON array of media info objects; the subclass keeps the generic list type
 * available at run time.
 */
package com.ralverel.dsxmusic.notification;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MediaInfoListMapToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
    MediaInfoListMapToken() {
    }
}
