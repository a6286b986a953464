/*
 * Wraps any state object in an immutable box set at construction.
 */
package state;

/**
 * Boxes a completion state that must not be mistaken for an unfinished one.
 */
public class ResultHolder {
    public final Object state;

    public ResultHolder(Object state) {
        this.state = state;
    }
}
