/*
 * Signals a stream that ran out early, with a fixed message and no cause.
 */
package imaging;

import java.io.IOException;

/**
 * The stream ended before the bytes an image header reader needed.
 */
public final class EndOfDataException extends IOException {
    public EndOfDataException() {
        super("Unexpectedly reached end of a file");
    }
}
