/*
 * Declares no members; it only tags the types that implement it.
 */
package com.ralverel.dsxmusic.adapter;

public interface Marker {
}
