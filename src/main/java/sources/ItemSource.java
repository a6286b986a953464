/*
 * Declares the reads a header parser pulls data through: unsigned shorts, single bytes, counted
 * buffer fills and skips, each throwing IOException.
 */
package sources;

import java.io.IOException;

/**
 * Reads an image header byte by byte (the shape of Glide's DefaultImageHeaderParser reader,
 * which Glide keeps package-private).
 */
public interface ItemSource {
    int readUnsignedShort() throws IOException;

    short readByte() throws IOException;

    int readFully(byte[] buffer, int byteCount) throws IOException;

    long skip(long total) throws IOException;
}
