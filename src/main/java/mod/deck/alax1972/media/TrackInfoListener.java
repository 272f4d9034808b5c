/*
 * Receives the SongInfo carried by each track-info broadcast.
 */
package mod.deck.alax1972.media;

import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;

public interface TrackInfoListener {

    public abstract void onTrackInfo(SongInfo songInfo);
}
