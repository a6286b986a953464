package com.ralverel.dsxmusic.activity;

import listener.ArtistListener;

/**
 * Overrides nothing, so every ArtistListener method must have a default body.
 */
public final class PlaceholderArtistCallback implements ArtistListener {
}
