package mod.deck.alax1972.media;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.helpers.AlbumArtLoader;

/**
 * Loads the album art of a song into an image view: the list rows and the player cover. A view
 * that was given another song meanwhile keeps what the newer task shows.
 */
public class SongArtTask extends AsyncTask<SongInfo, Void, Bitmap>
{
    private final ContentResolver resolver;
    private final ImageView imageView;
    private final Drawable fallback;
    private final int size;

    /**
     * For list rows: half the cover size.
     */
    public SongArtTask(ContentResolver resolver, ImageView imageView, Drawable fallback)
    {
        this.resolver = resolver;
        this.imageView = imageView;
        this.fallback = fallback;
        // For example, a cover size of 400 gives list art decoded at 200 by 200.
        this.size = AlbumArtLoader.getCoverSize() / 2;
        // The view is claimed when the task is made, not when it runs. An older task still running
        // then finds another tag and shows nothing.
        imageView.setTag(this);
    }

    /**
     * For the player cover: the default album art when the song has none.
     */
    public SongArtTask(ContentResolver resolver, ImageView imageView, int size)
    {
        this.resolver = resolver;
        this.imageView = imageView;
        this.fallback = AlbumArtLoader.getDefaultAlbumArt();
        this.size = size;
        imageView.setTag(this);
    }

    @Override
    protected Bitmap doInBackground(SongInfo... params)
    {
        try
        {
            // Width and height both get size, so the art is decoded to a square bound.
            return ArtLoader.decodeBitmap(ArtLoader.loadArtPath(resolver, params[0]), size, size);
        }
        catch (Exception ex)
        {
            Log2.logException("SongArtTask", ex);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap)
    {
        // The newest task always sets an image: the art, or the fallback when loading fails or
        // finds none.
        if (imageView.getTag() == this)
        {
            if (bitmap != null)
                imageView.setImageBitmap(bitmap);
            else
                imageView.setImageDrawable(fallback);
        }
    }
}
