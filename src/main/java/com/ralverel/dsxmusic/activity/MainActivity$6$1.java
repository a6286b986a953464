package com.ralverel.dsxmusic.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MainActivity$6$1 extends TypeToken<HashMap<String, Object>> {
}
