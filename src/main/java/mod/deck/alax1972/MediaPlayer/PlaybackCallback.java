package mod.deck.alax1972.MediaPlayer;

/**
 * Audio focus callbacks: focus gained, or lost with or without ducking.
 */
public interface PlaybackCallback {
    public void onFocusGained();
    public void onFocusLost(final boolean canDuck);
}
