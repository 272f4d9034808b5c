/*
 * Plain holder for a music folder, filled through setters; it joins name-based lists through
 * NamedItem.
 */
package mod.deck.alax1972.MediaPlayer.Entities;

import mod.deck.alax1972.interfaces.NamedItem;

/**
 * A folder that holds music: its name, full path and number of songs.
 */
public class FolderInfo implements NamedItem
{
    private String name;
    private String path;
    private int songCount;

    public FolderInfo()
    {
    }

    /**
     * Returns the name field as it was set; nothing here derives it from the path, so the two are
     * set separately.
     */
    @Override
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public int getSongCount()
    {
        return songCount;
    }

    public void setSongCount(int songCount)
    {
        this.songCount = songCount;
    }
}
