package mod.deck.alax1972.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.AsyncTask;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.d.Library;
import mod.deck.alax1972.interfaces.Refreshable;

/**
 * Reloads the cached library and folders after the media store changed, then has the current
 * activity reload its pages.
 */
public class RefreshTask extends AsyncTask<Void, Void, AsyncResult>
{
    private ContentResolver resolver;

    public RefreshTask(ContentResolver resolver)
    {
        this.resolver = resolver;
    }

    @Override
    protected AsyncResult doInBackground(Void... params)
    {
        try
        {
            // If the library query throws, nothing is stored. If the folder query throws, the new
            // library is already stored and only the folders keep their old value.
            Library.setFullLibrary(LoadLibraryTask.queryLibrary(resolver));
            Library.setFolders(MediaQueries.getMusicFolders(resolver));
            return new AsyncResult(Library.getFullLibrary());
        }
        catch (Exception ex)
        {
            return new AsyncResult(ex);
        }
    }

    /**
     * An activity that closed meanwhile is no longer registered and is left alone.
     */
    @Override
    protected void onPostExecute(AsyncResult result)
    {
        try
        {
            // Only a successful load asks the activity to reload; a failure is only logged.
            if (result.getError() == null)
            {
                Activity activity = PlaybackController.getActivity();
                if (activity instanceof Refreshable)
                    ((Refreshable) activity).reload(true);
            }
            else Log2.logException("RefreshTask", result.getError());
        }
        catch (Exception ex)
        {
            Log2.logException("RefreshTask", ex);
        }
    }
}
