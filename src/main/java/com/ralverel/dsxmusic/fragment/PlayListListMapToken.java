/*
 * Gson TypeToken capturing an ArrayList of String-keyed maps for parsing JSON arrays.
 */
package com.ralverel.dsxmusic.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class PlayListListMapToken extends TypeToken<ArrayList<HashMap<String,Object>>>{}
