/*
 * Gson type token parsing a JSON array into ArrayList<HashMap<String, Object>>.
 */
package com.ralverel.dsxmusic.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class PlayListAllListMapToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
