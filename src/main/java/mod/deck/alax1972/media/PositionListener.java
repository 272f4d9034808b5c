/*
 * Receives track positions that PositionNotifier relays from broadcasts.
 */
package mod.deck.alax1972.media;

public interface PositionListener {

    public abstract void onPosition(int trackPosition);
}
