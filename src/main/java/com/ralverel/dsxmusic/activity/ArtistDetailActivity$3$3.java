package com.ralverel.dsxmusic.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class ArtistDetailActivity$3$3 extends TypeToken<ArrayList<HashMap<String, Object>>> {
  ArtistDetailActivity$3$3() {}
}
