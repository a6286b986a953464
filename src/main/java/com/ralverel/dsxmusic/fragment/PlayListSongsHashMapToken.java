/*
 * Gson type token for reading one playlist song as a String-to-Object HashMap.
 */
package com.ralverel.dsxmusic.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class PlayListSongsHashMapToken extends TypeToken<HashMap<String,Object>>{}
