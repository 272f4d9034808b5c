/*
 * Looks the album's ALBUM_ART path up in MediaStore off the UI thread, decodes it at cover size,
 * and on the UI thread shows the bitmap, or the fallback drawable when there is no row, no path or
 * decoding fails. The view's tag marks the one task allowed to write to it.
 */
package mod.deck.alax1972.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.helpers.AlbumArtLoader;

/**
 * Loads the art of one album row by its album id. A row view that was bound again meanwhile keeps
 * what the newer task shows.
 */
public class AlbumArtTask extends AsyncTask<String, Void, Bitmap>
{
    private final ContentResolver resolver;
    private final ImageView imageView;
    private final Drawable fallback;

    public AlbumArtTask(ContentResolver resolver, ImageView imageView, Drawable fallback)
    {
        this.resolver = resolver;
        this.imageView = imageView;
        this.fallback = fallback;
        // The newest task for the view owns it.
        imageView.setTag(this);
    }

    @Override
    protected Bitmap doInBackground(String... params)
    {
        try
        {
            String path = null;
            // params[0] is the album id as a string, matched against _ID; with no row, path stays
            // null and decodeBitmap returns null.
            Cursor cursor = resolver.query(
                    MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART},
                    MediaStore.Audio.Albums._ID + "=?",
                    new String[]{params[0]},
                    null);

            if (cursor != null)
            {
                if (cursor.moveToFirst())
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
                cursor.close();
            }

            // Both edges use the 240 dp cover size, so a large file is sampled down by powers of
            // two but kept at least that big.
            int size = AlbumArtLoader.getCoverSize();
            return ArtLoader.decodeBitmap(path, size, size);
        }
        catch (Exception ex)
        {
            Log2.logException("AlbumArtTask", ex);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap)
    {
        // Constructing a newer task for the same view replaced the tag, so this older result is
        // dropped rather than overwriting the newer row content.
        if (imageView.getTag() == this)
        {
            if (bitmap != null)
                imageView.setImageBitmap(bitmap);
            else
                imageView.setImageDrawable(fallback);
        }
    }
}
