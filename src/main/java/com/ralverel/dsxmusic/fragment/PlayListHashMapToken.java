/*
 * Gson TypeToken capturing HashMap<String, Object> to parse a JSON object into a map.
 */
package com.ralverel.dsxmusic.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class PlayListHashMapToken extends TypeToken<HashMap<String,Object>>{}
