/*
 * Answers media URIs from SQL over a small schema. The albums, artists, artist_albums and members
 * views derive their rows from audio, so only audio rows, playlists and playlist members are
 * stored. Album and artist ids come from the name tables, where each name gets an id on first
 * sight.
 */
package mod.deck.alax1972.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v1Tag;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Locale;

/**
 * Stand-in for Android's media store (authority "media"), which a Robolectric host does not have.
 * The code that plays the host's part registers it; the app itself only queries the store.
 * An in-memory SQLite database answers the audio, album, artist and playlist URIs the app uses.
 * On creation it indexes the MP3 files below the folder named by the system property music.dir,
 * reading their tags with mp3agic; inserting a row with only _data into audio/media indexes that
 * file too. Cursors carry a notification URI and every change calls notifyChange.
 */
public class MediaStoreStandIn extends ContentProvider
{
    private static final int AUDIO = 1, AUDIO_ID = 2, ALBUMS = 3, ALBUM_ID = 4, ARTISTS = 5, ARTIST_ID = 6,
            ARTIST_ALBUMS = 7, PLAYLISTS = 8, PLAYLIST_ID = 9, MEMBERS = 10, MEMBER_ID = 11;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static
    {
        MATCHER.addURI("media", "external/audio/media", AUDIO);
        MATCHER.addURI("media", "external/audio/media/#", AUDIO_ID);
        MATCHER.addURI("media", "external/audio/albums", ALBUMS);
        MATCHER.addURI("media", "external/audio/albums/#", ALBUM_ID);
        MATCHER.addURI("media", "external/audio/artists", ARTISTS);
        MATCHER.addURI("media", "external/audio/artists/#", ARTIST_ID);
        MATCHER.addURI("media", "external/audio/artists/#/albums", ARTIST_ALBUMS);
        MATCHER.addURI("media", "external/audio/playlists", PLAYLISTS);
        MATCHER.addURI("media", "external/audio/playlists/#", PLAYLIST_ID);
        MATCHER.addURI("media", "external/audio/playlists/#/members", MEMBERS);
        MATCHER.addURI("media", "external/audio/playlists/#/members/#", MEMBER_ID);
    }

    private static final String[] SCHEMA = {
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, title TEXT, title_key TEXT,"
                    + " artist TEXT, artist_id INTEGER, artist_key TEXT, album TEXT, album_id INTEGER, album_key TEXT,"
                    + " album_art TEXT, duration INTEGER, year INTEGER, track INTEGER, is_music INTEGER DEFAULT 1)",
            "CREATE TABLE album_ids (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)",
            "CREATE TABLE artist_ids (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)",
            "CREATE VIEW albums AS SELECT album_id AS _id, album, album_key, MIN(artist) AS artist,"
                    + " MAX(album_art) AS album_art, COUNT(*) AS numsongs, MIN(year) AS minyear FROM audio GROUP BY album_id",
            "CREATE VIEW artist_albums AS SELECT artist_id, album_id AS _id, album, album_key, artist,"
                    + " MAX(album_art) AS album_art, COUNT(*) AS numsongs, MIN(year) AS minyear FROM audio"
                    + " GROUP BY artist_id, album_id",
            "CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key,"
                    + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id",
            "CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)",
            "CREATE TABLE playlist_members (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER,"
                    + " audio_id INTEGER, play_order INTEGER)",
            "CREATE VIEW members AS SELECT m._id AS _id, m.playlist_id AS playlist_id, m.audio_id AS audio_id,"
                    + " m.play_order AS play_order, a.title AS title, a.artist AS artist, a.album AS album,"
                    + " a.duration AS duration, a._data AS _data FROM playlist_members m JOIN audio a ON a._id = m.audio_id"
    };

    private SQLiteDatabase db;

    @Override
    public boolean onCreate()
    {
        db = SQLiteDatabase.create(null);
        for (String statement : SCHEMA)
            db.execSQL(statement);
        String dir = System.getProperty("music.dir");
        if (dir != null)
            indexFolder(new File(dir));
        return true;
    }

    private void indexFolder(File folder)
    {
        File[] files = folder.listFiles();
        if (files == null)
            return;
        Arrays.sort(files);
        for (File file : files)
        {
            if (file.isDirectory())
                indexFolder(file);
            else if (file.getName().toLowerCase(Locale.ROOT).endsWith(".mp3"))
                indexFile(file.getAbsolutePath());
        }
    }

