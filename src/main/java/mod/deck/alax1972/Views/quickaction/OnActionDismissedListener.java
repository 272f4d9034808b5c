/*
 * Single-method callback with no arguments, for reacting to a dismissal.
 */
package mod.deck.alax1972.Views.quickaction;

public interface OnActionDismissedListener {
    void onActionDismissed();
}
