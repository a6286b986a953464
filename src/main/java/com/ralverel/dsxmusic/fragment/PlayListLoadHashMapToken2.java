/*
 * Identical captured type to PlayListLoadHashMapToken, as its own subclass.
 */
package com.ralverel.dsxmusic.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class PlayListLoadHashMapToken2 extends TypeToken<HashMap<String,Object>>{}
