package com.ralverel.dsxmusic.notification;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MediaService$4$4 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    MediaService$4$4() {
    }
}
