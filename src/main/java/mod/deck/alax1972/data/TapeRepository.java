package mod.deck.alax1972.data;

import mod.deck.alax1972.App;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.d.TapeCatalog;
import mod.deck.alax1972.f.TapeEntry;

/**
 * The populated tape catalog and the way through it: the saved tape first, then the next or
 * previous one, wrapping at the ends.
 */
public class TapeRepository
{
    /**
     * The instance is created lazily on the first getInstance(). The synchronized getter keeps two
     * threads from populating the catalog twice.
     */
    private static TapeRepository instance;
    private final TapeCatalog catalog;

    private TapeRepository()
    {
        catalog = new TapeCatalog();
        // Populating happens in the constructor, so the first getInstance() call bears its full
        // cost.
        catalog.populate(App.getAppContext());
    }

    public static synchronized TapeRepository getInstance()
    {
        if (instance == null)
            instance = new TapeRepository();
        return instance;
    }

    public TapeCatalog getCatalog()
    {
        return catalog;
    }

    /**
     * With no current tape, the saved one; else the tape after it.
     */
    public TapeEntry getNext(TapeEntry current)
    {
        return step(current, 1);
    }

    /**
     * With no current tape, the saved one; else the tape before it.
     */
    public TapeEntry getPrevious(TapeEntry current)
    {
        return step(current, -1);
    }

    private TapeEntry step(TapeEntry current, int direction)
    {
        int size = catalog.size();
        if (size == 0)
            return null;

        if (current == null)
        {
            int index = indexOf(Settings.getLastCassetteId());
            // If the saved id is no longer in the catalog, the first tape is used.
            return (TapeEntry) catalog.get(index >= 0 ? index : 0);
        }

        int index = indexOf(current.getId());
        // A current tape that is not in the catalog gives the first tape, whatever the direction.
        if (index < 0)
            return (TapeEntry) catalog.get(0);
        // Adding size keeps the index non-negative. For example, index 0, direction -1 and size 5
        // give (0 - 1 + 5) % 5 = 4, the last tape.
        return (TapeEntry) catalog.get((index + direction + size) % size);
    }

    /**
     * This is a linear search by id only. The first match wins, and -1 means none.
     */
    private int indexOf(long id)
    {
        for (int i = 0; i < catalog.size(); i++)
            if (((TapeEntry) catalog.get(i)).getId() == id)
                return i;
        return -1;
    }
}
