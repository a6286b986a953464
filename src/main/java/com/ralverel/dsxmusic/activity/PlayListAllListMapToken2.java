/*
 * A second Gson token for arrays of HashMap<String, Object>.
 */
package com.ralverel.dsxmusic.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class PlayListAllListMapToken2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
