/*
 * Holds the single shared wall-clock instance as an enum constant.
 */
package clock;

/**
 * The wall clock that a TimeWindow reads, as a single instance.
 */
public enum WallClock {
    INSTANCE
}
