package com.ralverel.dsxmusic.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ArtistDetailActivity$3$2 extends TypeToken<HashMap<String, Object>> {
  ArtistDetailActivity$3$2() {}
}
