/*
 * Keeps one process-wide switch in static state guarded by the class lock; getInstance creates a
 * shared instance on first use.
 */
package common;

/**
 * Holds the switch that allows CryptoPrefsUtils.getDeviceString to read the device string.
 */
public final class ConfigHolder {
    private static ConfigHolder instance;
    /**
     * The value is boxed so that null can mean never set, which makes isEnabled fall back to the
     * caller's default.
     */
    private static Boolean enabled;

    public static synchronized ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }

    public static synchronized void setEnabled(boolean value) {
        enabled = value;
    }

    // The stored switch, or defValue while it was never set.
    public static synchronized boolean isEnabled(boolean defValue) {
        return enabled != null ? enabled : defValue;
    }
}
