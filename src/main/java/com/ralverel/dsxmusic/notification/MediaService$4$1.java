package com.ralverel.dsxmusic.notification;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MediaService$4$1 extends TypeToken<HashMap<String, Object>> {
    MediaService$4$1() {
    }
}
