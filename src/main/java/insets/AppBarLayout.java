/*
 * Declares the single inset hook that a subclass implements to take and return window insets.
 */
package insets;

import androidx.core.view.WindowInsetsCompat;

/**
 * The app bar's own insets step (Material's AppBarLayout keeps onWindowInsetChanged package-private).
 */
public abstract class AppBarLayout {
    public abstract WindowInsetsCompat onWindowInsetChanged(WindowInsetsCompat insets);
}
