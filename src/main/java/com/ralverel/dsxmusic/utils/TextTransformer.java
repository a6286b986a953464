/*
 * URL-encodes query text in form style: "a b&c" becomes "a+b%26c", and non-ASCII characters become
 * %XX bytes of their UTF-8 form.
 */
package com.ralverel.dsxmusic.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes the query text MediaInfoLoader sends with its song request: URL encoding in the
 * character set named by {@link #CHARSET}.
 */
public final class TextTransformer {
    public static final String CHARSET = "UTF-8";

    private TextTransformer() {
    }

    public static String transform(String text) {
        try {
            return URLEncoder.encode(text, CHARSET);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
