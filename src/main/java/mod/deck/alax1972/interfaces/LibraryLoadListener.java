package mod.deck.alax1972.interfaces;

import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;

/**
 * Receives the music library once it is loaded (null when the query failed).
 */
public interface LibraryLoadListener
{
    /**
     * LoadLibraryTask calls this on the UI thread. songs is null when the query failed.
     */
    void onSongsLoaded(MediaGroup songs);
}
