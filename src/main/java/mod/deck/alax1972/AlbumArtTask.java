/*
 * Loads the album art bitmap for one track on a background thread and hands it to a Widget41
 * instance, which then redraws every widget. The art path is resolved once per track: a path
 * already stored on the track is reused; otherwise it comes from Library's album list when that
 * list exists, or from the content resolver, and is stored back onto the track. An exception in
 * either step is wrapped in an AsyncResult or logged under the widget tag instead of being thrown.
 */
package mod.deck.alax1972;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import mod.deck.alax1972.MediaPlayer.Entities.AlbumInfo;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.d.Library;
import mod.deck.alax1972.media.ArtLoader;
import mod.deck.alax1972.media.AsyncResult;

class AlbumArtTask extends AsyncTask<SongInfo, Void, AsyncResult>
{
    final Widget41 widget;
    ContentResolver resolver;
    Context context;

    public AlbumArtTask(Widget41 widget, ContentResolver resolver, Context context)
    {
        this.widget = widget;
        this.resolver = resolver;
        this.context = context;
    }

    @Override
    protected AsyncResult doInBackground(SongInfo... params)
    {
        return loadAlbumArt(params);
    }

    protected AsyncResult loadAlbumArt(SongInfo... params)
    {
        AsyncResult result;
        try
        {
            Bitmap bitmap = null;
            String albumArt = "";
            // Only the first argument is read; with no arguments this throws, and the catch below
            // turns that into an error result.
            SongInfo track = params[0];
            if (track != null)
            {
                if (track.isArtLoaded()) albumArt = track.getArtPath();
                else
                {
                    if (Library.getAlbums() != null)
                    {
                        AlbumInfo album = ArtLoader.findAlbum(Library.getAlbums(), track);
                        // When Library has albums but none matches the track, the loaded flag
                        // stays false, so the next run repeats the search.
                        if (album != null)
                        {
                            albumArt = album.getAlbumArt();
                            track.setArtPath(albumArt);
                            track.setArtLoaded(true);
                        }
                    }
                    else
                    {
                        albumArt = ArtLoader.loadArtPath(resolver, track);
                        track.setArtPath(albumArt);
                        track.setArtLoaded(true);
                    }
                }

                bitmap = ArtLoader.decodeBitmap(albumArt, 0, 0);
            }
            // A null track gives a successful result with a null bitmap, which the widget shows as
            // its placeholder image.
            result = new AsyncResult(bitmap);
        }
        catch (Exception ex)
        {
            result = new AsyncResult(ex);
        }

        return result;
    }

    @Override
    protected void onPostExecute(AsyncResult result)
    {
        // AsyncTask runs this on the main thread, so the widget fields are written there and not
        // on the worker thread.
        onAlbumArtLoaded(result);
    }

    protected void onAlbumArtLoaded(AsyncResult result)
    {
        try
        {
            // On success the bitmap, possibly null, replaces the shared art before all widgets
            // redraw; on error the previous art stays and nothing is redrawn.
            if (result.getError() == null)
            {
                widget.albumArt = (Bitmap) result.getResult();
                widget.updateAllWidgets(context);
            }
            else Log2.logException(Widget41.widgetTag, result.getError());
        }
        catch (Exception ex)
        {
            Log2.logException(Widget41.widgetTag, ex);
        }
    }
}
