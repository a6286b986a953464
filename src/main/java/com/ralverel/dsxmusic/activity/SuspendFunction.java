package com.ralverel.dsxmusic.activity;

import listener.SuspendListener;

/**
 * Overrides nothing, so every SuspendListener method must have a default body.
 */
public final class SuspendFunction implements SuspendListener {
}
