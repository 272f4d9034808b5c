/*
 * Single-method callback receiving the source Panel, an item position and its action id.
 */
package mod.deck.alax1972.Views.quickaction;

public interface OnActionSelectedListener {
    void onActionSelected(Panel source, int position, int actionId);
}
