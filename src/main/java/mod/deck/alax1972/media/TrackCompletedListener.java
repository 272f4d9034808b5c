/*
 * Called, with no data, for each track-completed broadcast.
 */
package mod.deck.alax1972.media;

public interface TrackCompletedListener {

    public abstract void onTrackCompleted();
}
