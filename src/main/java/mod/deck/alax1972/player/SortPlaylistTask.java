package mod.deck.alax1972.player;

import android.os.AsyncTask;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.d.PlaylistManager;
import mod.deck.alax1972.enums.SortType;
import mod.deck.alax1972.media.AsyncResult;

/**
 * Sorts the playlist off the UI thread, then redraws the playlist page and tells the user. The
 * service is not told: its current song keeps playing with its new order id.
 */
class SortPlaylistTask extends AsyncTask<SortType, Void, AsyncResult>
{
    /**
     * The fragment is held strongly until the task ends, so a sort that outlives the page still
     * calls refresh on it.
     */
    final PlaylistFragment owner;

    SortPlaylistTask(PlaylistFragment owner)
    {
        this.owner = owner;
    }

    @Override
    protected AsyncResult doInBackground(SortType... params)
    {
        try
        {
            // Only params[0] is used. Calling execute with no argument throws here, and that error
            // comes back through the catch below.
            PlaylistManager.sort(params[0]);
            return new AsyncResult(params[0]);
        }
        catch (Exception ex)
        {
            // The error is handed to onPostExecute instead of being thrown, so the background
            // thread does not crash and the UI thread decides what to do.
            return new AsyncResult(ex);
        }
    }

    @Override
    protected void onPostExecute(AsyncResult result)
    {
        try
        {
            if (result.getError() == null)
            {
                // The list is redrawn before the notice is shown. On an error it is only logged,
                // and the user sees nothing.
                owner.refresh();
                owner.showNotice();
            }
            else Log2.logException("PagePlaylist", result.getError());
        }
        catch (Exception ex)
        {
            // An exception from refresh or showNotice is logged on the UI thread instead of
            // crashing the app.
            Log2.logException("PagePlaylist", ex);
        }
    }
}
