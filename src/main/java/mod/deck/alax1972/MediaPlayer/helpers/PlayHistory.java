package mod.deck.alax1972.MediaPlayer.helpers;

import java.util.ArrayList;

/**
 * Music ids of the songs played while shuffle is on, in play order.
 */
public class PlayHistory
{
    /**
     * Duplicates are kept, one entry per play; add(int) boxes each id.
     */
    private final ArrayList<Integer> musicIds = new ArrayList<Integer>();

    public PlayHistory()
    {
    }

    /**
     * Appends a played music id.
     */
    public void add(int musicId)
    {
        musicIds.add(musicId);
    }

    public void clear()
    {
        musicIds.clear();
    }
}
