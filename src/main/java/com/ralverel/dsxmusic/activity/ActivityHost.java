/*
 * Empty marker type; HomeDataCallback receives one and casts it to MainActivityHost.
 */
package com.ralverel.dsxmusic.activity;

public interface ActivityHost {
}
