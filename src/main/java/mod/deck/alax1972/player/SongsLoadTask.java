/*
 * Loads the songs for a PageSongs page on a worker thread and installs the resulting adapter on
 * the UI thread. onPreExecute swaps the list for the loading panel; doInBackground resolves the
 * group, stores it in page.currentGroup and wraps a SongAdapter or the thrown exception in an
 * AsyncResult; onPostExecute shows the list or hides both views, and in either case updates the
 * page's buttons.
 */
package mod.deck.alax1972.player;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.adapters.SongAdapter;
import mod.deck.alax1972.ui.ListStateStore;
import mod.deck.alax1972.d.Library;
import mod.deck.alax1972.enums.LoadDepth;
import mod.deck.alax1972.enums.PageMode;
import mod.deck.alax1972.media.AsyncResult;
import mod.deck.alax1972.media.MediaQueries;

class SongsLoadTask extends AsyncTask {

    final PageSongs page;

    private ContentResolver resolver;
    private Context context;

    public SongsLoadTask(PageSongs page, ContentResolver resolver, Context context) {
        super();
        this.page = page;
        this.resolver = resolver;
        this.context = context;
    }

    protected AsyncResult loadSongs(MediaGroup... params) {

        try {
            // Only the first element is used; PageSongs.reload passes the cached full library or
            // null.
            MediaGroup group = params[0];

            // no group given: query the songs of the page's folder, artist or album
            if (group == null) {
                if (page.pageMode == PageMode.ContentByFolder) {
                    group = MediaQueries.searchSongsByPath(resolver, page.folderPath).load(LoadDepth.SHALLOW);
                } else {
                    group = MediaQueries.getSongs(resolver, page.pageMode, page.trackMusicId).load(LoadDepth.SHALLOW);
                }
            }

            // Full-library loads refresh the cache that reload passes in next time.
            if (page.pageMode == PageMode.FullContent) {
                Library.setFullLibrary(group);
            }

            // Set before the adapter exists so the add-all and remove-all buttons act on the same
            // group the list shows.
            page.currentGroup = group;

            return new AsyncResult(new SongAdapter(context, 0, group));
        } catch (Exception e) {
            return new AsyncResult(e);
        }
    }

    protected void applyResult(AsyncResult result) {

        try {
            if (result.getError() == null) {

                SongAdapter songAdapter = (SongAdapter) result.getResult();
                // The page receives the adapter's item callbacks, which remove songs.
                songAdapter.setListener(page);

                page.songList.setAdapter(songAdapter);
                page.songList.setVisibility(View.VISIBLE);
                page.loadingView.setVisibility(View.INVISIBLE);

                // Restores the scroll state PageSongs.onPause saved under the same key, after the
                // adapter is set so the positions exist.
                ListStateStore.restoreState(page.songList, "PageSongs", page.pageMode, page.trackMusicId);
                page.bindGroup(resolver, context, page.currentGroup);

            } else {
                // On failure neither the list nor the loading panel stays visible.
                page.songList.setVisibility(View.INVISIBLE);
                page.loadingView.setVisibility(View.INVISIBLE);

                Log2.logException("PageSongs", result.getError());
            }
            page.updateButtons();
        } catch (Exception e) {
            Log2.logException("PageSongs", e);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadSongs((MediaGroup[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyResult((AsyncResult) result);
    }

    @Override
    protected void onPreExecute() {
        page.songList.setVisibility(View.INVISIBLE);
        page.loadingView.setVisibility(View.VISIBLE);
    }
}
