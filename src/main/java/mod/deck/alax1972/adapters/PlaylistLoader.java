package mod.deck.alax1972.adapters;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.MediaPlayer.Entities.PlaylistInfo;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;

/**
 * Reads and writes the media store's playlists: the list of saved playlists, the songs of one,
 * saving the queue as a new one and deleting one.
 */
public class PlaylistLoader
{
    private ContentResolver resolver;

    public PlaylistLoader(Context context)
    {
        this.resolver = context.getContentResolver();
    }

    /**
     * Every saved playlist, by name; empty when the store gives no cursor.
     */
    public ArrayList<PlaylistInfo> getPlaylists()
    {
        ArrayList<PlaylistInfo> playlists = new ArrayList<PlaylistInfo>();
        // Sorted by name. The columns come back in projection order: 0 id, 1 name.
        Cursor cursor = resolver.query(
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME},
                null,
                null,
                MediaStore.Audio.Playlists.NAME);

        if (cursor != null)
        {
            while (cursor.moveToNext())
                playlists.add(new PlaylistInfo(cursor.getInt(0), cursor.getString(1)));
            // An empty store gives an empty list, not null.
            cursor.close();
        }

        return playlists;
    }

    /**
     * The members of a playlist in play order, numbered 0..n-1 like a queue; the song id is the
     * member's audio id.
     */
    public MediaGroup getSongs(int playlistId)
    {
        MediaGroup songs = new MediaGroup();
        Cursor cursor = resolver.query(
                MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                new String[]{
                        MediaStore.Audio.Playlists.Members.AUDIO_ID,
                        MediaStore.Audio.Playlists.Members.TITLE,
                        MediaStore.Audio.Playlists.Members.ARTIST,
                        MediaStore.Audio.Playlists.Members.ALBUM,
                        MediaStore.Audio.Playlists.Members.DURATION,
                        MediaStore.Audio.Playlists.Members.DATA},
                null,
                null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER);

        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                SongInfo song = new SongInfo();
                // The member's audio id, not the member row id, so it matches song ids used
                // elsewhere.
                song.setId(cursor.getInt(0));
                song.setTitle(cursor.getString(1));
                song.setArtist(cursor.getString(2));
                song.setAlbum(cursor.getString(3));
                song.setDuration(cursor.getLong(4));
                song.setPath(cursor.getString(5));
                // The size before the add numbers the songs 0, 1, 2 in play order.
                song.setOrderId(songs.size());
                songs.add(song);
            }
            cursor.close();
        }

        return songs;
    }

    /**
     * Adds a playlist with one member per song, in the order of the group. Returns the new
     * playlist's id, or -1 when the store refused it.
     */
    public int save(String name, MediaGroup songs)
    {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        Uri uri = resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
        if (uri == null)
            return -1;

        // The store returns the new row's uri. For example a last segment of 42 gives id 42.
        int playlistId = Integer.parseInt(uri.getLastPathSegment());
        // An empty group saves a playlist with no members.
        ContentValues[] members = new ContentValues[songs.size()];
        for (int i = 0; i < members.length; i++)
        {
            members[i] = new ContentValues();
            members[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ((SongInfo) songs.get(i)).getId());
            // Play order follows the index in the group, from 0.
            members[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, i);
        }
        resolver.bulkInsert(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId), members);

        return playlistId;
    }

    public void delete(int playlistId)
    {
        // The id is passed as a bound argument to the _ID match.
        resolver.delete(
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Playlists._ID + "=?",
                new String[]{String.valueOf(playlistId)});
    }
}
