/*
 * Carries HashMap<String, Object> as a runtime type for Gson, kept past erasure by subclassing
 * TypeToken.
 */
package com.ralverel.dsxmusic.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HomeHeaderHashMapToken extends TypeToken<HashMap<String, Object>> {
    }
