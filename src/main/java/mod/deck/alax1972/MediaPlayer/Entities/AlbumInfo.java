package mod.deck.alax1972.MediaPlayer.Entities;

import mod.deck.alax1972.model.MediaItem;

/**
 * One album row of the media store.
 */
public class AlbumInfo extends MediaItem
{
    private String name;
    private String artist;
    private String albumArt;
    private boolean hasAlbumArt;
    private int songCount;

    /**
     * Filled through the setters; fields left unset stay null, false or zero.
     */
    public AlbumInfo()
    {
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getArtist()
    {
        return artist;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    /**
     * Path of the album art file, or null.
     */
    public String getAlbumArt()
    {
        return albumArt;
    }

    public void setAlbumArt(String albumArt)
    {
        this.albumArt = albumArt;
    }

    public void setHasAlbumArt(boolean hasAlbumArt)
    {
        this.hasAlbumArt = hasAlbumArt;
    }

    public int getSongCount()
    {
        return songCount;
    }

    public void setSongCount(int songCount)
    {
        this.songCount = songCount;
    }

    /**
     * The store id as text, as the album queries take it.
     */
    public String getMediaStoreId()
    {
        // Example: id 42 gives "42".
        return String.valueOf(getId());
    }
}
