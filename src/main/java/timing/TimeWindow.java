/*
 * Immutable pairing of a WallClock with the TimeUnit its readings are taken in, both fixed at
 * construction.
 */
package timing;

import java.util.concurrent.TimeUnit;

/**
 * A time window read from a clock in the given unit.
 */
public final class TimeWindow {
    public final clock.WallClock clock;
    public final TimeUnit unit;

    public TimeWindow(clock.WallClock clock, TimeUnit unit) {
        this.clock = clock;
        this.unit = unit;
    }
}
