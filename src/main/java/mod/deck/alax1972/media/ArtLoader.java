package mod.deck.alax1972.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.util.ArrayList;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.AlbumInfo;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;

/**
 * Finds the album art of a song and decodes art files, sampled down to the size they are shown at.
 */
public final class ArtLoader
{
    /**
     * The first album with the song's album name; the artists must match too when both are known.
     * Returns null when none matches.
     */
    public static AlbumInfo findAlbum(ArrayList albums, SongInfo song)
    {
        // The list is raw, so items that are not AlbumInfo are skipped.
        for (Object item : albums)
        {
            if (item instanceof AlbumInfo)
            {
                AlbumInfo album = (AlbumInfo) item;
                // A null album name never matches, and neither does a song with no album. An
                // unknown artist on either side matches any artist, so the first album with that
                // name wins.
                if (album.getName() != null && album.getName().equals(song.getAlbum())
                        && (album.getArtist() == null || song.getArtist() == null
                        || album.getArtist().equals(song.getArtist())))
                    return album;
            }
        }

        return null;
    }

    /**
     * Looks the song's album up by name in the albums table. Returns "" when the song has no
     * album, no row matches or the row has no art.
     */
    public static String loadArtPath(ContentResolver cr, SongInfo song)
    {
        String path = null;
        // A song without an album skips the query and yields "".
        if (song.getAlbum() != null)
        {
            Cursor cursor = cr.query(
                    MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART},
                    MediaStore.Audio.Albums.ALBUM + "=?",
                    new String[]{song.getAlbum()},
                    null);

            if (cursor != null)
            {
                // With several albums of the same name, the first row wins and the artist is not
                // considered.
                if (cursor.moveToFirst())
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
                cursor.close();
            }
        }

        // "" is never null, and decodeBitmap returns null for it.
        return path != null ? path : "";
    }

    /**
     * Returns null for a null or empty path or a file that does not decode. With a width and
     * height above 0 the image is sampled down by a power of two while it stays at least that
     * large; 0, 0 decodes it at full size.
     */
    public static Bitmap decodeBitmap(String path, int width, int height)
    {
        if (path == null || path.isEmpty())
            return null;

        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (width > 0 && height > 0)
            {
                // This pass reads only the dimensions and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);

                int sampleSize = 1;
                // For example, a 2000x1500 file decoded for 480x480: 1000x750 still covers it, so
                // the size becomes 2; 500x375 does not, so it stays 2. A file that fails to decode
                // leaves the size at 1.
                while (options.outWidth / (sampleSize * 2) >= width
                        && options.outHeight / (sampleSize * 2) >= height)
                    sampleSize *= 2;

                // Fresh options clear inJustDecodeBounds, so the second pass decodes pixels.
                options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
            }

            return BitmapFactory.decodeFile(path, options);
        }
        catch (Exception ex)
        {
            Log2.logException("ArtLoader", ex);
            return null;
        }
    }
}
