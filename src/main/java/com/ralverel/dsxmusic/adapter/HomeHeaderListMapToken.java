/*
 * Carries ArrayList<HashMap<String, Object>> as a runtime Gson type, kept past erasure by
 * subclassing TypeToken.
 */
package com.ralverel.dsxmusic.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class HomeHeaderListMapToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
        }
