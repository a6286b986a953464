package com.ralverel.dsxmusic.fragment;

/**
 * Marker interface with no methods. Implementers share only this type.
 */
public interface ClickListener {
}
