/*
 * Callback run once a watched content source has stayed unchanged long enough.
 */
package mod.deck.alax1972.MediaPlayer;

public interface TimeoutListener {
    void onTimeout();
}
