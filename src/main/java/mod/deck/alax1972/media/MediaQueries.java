/*
 * Reads songs, artists, albums and folders from the MediaStore external audio tables through a
 * ContentResolver and turns rows into SongInfo, ArtistInfo, AlbumInfo and FolderInfo objects. Song
 * queries keep only rows whose IS_MUSIC is non-zero. The PageMode argument picks the filter:
 * FullContent for everything, ContentByArtist or ContentByAlbum for one id, and an unsupported
 * mode returns an empty group without querying. getArtists can append each artist's albums and
 * getAlbums each album's songs, so one MediaGroup may mix item types in display order. Every
 * cursor is closed after reading, and a null cursor gives an empty group or null.
 */
package mod.deck.alax1972.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import mod.deck.alax1972.MediaPlayer.Entities.AlbumInfo;
import mod.deck.alax1972.MediaPlayer.Entities.ArtistInfo;
import mod.deck.alax1972.MediaPlayer.Entities.FolderInfo;
import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.model.MediaItem;
import mod.deck.alax1972.enums.PageMode;

public class MediaQueries {

    /**
     * Returns the first music row in TITLE_KEY order, or null when there is none or the query
     * returns no cursor. The limit rides on the sort-order argument because this query overload
     * has no separate limit parameter.
     */
    public static SongInfo getFirstSong(ContentResolver cr) {
        MediaGroup mediaGroup = new MediaGroup();
        Cursor cursor = cr.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Audio.Media.IS_MUSIC + " != 0 ",
                null,
                MediaStore.Audio.Media.TITLE_KEY + " LIMIT 1");

        if (cursor != null) {
            mediaGroup.loadFromCursor(cursor);
            cursor.close();
        }

