package com.ralverel.dsxmusic.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class PlayListFragment$2$1 extends TypeToken<HashMap<String,Object>>{}
