package mod.deck.alax1972.MediaPlayer;

/**
 * Playback UI refresh and play-state callbacks.
 */
public interface PlaybackCallback {
    public void onRefresh();
    public void onPlayingChanged(final boolean isPlaying);
}
