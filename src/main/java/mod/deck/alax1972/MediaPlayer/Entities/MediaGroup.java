package mod.deck.alax1972.MediaPlayer.Entities;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

import mod.deck.alax1972.App;
import mod.deck.alax1972.enums.LoadDepth;
import mod.deck.alax1972.enums.PageMode;
import mod.deck.alax1972.media.MediaQueries;
import mod.deck.alax1972.model.MediaItem;

/**
 * Raw list of media items: songs, or albums and artists that load() expands into songs.
 */
public class MediaGroup extends ArrayList
{
    /**
     * Raw list: it holds items of any type, so readers test each item with instanceof, as load()
     * does.
     */
    public MediaGroup()
    {
    }

    /**
     * Adds one song a row, numbered by its place in this list. Columns missing from the cursor
     * are left unset. The caller closes the cursor.
     */
    public void loadFromCursor(Cursor c)
    {
        // getColumnIndex gives -1 for a column the cursor lacks; the checks below skip those.
        int idIdx = c.getColumnIndex(MediaStore.Audio.Media._ID);
        int titleIdx = c.getColumnIndex(MediaStore.Audio.Media.TITLE);
        int artistIdx = c.getColumnIndex(MediaStore.Audio.Media.ARTIST);
        int albumIdx = c.getColumnIndex(MediaStore.Audio.Media.ALBUM);
        int durationIdx = c.getColumnIndex(MediaStore.Audio.Media.DURATION);
        int dataIdx = c.getColumnIndex(MediaStore.Audio.Media.DATA);
        int yearIdx = c.getColumnIndex(MediaStore.Audio.Media.YEAR);
        int trackIdx = c.getColumnIndex(MediaStore.Audio.Media.TRACK);

        // Reads from the cursor's current position onward; rows before it are not added.
        while (c.moveToNext())
        {
            SongInfo song = new SongInfo();
            if (idIdx >= 0)
                song.setId(c.getInt(idIdx));
            if (titleIdx >= 0)
                song.setTitle(c.getString(titleIdx));
            if (artistIdx >= 0)
                song.setArtist(c.getString(artistIdx));
            if (albumIdx >= 0)
                song.setAlbum(c.getString(albumIdx));
            if (durationIdx >= 0)
                song.setDuration(c.getLong(durationIdx));
            if (dataIdx >= 0)
                song.setPath(c.getString(dataIdx));
            if (yearIdx >= 0)
                song.setYear(c.getInt(yearIdx));
            if (trackIdx >= 0)
                song.setTrack(c.getInt(trackIdx));

            // size() before add() numbers the songs 0, 1, 2 ... in cursor order.
            song.setOrderId(size());
            song.setGroup(this);
            add(song);
        }
    }

    /**
     * A new list of copies of the songs, numbered 0..n-1 and belonging to it. SHALLOW skips the
     * other items; DEEP replaces an album or artist by its songs from the media store.
     */
    public MediaGroup load(LoadDepth depth)
    {
        MediaGroup result = new MediaGroup();

        for (Object item : this)
        {
            // A copy keeps its old order id and group until addSong renumbers it and points it at
            // result.
            if (item instanceof SongInfo)
                result.addSong(((SongInfo) item).copy());
            else if (depth == LoadDepth.DEEP && (item instanceof AlbumInfo || item instanceof ArtistInfo))
            {
                PageMode mode = item instanceof AlbumInfo ? PageMode.ContentByAlbum : PageMode.ContentByArtist;
                // Songs from the store are added as they come, without copying; other item types
                // in that result are dropped.
                MediaGroup songs = MediaQueries.getSongs(App.getInstance().getContentResolver(), mode,
                        ((MediaItem) item).getId());

                for (Object song : songs)
                    if (song instanceof SongInfo)
                        result.addSong((SongInfo) song);
            }
        }

        return result;
    }

    /**
     * The order id is the song's index when added. Example: the fourth song gets 3.
     */
    private void addSong(SongInfo song)
    {
        song.setOrderId(size());
        song.setGroup(this);
        add(song);
    }
}
