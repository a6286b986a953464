/*
 * Exposes flags for which sides take system window insets, the inset sizes, and three relayout
 * steps that a subclass supplies.
 */
package insets;

/**
 * The bottom app bar's inset state and relayout steps (private in Material's BottomAppBar).
 */
public abstract class BottomAppBar {
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public int bottomInset;
    public int leftInset;
    public int rightInset;

    public abstract void cancelAnimations();

    public abstract void setCutoutStateAndTranslateFab();

    public abstract void setActionMenuViewPosition();
}
