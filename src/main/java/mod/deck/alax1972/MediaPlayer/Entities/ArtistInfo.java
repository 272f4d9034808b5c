/*
 * Holds an artist's name and its album and track counts, filled in through setters; the id comes
 * from the MediaItem base, which MediaGroup.load reads to query the artist's songs.
 */
package mod.deck.alax1972.MediaPlayer.Entities;

import mod.deck.alax1972.model.MediaItem;

/**
 * One artist row of the media store.
 */
public class ArtistInfo extends MediaItem
{
    private String name;
    private int albumCount;
    private int trackCount;

    public ArtistInfo()
    {
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setAlbumCount(int albumCount)
    {
        this.albumCount = albumCount;
    }

    public void setTrackCount(int trackCount)
    {
        this.trackCount = trackCount;
    }
}
