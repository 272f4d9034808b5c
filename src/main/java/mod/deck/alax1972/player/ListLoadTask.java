/*
 * Builds a SimpleSectionAdapter off the UI thread and installs it on a page's list. doInBackground
 * passes the first ArrayList to the adapter and wraps either the adapter or the thrown exception
 * in an AsyncResult, so a failure reaches onPostExecute as data instead of escaping the worker
 * thread. onPostExecute then, on the UI thread, sets the adapter when no error is carried, or logs
 * the error.
 */
package mod.deck.alax1972.player;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.adapters.SimpleSectionAdapter;
import mod.deck.alax1972.media.AsyncResult;

class ListLoadTask extends AsyncTask {

    final BasePage page;

    private ContentResolver resolver;
    private Context context;

    public ListLoadTask(BasePage page, ContentResolver resolver, Context context) {
        super();
        this.page = page;
        this.resolver = resolver;
        this.context = context;
    }

    protected AsyncResult loadItems(ArrayList... params) {

        try {
            return new AsyncResult(new SimpleSectionAdapter(context, 0, params[0]));
        } catch (Exception e) {
            return new AsyncResult(e);
        }
    }

    protected void applyItems(AsyncResult result) {

        try {
            if (result.getError() == null) {
                SimpleSectionAdapter adapter = (SimpleSectionAdapter) result.getResult();

                // Skipped when the page has no list view, in which case the built adapter is
                // discarded.
                if (page.listView != null) {
                    page.listView.setAdapter(adapter);
                }
            } else {
                Log2.logException("ABCListedPage", result.getError());
            }
        } catch (Exception e) {
            Log2.logException("ABCListedPage", e);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadItems((ArrayList[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyItems((AsyncResult) result);
    }

    @Override
    protected void onPreExecute() {
    }
}