        return mediaGroup.size() > 0 ? (SongInfo) mediaGroup.get(0) : null;
    }

    /**
     * Looks up one song by its _ID, bound as a selection argument; a row with that id that is not
     * music is excluded, so null comes back.
     */
    public static SongInfo getSongById(ContentResolver cr, long id) {
        MediaGroup mediaGroup = new MediaGroup();
        Cursor cursor = cr.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Audio.Media._ID + "=?" + " AND " + MediaStore.Audio.Media.IS_MUSIC + " != 0 ",
                new String[]{String.valueOf(id)},
                MediaStore.Audio.Media.TITLE_KEY + " LIMIT 1");

        if (cursor != null) {
            mediaGroup.loadFromCursor(cursor);
            cursor.close();
        }

        return mediaGroup.size() > 0 ? (SongInfo) mediaGroup.get(0) : null;
    }

    /**
     * Linear scan for an exact path match, returning the first match or null; getMusicFolders
     * calls it once per song row.
     */
    private static FolderInfo findFolderByPath(ArrayList list, String path) {
        FolderInfo folderInfo = null;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            FolderInfo candidate = (FolderInfo) iterator.next();
            if (candidate.getPath().equals(path)) {
                folderInfo = candidate;
                break;
            }
        }

        return folderInfo;
    }

    /**
     * The limit is appended to the sort order, so a limit of 20 sends "title_key LIMIT 20" and
     * returns at most 20 songs in title order.
     */
    public static MediaGroup getSongsLimited(ContentResolver cr, int limit) {
        MediaGroup mediaGroup = new MediaGroup();
        Cursor cursor = cr.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Audio.Media.IS_MUSIC + " != 0 ",
                null,
                MediaStore.Audio.Media.TITLE_KEY + " LIMIT " + String.valueOf(limit));

        if (cursor != null) {
            mediaGroup.loadFromCursor(cursor);
            cursor.close();
        }

        return mediaGroup;
    }

    /**
     * Lists music files directly inside the folder at path. The LIKE pattern only narrows rows in
     * the database; the Java check then decides. For path "/music/rock": "/music/rock/a.mp3" is
     * kept, "/music/rock/live/b.mp3" is dropped because another '/' follows, and
     * "/music/rockabilly/c.mp3" and "/old/music/rock/d.mp3" match the LIKE but fail startsWith.
     * Because the Java check is exact, a '%' or '_' in path can only widen the LIKE step. No sort
     * order is passed.
     */
    public static MediaGroup searchSongsByPath(ContentResolver cr, String path) {
        MediaGroup mediaItems = new MediaGroup();

        Cursor cursor = cr.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Audio.Media.DATA + " LIKE ?"
                        + " AND "
                        + MediaStore.Audio.Media.IS_MUSIC + " != 0 ",
                new String[]{"%" + path + "%"},
                null
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Counts only kept rows, so order ids run 0, 1, 2 without gaps left by skipped
                // files.
                int sequentialNumber = 0;
                // Column indexes are read once before the loop; the optional columns are guarded
                // by the ">= 0" checks below, DATA and _ID are not.
                int dataIdx = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int idIdx = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int titleIdx = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int albumIdx = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistIdx = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int durationIdx = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int yearIdx = cursor.getColumnIndex(MediaStore.Audio.Media.YEAR);
                int trackIdx = cursor.getColumnIndex(MediaStore.Audio.Media.TRACK);

                do {
                    String fullData = cursor.getString(dataIdx);
                    // only files directly inside the given folder, not in its subfolders
                    if (fullData != null && !fullData.trim().isEmpty() && fullData.startsWith(path + "/") && fullData.indexOf('/', path.length() + 1) == -1) {
                        // The id is read only after the path check, so rejected rows cost nothing
                        // more.
                        int songId = cursor.getInt(idIdx);

                        SongInfo item = new SongInfo();
                        item.setOrderId(sequentialNumber++);
                        item.setId(songId);

                        if (titleIdx >= 0) {
                            item.setTitle(cursor.getString(titleIdx));
                        }
                        if (albumIdx >= 0) {
                            item.setAlbum(cursor.getString(albumIdx));
                        }
                        if (artistIdx >= 0) {
                            item.setArtist(cursor.getString(artistIdx));
                        }
                        if (durationIdx >= 0) {
                            // Duration is read as an int and widened to long for the setter.
                            item.setDuration((long) cursor.getInt(durationIdx));
                        }
                        if (yearIdx >= 0) {
                            item.setYear(cursor.getInt(yearIdx));
                        }
                        if (trackIdx >= 0) {
                            item.setTrack(cursor.getInt(trackIdx));
                        }

                        mediaItems.add(item);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return mediaItems;
    }

    /**
     * Lists songs for a page mode: FullContent returns all music by title key and ignores id,
     * ContentByAlbum returns album id's songs by track number, and ContentByArtist returns artist
     * id's songs ordered by year, then album key, then track. Any other mode returns an empty
     * group without querying.
     */
    public static MediaGroup getSongs(ContentResolver cr, PageMode mode, int id) {
        MediaGroup mediaItems = new MediaGroup();

        String selection = null;
        String[] selectionArgs = null;
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Every branch that reaches the query replaces this value.
        String orderBy = "";

        if (mode == PageMode.FullContent) {
            selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 ";
            orderBy = MediaStore.Audio.Media.TITLE_KEY;
        } else if (mode == PageMode.ContentByAlbum) {
            selection = MediaStore.Audio.Media.ALBUM_ID + "=?"
                    + " AND "
                    + MediaStore.Audio.Media.IS_MUSIC + " != 0 ";

            selectionArgs = new String[]{String.valueOf(id)};
            orderBy = MediaStore.Audio.Media.TRACK;
        } else if (mode == PageMode.ContentByArtist) {
            selection = MediaStore.Audio.Media.ARTIST_ID + "=?"
                    + " AND "
                    + MediaStore.Audio.Media.IS_MUSIC + " != 0 ";

            selectionArgs = new String[]{String.valueOf(id)};
            orderBy = MediaStore.Audio.Media.YEAR + ", "
                    + MediaStore.Audio.Media.ALBUM_KEY + ", "
                    + MediaStore.Audio.Media.TRACK;
        } else {
            return mediaItems;
        }

        Cursor cursor = cr.query(
                uri,
                null,
                selection,
                selectionArgs,
                orderBy
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Order ids follow cursor order, so they match the sort above; playTrack later
                // sends this number to the service.
                int sequentialNumber = 0;
                int idIdx = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int titleIdx = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int albumIdx = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistIdx = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int durationIdx = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int yearIdx = cursor.getColumnIndex(MediaStore.Audio.Media.YEAR);
                int trackIdx = cursor.getColumnIndex(MediaStore.Audio.Media.TRACK);

                do {
                    int songId = cursor.getInt(idIdx);

                    SongInfo item = new SongInfo();
                    item.setOrderId(sequentialNumber++);
                    item.setId(songId);

                    if (titleIdx >= 0) {
                        item.setTitle(cursor.getString(titleIdx));
                    }
                    if (albumIdx >= 0) {
                        item.setAlbum(cursor.getString(albumIdx));
                    }
                    if (artistIdx >= 0) {
                        item.setArtist(cursor.getString(artistIdx));
                    }
                    if (durationIdx >= 0) {
                        item.setDuration((long) cursor.getInt(durationIdx));
                    }
                    if (yearIdx >= 0) {
                        item.setYear(cursor.getInt(yearIdx));
                    }
                    if (trackIdx >= 0) {
                        item.setTrack(cursor.getInt(trackIdx));
                    }

                    mediaItems.add(item);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return mediaItems;
    }

    /**
     * Whether the list holds a MediaItem of the given type with the given id; getArtists uses it for
     * artist ids, getAlbums for album ids.
     */
    private static boolean containsItem(ArrayList list, int id, Class type) {
        boolean found = false;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            MediaItem mediaItem = (MediaItem) iterator.next();
            // Both the id and the runtime type must match: a SongInfo with id 5 does not hide an
            // AlbumInfo with id 5.
            if (mediaItem.getId() != id || !type.isInstance(mediaItem)) {
                continue;
            }
            found = true;
            break;
        }
        return found;
    }

    /**
     * Lists artists sorted by ARTIST_KEY: all of them for FullContent, or just artist id for
     * ContentByArtist; other modes give an empty group. With fetchAlbums each artist is followed
     * at once by its albums, and getAlbums is told to fetch songs too, so the order becomes
     * artist, album, its songs, next album, and so on.
     */
    public static MediaGroup getArtists(ContentResolver cr, PageMode mode, int id, boolean fetchAlbums) {
        MediaGroup mediaItems = new MediaGroup();
        String selection = null;
        String[] selectionArgs = null;
        Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        String orderBy = MediaStore.Audio.Artists.ARTIST_KEY;

        if (mode == PageMode.FullContent) {
            //all
        } else if (mode == PageMode.ContentByArtist) {
            selection = MediaStore.Audio.Artists._ID + "=? ";
            selectionArgs = new String[]{String.valueOf(id)};
        } else {
            return mediaItems;
        }

        Cursor cursor = cr.query(
                uri,
                null,
                selection,
                selectionArgs,
                orderBy
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idIdx = cursor.getColumnIndex(MediaStore.Audio.Artists._ID);
                int artistIdx = cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST);
                int numberOfAlbumsIdx = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);
                int numberOfTracksIdx = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);

                do {
                    int artistId = cursor.getInt(idIdx);
                    // Skips an artist id already in the list. Albums and songs in the same list
                    // have ids of their own tables, so only artists are compared.
                    if (containsItem(mediaItems, artistId, ArtistInfo.class)) {
                        // In a do-while, continue jumps to the moveToNext condition, so the cursor
                        // still advances.
                        continue;
                    }

                    ArtistInfo artistInfo = new ArtistInfo();
                    artistInfo.setId(artistId);
                    if (artistIdx >= 0) {
                        artistInfo.setName(cursor.getString(artistIdx));
                    }
                    if (numberOfAlbumsIdx >= 0) {
                        artistInfo.setAlbumCount(cursor.getInt(numberOfAlbumsIdx));
                    }
                    if (numberOfTracksIdx >= 0) {
                        artistInfo.setTrackCount(cursor.getInt(numberOfTracksIdx));
                    }
                    mediaItems.add(artistInfo);

                    // Runs one album query per artist, plus one song query per album, while this
                    // cursor stays open.
                    if (fetchAlbums) {
                        MediaGroup albums = getAlbums(cr, PageMode.ContentByArtist, artistInfo.getId(), true);
                        mediaItems.addAll(albums);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return mediaItems;
    }

    /**
     * Groups music files by parent directory and counts songs per folder. Rows with a null or
     * blank DATA path are skipped. Example: "/m/a/1.mp3", "/m/a/2.mp3" and "/m/b/3.mp3" give
     * folder "a" with 2 songs and "b" with 1. Returns a plain list of FolderInfo sorted by folder
     * name.
     */
    public static ArrayList getMusicFolders(ContentResolver cr) {
        ArrayList mediaItems = new ArrayList();
        Cursor cursor = cr.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Audio.Media.IS_MUSIC + " != 0",
                null,
                null
        );

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                int dataIdx = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);

                do {
                    String fullData = cursor.getString(dataIdx);
                    if (fullData != null && !fullData.trim().isEmpty()) {

                        // getParent drops the file name, so "/m/a/1.mp3" becomes "/m/a".
                        String path = new File(fullData).getParent();

                        FolderInfo alreadyAdded = findFolderByPath(mediaItems, path);
                        if (alreadyAdded != null) {
                            alreadyAdded.setSongCount(alreadyAdded.getSongCount() + 1);
                        } else {

                            FolderInfo folderInfo = new FolderInfo();
                            // The name is only the last path segment, so "/x/live" and "/y/live"
                            // both show as "live" but remain separate entries, being matched by
                            // full path.
                            folderInfo.setName(new File(path).getName());
                            folderInfo.setPath(path);
                            folderInfo.setSongCount(1);

                            mediaItems.add(folderInfo);
                        }
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        // Sorting happens after counting, so the name order does not depend on cursor order.
        Collections.sort(mediaItems, new FolderNameComparator());

        return mediaItems;
    }

    /**
     * Lists albums: FullContent returns all albums by album key; ContentByArtist uses the artist's
     * albums URI, ordered by first year; ContentByAlbum returns only album id. Other modes give an
     * empty group. With fetchSongs each album is followed by its songs in track order.
     */
    public static MediaGroup getAlbums(ContentResolver cr, PageMode mode, int id, boolean fetchSongs) {
        MediaGroup mediaItems = new MediaGroup();

        String selection = null;
        String[] selectionArgs = null;
        Uri uri = null;
        String orderBy = MediaStore.Audio.Albums.ALBUM_KEY;

        if (mode == PageMode.FullContent) {
            uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        } else if (mode == PageMode.ContentByArtist) {
            // This URI already limits rows to artist id, so no selection is needed.
            uri = MediaStore.Audio.Artists.Albums.getContentUri("external", id);
            orderBy = MediaStore.Audio.Albums.FIRST_YEAR;
        } else if (mode == PageMode.ContentByAlbum) {
            uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Audio.Albums._ID + "=? ";
            selectionArgs = new String[]{String.valueOf(id)};
        } else {
            return mediaItems;
        }

        Cursor cursor = cr.query(
                uri,
                null,
                selection,
                selectionArgs,
                orderBy
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idIdx = cursor.getColumnIndex(MediaStore.Audio.Albums._ID);
                int albumIdx = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
                int artistIdx = cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST);
                int artIdx = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);
                int songCountIdx = cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS);

                do {
                    int albumId = cursor.getInt(idIdx);
                    // Skips album ids already present; the songs added with fetchSongs are not
                    // compared.
                    if (containsItem(mediaItems, albumId, AlbumInfo.class)) {
                        // continue still advances the cursor through the do-while condition.
                        continue;
                    }

                    AlbumInfo albumInfo = new AlbumInfo();
                    albumInfo.setId(albumId);
                    if (albumIdx >= 0) {
                        albumInfo.setName(cursor.getString(albumIdx));
                    }
                    if (artistIdx >= 0) {
                        albumInfo.setArtist(cursor.getString(artistIdx));
                    }
                    if (artIdx >= 0) {
                        albumInfo.setAlbumArt(cursor.getString(artIdx));
                        // hasAlbumArt is true only when the art column holds a non-null value;
                        // without the column both stay unset.
                        albumInfo.setHasAlbumArt(albumInfo.getAlbumArt() != null);
                    }
                    if (songCountIdx >= 0) {
                        albumInfo.setSongCount(cursor.getInt(songCountIdx));
                    }
                    mediaItems.add(albumInfo);

                    if (fetchSongs) {
                        // The songs' order ids restart at 0 for each album, since every getSongs
                        // call numbers its own rows.
                        MediaGroup songs = getSongs(cr, PageMode.ContentByAlbum, albumInfo.getId());
                        mediaItems.addAll(songs);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return mediaItems;
    }

}
