/*
 * Offers public inset fields plus one abstract update step; subclasses decide how the insets are
 * applied.
 */
package insets;

/**
 * A bar that keeps extra margins for the system window insets (left, right, bottom) and lays
 * them out again in update(). Material's own bars keep these members private.
 */
public abstract class PaddingInsets {
    public int bottomInset;
    public int leftInset;
    public int rightInset;

    public abstract void update();
}
