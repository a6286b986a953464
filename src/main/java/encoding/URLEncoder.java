/*
 * Escapes a URL one code point at a time, appending each kept or encoded piece to a single
 * builder.
 */
package encoding;

import java.io.UnsupportedEncodingException;

/**
 * Percent-encodes a whole URL: every character in {@code keep} (the URL's own delimiters) stays as it is, every
 * other one is form-encoded in {@code charset} (java.net.URLEncoder), so a URL with spaces or non-ASCII text can be sent.
 */
public final class URLEncoder {

    private URLEncoder() {
    }

    public static String encode(String url, String charset, String keep) throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < url.length()) {
            // Walking by code point keeps surrogate pairs together, so an emoji becomes one
            // four-byte %XX sequence in UTF-8.
            int codePoint = url.codePointAt(i);
            String ch = new String(Character.toChars(codePoint));
            out.append(keep.contains(ch) ? ch : java.net.URLEncoder.encode(ch, charset));
            i += Character.charCount(codePoint);
        }
        return out.toString();
    }
}
