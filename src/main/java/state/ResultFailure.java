/*
 * Pairs the failure's Throwable with a handled flag; both are fixed when constructed.
 */
package state;

/**
 * A coroutine result that ended in an exception.
 */
public class ResultFailure {
    public final boolean handled;
    public final Throwable cause;

    public ResultFailure(boolean handled, Throwable cause) {
        this.handled = handled;
        this.cause = cause;
    }
}
