package pool;

/**
 * An entry that MultiModeHolder (type 4) hands out and takes back for reuse.
 */
public final class ReusableEntry {
}
