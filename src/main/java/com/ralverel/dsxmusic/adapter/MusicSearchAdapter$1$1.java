package com.ralverel.dsxmusic.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MusicSearchAdapter$1$1 extends TypeToken<HashMap<String ,Object>> {
   MusicSearchAdapter$1$1() {
   }
}
