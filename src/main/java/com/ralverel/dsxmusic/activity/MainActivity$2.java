package com.ralverel.dsxmusic.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MainActivity$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
