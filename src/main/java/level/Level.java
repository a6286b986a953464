/*
 * Wraps one int level number in an immutable object.
 */
package level;

/**
 * A numbered level (CryptoPrefsUtils.LEVEL_7 .. LEVEL_10).
 */
public final class Level {
    public final int value;

    public Level(int value) {
        this.value = value;
    }
}
