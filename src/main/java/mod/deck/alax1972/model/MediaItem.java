package mod.deck.alax1972.model;

/**
 * Base of the media store rows: songs, albums and artists, identified by their store id.
 */
public class MediaItem
{
    /**
     * Zero until setId is called.
     */
    private int id;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }
}
