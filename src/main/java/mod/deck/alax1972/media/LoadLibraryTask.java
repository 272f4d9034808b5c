package mod.deck.alax1972.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.d.Library;
import mod.deck.alax1972.interfaces.LibraryLoadListener;

/**
 * Loads the whole music library off the UI thread, keeps it in the Library cache and hands it to
 * the listener on the UI thread.
 */
public class LoadLibraryTask extends AsyncTask<Void, Void, MediaGroup>
{
    private ContentResolver resolver;
    private LibraryLoadListener listener;

    /**
     * The context is not needed: every query goes through the resolver.
     */
    public LoadLibraryTask(Context context, ContentResolver resolver, LibraryLoadListener listener)
    {
        this.resolver = resolver;
        this.listener = listener;
    }

    /**
     * Every music row in title order, or null when the query fails or gives no cursor.
     */
    public static MediaGroup queryLibrary(ContentResolver cr)
    {
        try
        {
            // A null projection returns all columns. Rows not flagged as music are left out, and
            // the results are sorted by title key.
            Cursor cursor = cr.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Audio.Media.IS_MUSIC + " != 0 ",
                    null,
                    MediaStore.Audio.Media.TITLE_KEY);

            if (cursor == null)
                return null;

            MediaGroup group = new MediaGroup();
            // The cursor is closed even if loading throws. The exception is then logged and null
            // is returned.
            try
            {
                group.loadFromCursor(cursor);
            }
            finally
            {
                cursor.close();
            }
            return group;
        }
        catch (Exception ex)
        {
            Log2.logException("LoadLibraryTask", ex);
            return null;
        }
    }

    @Override
    protected MediaGroup doInBackground(Void... params)
    {
        // queryLibrary is static, so it can run without a task.
        MediaGroup group = queryLibrary(resolver);
        // This runs on the background thread. The cache is replaced even when the result is null.
        Library.setFullLibrary(group);
        return group;
    }

    @Override
    protected void onPostExecute(MediaGroup group)
    {
        try
        {
            // A listener exception is logged instead of propagating on the UI thread. On failure
            // the listener receives null.
            listener.onSongsLoaded(group);
        }
        catch (Exception ex)
        {
            Log2.logException("LoadLibraryTask", ex);
        }
    }
}
