package com.ralverel.dsxmusic.activity;

/**
 * Overrides nothing: Kotlin's SuspendFunction is a marker interface without methods.
 */
public final class SuspendFunction implements kotlin.coroutines.jvm.internal.SuspendFunction {
}