    /**
     * Reads the file's tags and adds or replaces its audio row; -1 when the file is no readable MP3.
     */
    private long indexFile(String path)
    {
        try
        {
            Mp3File mp3 = new Mp3File(path);
            ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.getId3v1Tag();
            String name = new File(path).getName();
            String title = text(tag == null ? null : tag.getTitle(), name.substring(0, name.length() - 4));
            String artist = text(tag == null ? null : tag.getArtist(), "<unknown>");
            String album = text(tag == null ? null : tag.getAlbum(), new File(path).getParentFile().getName());

            ContentValues row = new ContentValues();
            row.put("_data", path);
            row.put("title", title);
            // The keys here are plain lower-cased names, unlike the real media store, whose keys
            // come from MediaStore.Audio.keyFor as collation keys and so compare and sort
            // differently.
            row.put("title_key", title.toLowerCase(Locale.ROOT));
            row.put("artist", artist);
            row.put("artist_id", nameId("artist_ids", artist));
            row.put("artist_key", artist.toLowerCase(Locale.ROOT));
            row.put("album", album);
            row.put("album_id", nameId("album_ids", album));
            row.put("album_key", album.toLowerCase(Locale.ROOT));
            // mp3agic scans only a few frames of some MPEG-2 files: a constant bitrate gives the length of all audio bytes
            long audio = new File(path).length() - mp3.getStartOffset() - (mp3.hasId3v1Tag() ? ID3v1Tag.TAG_LENGTH : 0);
            row.put("duration", mp3.isVbr() ? mp3.getLengthInMilliseconds() : audio * 8 / mp3.getBitrate());
            row.put("year", number(tag == null ? null : tag.getYear()));
            row.put("track", number(tag == null ? null : tag.getTrack()));
            byte[] image = tag instanceof ID3v2 ? ((ID3v2) tag).getAlbumImage() : null;
            if (image != null && getContext() != null)
                row.put("album_art", writeArt(row.getAsLong("album_id"), image));
            return db.insertWithOnConflict("audio", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }
        catch (Exception ex)
        {
            return -1;
        }
    }

    private String writeArt(long albumId, byte[] image) throws Exception
    {
        File file = new File(getContext().getCacheDir(), "album_" + albumId);
        FileOutputStream out = new FileOutputStream(file);
        try
        {
            out.write(image);
        }
        finally
        {
            out.close();
        }
        return file.getAbsolutePath();
    }

    private static String text(String value, String fallback)
    {
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    /** The leading number of a tag such as "3/12" or "1984", 0 when there is none. */
    private static int number(String value)
    {
        if (value == null)
            return 0;
        int end = 0;
        String trimmed = value.trim();
        while (end < trimmed.length() && Character.isDigit(trimmed.charAt(end)))
            end++;
        return end == 0 ? 0 : Integer.parseInt(trimmed.substring(0, end));
    }

    /** The id of an album or artist name, allocated on first sight. */
    private long nameId(String table, String name)
    {
        ContentValues values = new ContentValues();
        values.put("name", name);
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        return DatabaseUtils.longForQuery(db, "SELECT _id FROM " + table + " WHERE name = ?", new String[]{name});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        int match = MATCHER.match(uri);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(match));
        String id = null;
        if (match == AUDIO_ID || match == ALBUM_ID || match == ARTIST_ID || match == PLAYLIST_ID || match == MEMBER_ID)
            id = uri.getLastPathSegment();
        if (match == ARTIST_ALBUMS)
        {
            selection = DatabaseUtils.concatenateWhere(selection, "artist_id=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getPathSegments().get(3)});
        }
        else if (match == MEMBERS)
        {
            selection = DatabaseUtils.concatenateWhere(selection, "playlist_id=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getPathSegments().get(3)});
        }
        if (id != null)
        {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{id});
        }
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private static String table(int match)
    {
        switch (match)
        {
            case AUDIO:
            case AUDIO_ID:
                return "audio";
            case ALBUMS:
            case ALBUM_ID:
                return "albums";
            case ARTISTS:
            case ARTIST_ID:
                return "artists";
            case ARTIST_ALBUMS:
                return "artist_albums";
            case PLAYLISTS:
            case PLAYLIST_ID:
                return "playlists";
            case MEMBERS:
            case MEMBER_ID:
                return "members";
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        long id;
        switch (MATCHER.match(uri))
        {
            case AUDIO:
                id = indexFile(values.getAsString("_data"));
                break;
            case PLAYLISTS:
                id = db.insert("playlists", null, values);
                break;
            case MEMBERS:
                ContentValues member = new ContentValues(values);
                member.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
                id = db.insert("playlist_members", null, member);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
        if (id < 0)
            return null;
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        int match = MATCHER.match(uri);
        String table = match == MEMBERS || match == MEMBER_ID ? "playlist_members" : table(match);
        if (match == AUDIO_ID || match == PLAYLIST_ID || match == MEMBER_ID)
        {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }
        int count = db.update(table, values, selection, selectionArgs);
        if (count > 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        int match = MATCHER.match(uri);
        String table = match == MEMBERS || match == MEMBER_ID ? "playlist_members" : table(match);
        if (match == MEMBERS)
        {
            selection = DatabaseUtils.concatenateWhere(selection, "playlist_id=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getPathSegments().get(3)});
        }
        else if (match == AUDIO_ID || match == PLAYLIST_ID || match == MEMBER_ID)
        {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }
        int count = db.delete(table, selection, selectionArgs);
        if (table.equals("playlists"))
            db.execSQL("DELETE FROM playlist_members WHERE playlist_id NOT IN (SELECT _id FROM playlists)");
        if (count > 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri)
    {
        // getType gives null for every URI in this stub, unlike the media provider, which reports
        // MIME types for its audio URIs.
        return null;
    }
}
