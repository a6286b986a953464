/*
 * Gson TypeToken capturing a list of String-keyed maps for JSON arrays.
 */
package com.ralverel.dsxmusic.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class HomeListListMapToken extends TypeToken<ArrayList<HashMap<String, Object>>> {}
