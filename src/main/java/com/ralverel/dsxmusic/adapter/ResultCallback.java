/*
 * Callback that receives a single result delivered as a raw HashMap.
 */
package com.ralverel.dsxmusic.adapter;

import java.util.HashMap;

public interface ResultCallback {
   void onResult(HashMap result);
}
