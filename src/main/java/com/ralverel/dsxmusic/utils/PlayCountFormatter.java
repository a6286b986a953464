/*
 * Formats play counts for playlist cards, shortening large numbers with Chinese unit suffixes.
 */
package com.ralverel.dsxmusic.utils;

import java.util.Locale;

/**
 * The play-count text under a playlist card.
 */
public final class PlayCountFormatter {
    private PlayCountFormatter() {
    }

    /**
     * The count as shown on a card: below 10 000 as is, then in units of 万 (10^4) and 亿 (10^8) with one
     * decimal ("12345" -> "1.2万"). exact = true always gives the full number.
     */
    public static String format(int count, boolean exact) {
        // The long cast keeps Math.abs positive for Integer.MIN_VALUE, so negative counts shorten
        // too: -12345 gives -1.2万.
        if (exact || Math.abs((long) count) < 10000L) {
            return String.valueOf(count);
        }
        if (Math.abs((long) count) < 100000000L) {
            // Locale.ROOT keeps the dot as the decimal mark; just below the next unit, rounding
            // can show 10000.0万, as it does for 99999999.
            return String.format(Locale.ROOT, "%.1f万", count / 10000d);
        }
        return String.format(Locale.ROOT, "%.1f亿", count / 100000000d);
    }
}
