package com.ralverel.dsxmusic.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ArtistDetailActivity$2$1 extends TypeToken<HashMap<String, Object>> {
  ArtistDetailActivity$2$1() {}
}
