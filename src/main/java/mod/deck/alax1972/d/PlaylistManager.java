package mod.deck.alax1972.d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.enums.SortType;
import mod.deck.alax1972.media.PlaybackController;

/**
 * The live playlist the service plays from. It takes in copies of songs, and after every change
 * its order ids are renumbered 0..n-1 in place. The instance navigates it (next and previous
 * index, by the shuffle and continuous settings).
 */
public class PlaylistManager
{
    /**
     * Created eagerly; the navigator holds nothing but its Random.
     */
    private static final PlaylistManager instance = new PlaylistManager();
    /**
     * Shared by all callers; the changing methods lock the class, but getPlaylist and the
     * navigation reads do not.
     */
    private static MediaGroup playlist;
    private final Random random = new Random();

    private PlaylistManager()
    {
    }

    /**
     * The live list, not a copy; null until the first change.
     */
    public static MediaGroup getPlaylist()
    {
        return playlist;
    }

    /**
     * Replaces the songs of the playlist with copies of the given ones.
     */
    public static synchronized void setSongs(MediaGroup songs, boolean notify)
    {
        // Cleared in place, so holders of the reference from getPlaylist see the new songs.
        ensurePlaylist().clear();
        // Copies are stored, so renumbering never changes the order ids of the caller's songs.
        addCopies(songs);
        // Every change ends with a renumber, so order id equals position, 0..n-1.
        renumber();
        if (notify)
            PlaybackController.notifyChanged(null);
    }

    public static synchronized void addToPlaylist(MediaGroup group, boolean notify)
    {
        ensurePlaylist();
        addCopies(group);
        renumber();
        if (notify)
            PlaybackController.notifyChanged(null);
    }

    /**
     * Adds copies of the group's songs, or removes every entry with the id of one of them.
     */
    public static synchronized void saveGroup(MediaGroup group, boolean isAdd)
    {
        ensurePlaylist();
        if (isAdd)
            addCopies(group);
        else
        {
            // Removal is by song id, so every copy of each song leaves, not just one entry.
            HashSet<Integer> ids = new HashSet<Integer>();
            for (Object item : group)
                if (item instanceof SongInfo)
                    ids.add(((SongInfo) item).getId());
            removeIds(ids);
        }
        renumber();
    }

    public static synchronized void saveSong(SongInfo song, boolean isAdd)
    {
        ensurePlaylist();
        if (isAdd)
            playlist.add(song.copy());
        else
            removeIds(Collections.singleton(song.getId()));
        renumber();
    }

    /**
     * Removes that entry: the same object, else the entry with its order id and id.
     */
    public static synchronized void removeSong(SongInfo song)
    {
        if (playlist == null)
            return;

        // remove(Object) uses SongInfo's equals; when nothing matches, the entry with the same
        // order id and id is removed.
        if (!playlist.remove(song))
        {
            for (int i = 0; i < playlist.size(); i++)
            {
                SongInfo entry = (SongInfo) playlist.get(i);
                if (entry.getOrderId() == song.getOrderId() && entry.getId() == song.getId())
                {
                    playlist.remove(i);
                    // Order ids are unique after renumbering, so at most one entry can match.
                    break;
                }
            }
        }
        renumber();
    }

    /**
     * Moves an entry; positions out of range do nothing.
     */
    public static synchronized void move(int from, int to)
    {
        if (playlist == null || from < 0 || to < 0 || from >= playlist.size() || to >= playlist.size())
            return;

        // to indexes the list after the removal, e.g. [A,B,C] with move(0,2) gives [B,C,A].
        Object song = playlist.remove(from);
        playlist.add(to, song);
        renumber();
    }

    /**
     * Stable sort by the given key; texts case-insensitive with nulls last.
     */
    public static synchronized void sort(final SortType type)
    {
        if (playlist == null)
            return;

        // MediaGroup must be an ArrayList for this cast; Collections.sort is stable, so equal keys
        // keep their playlist order.
        Collections.sort((ArrayList<SongInfo>) playlist, new Comparator<SongInfo>()
        {
            @Override
            public int compare(SongInfo first, SongInfo second)
            {
                switch (type)
                {
                    case Artist:
                        return compareText(first.getArtist(), second.getArtist());
                    case Album:
                        return compareText(first.getAlbum(), second.getAlbum());
                    case Duration:
                        return Long.compare(first.getDuration(), second.getDuration());
                    // Title, and any type without a case here, sorts by title.
                    default:
                        return compareText(first.getTitle(), second.getTitle());
                }
            }
        });
        renumber();
    }

    /**
     * The navigator.
     */
    public static PlaylistManager getInstance()
    {
        return instance;
    }

    /**
     * Index of the song after current, or -1 when there is none.
     */
    public int getNextIndex(int current)
    {
        int size = playlist != null ? playlist.size() : 0;
        if (size == 0)
            return -1;
        // -1 means nothing is current, so both directions start at the first song.
        if (current == -1)
            return 0;
        // Shuffle needs two songs; with one it falls through to the linear rules.
        if (Settings.isShuffle() && size > 1)
            return randomOtherThan(current, size);
        if (current + 1 < size)
            return current + 1;
        // Past the last song, continuous play wraps to 0, otherwise playback stops.
        return Settings.isContinuous() ? 0 : -1;
    }

    /**
     * Index of the song before current, or -1 when there is none.
     */
    public int getPreviousIndex(int current)
    {
        int size = playlist != null ? playlist.size() : 0;
        if (size == 0)
            return -1;
        if (current == -1)
            return 0;
        if (Settings.isShuffle() && size > 1)
            return randomOtherThan(current, size);
        if (current - 1 >= 0)
            return current - 1;
        // Before the first song, continuous play wraps to the last, otherwise there is none.
        return Settings.isContinuous() ? size - 1 : -1;
    }

    private int randomOtherThan(int current, int size)
    {
        int index;
        // Redraws until the index differs; with size > 1 each draw succeeds with at least 1/2
        // chance, e.g. 2/3 for three songs.
        do
            index = random.nextInt(size);
        while (index == current);
        return index;
    }

    private static MediaGroup ensurePlaylist()
    {
        if (playlist == null)
            playlist = new MediaGroup();
        return playlist;
    }

    private static void addCopies(MediaGroup songs)
    {
        if (songs == null)
            return;
        for (Object item : songs)
            if (item instanceof SongInfo)
                playlist.add(((SongInfo) item).copy());
    }

    private static void removeIds(Set<Integer> ids)
    {
        // Walking backward keeps removals from shifting the entries still to be checked.
        for (int i = playlist.size() - 1; i >= 0; i--)
            if (ids.contains(((SongInfo) playlist.get(i)).getId()))
                playlist.remove(i);
    }

    private static void renumber()
    {
        if (playlist == null)
            return;
        for (int i = 0; i < playlist.size(); i++)
            ((SongInfo) playlist.get(i)).setOrderId(i);
    }

    /**
     * Nulls sort after any text, and case is ignored, so "b" ties with "B" and both follow "a".
     */
    private static int compareText(String first, String second)
    {
        if (first == null)
            return second == null ? 0 : 1;
        if (second == null)
            return -1;
        return first.compareToIgnoreCase(second);
    }
}
