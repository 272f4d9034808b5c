/*
 * Loads the folder list off the UI thread and binds it to the folders page. onPreExecute hides the
 * list and shows the progress view. doInBackground runs loadFolders on a worker thread, which
 * builds a FolderAdapter. onPostExecute hands that result to showResult back on the UI thread.
 * Errors never escape the worker: they are wrapped in AsyncResult, and showResult branches on
 * getError(). The task writes straight into the owner's package-private folderList and
 * progressView, so it relies on PageFolders having run initViews first.
 */
package mod.deck.alax1972.player;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.FolderInfo;
import mod.deck.alax1972.adapters.FolderAdapter;
import mod.deck.alax1972.d.Library;
import mod.deck.alax1972.media.AsyncResult;
import mod.deck.alax1972.media.MediaQueries;
import mod.deck.alax1972.ui.ListStateStore;

/**
 * Wraps async task to run outside UI/component threads
 */
class LoadFoldersTask extends AsyncTask<ArrayList<FolderInfo>, Void, AsyncResult> {

	final PageFolders owner;
	private Context context;
	ContentResolver resolver;

	public LoadFoldersTask(PageFolders owner, ContentResolver resolver, Context context) {
		this.owner = owner;
		this.resolver = resolver;
		this.context = context;
	}

	/**
	 * Only folders[0] is read. A null list means no cached folders, so the media store is queried
	 * instead.
	 */
	protected AsyncResult loadFolders(ArrayList<FolderInfo>... folders) {

		try {
			ArrayList<FolderInfo> folderList = folders[0];
			if (folderList == null) {
				folderList = MediaQueries.getMusicFolders(this.resolver);
			}

            // give library reference to loaded folders
            Library.setFolders(folderList);

			// The adapter is built on the worker thread; it gets its owning fragment only later,
			// in showResult on the UI thread.
			FolderAdapter newAdapter = new FolderAdapter(context, 0, folderList);
			return new AsyncResult(newAdapter);
		} catch (Exception ex) {
			return new AsyncResult(ex);
		}
	}

	protected void updateProgress(Void... progress) {
	}

	/**
	 * Both branches hide the progress view, so the spinner never stays up after the task ends.
	 */
	protected void showResult(AsyncResult result) {
		try {
			if (result.getError() == null) {
				FolderAdapter newAdapter = (FolderAdapter) result.getResult();
				newAdapter.setFragment(this.owner);

				// set the adapter
				owner.folderList.setAdapter(newAdapter);
				owner.folderList.setVisibility(View.VISIBLE);
				owner.progressView.setVisibility(View.INVISIBLE);

				// Scroll state is restored only after the new adapter is set, so it applies to the
				// rows just bound.
				ListStateStore.restore(owner.folderList, "PageFolders");
                // The folders are read back from Library, where loadFolders stored them.
                owner.bindGroup(this.resolver, this.context, Library.getFolders());
			} else {
				// On failure the list stays hidden and nothing is shown in its place; the error
				// only goes to the log.
				owner.folderList.setVisibility(View.INVISIBLE);
				owner.progressView.setVisibility(View.INVISIBLE);
				Log2.logException("PageFolders", result.getError());
			}
		} catch (Exception e) {
			Log2.logException("PageFolders", e);
		}
	}

	@Override
	protected AsyncResult doInBackground(ArrayList<FolderInfo>... params) {
		return loadFolders(params);
	}

	@Override
	protected void onPostExecute(AsyncResult asyncResult) {
		showResult(asyncResult);
	}

	@Override
	protected void onPreExecute() {
		this.owner.folderList.setVisibility(View.INVISIBLE);
		this.owner.progressView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		updateProgress(values);
	}
}
