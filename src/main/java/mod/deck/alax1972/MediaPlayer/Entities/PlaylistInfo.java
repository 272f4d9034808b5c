/*
 * Immutable pair of a playlist's store id and its name, both fixed at construction.
 */
package mod.deck.alax1972.MediaPlayer.Entities;

/**
 * A saved playlist of the media store.
 */
public class PlaylistInfo
{
    private final int id;
    private final String name;

    public PlaylistInfo(int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }
}
