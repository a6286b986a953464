/*
 * A subscription callback that overrides nothing, so every subscription event falls to the
 * library's default no-op handlers.
 */
package com.ralverel.dsxmusic.activity;

public final class EmptySubscriptionCallback extends android.support.v4.media.MediaBrowserCompat.SubscriptionCallback {
}
