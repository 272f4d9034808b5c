/*
 * Appends a folder's songs to the playlist off the UI thread. The worker thread searches the media
 * store by the folder's path, loads the results shallowly and adds them to the playlist. It
 * broadcasts PLAYLIST_UPDATED only when notifyUpdate is set, and wraps any exception in
 * AsyncResult. Back on the UI thread, finish asks the PlaybackController instance to refresh on
 * success and logs the error otherwise. setNotifyUpdate has to be called before execute, since the
 * flag is read during doInBackground.
 */
package mod.deck.alax1972.player;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.FolderInfo;
import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.d.PlaylistManager;
import mod.deck.alax1972.enums.LoadDepth;
import mod.deck.alax1972.media.AsyncResult;
import mod.deck.alax1972.media.MediaQueries;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.media.PlayerCommands;

class SelectFolderTask extends AsyncTask<FolderInfo, Integer, AsyncResult> {

	private ContentResolver resolver;
	private Context context;
	/**
	 * Defaults to false, so no update is broadcast unless the caller sets it.
	 */
	private boolean notifyUpdate;
	final PageFolders owner;

	public SelectFolderTask(PageFolders owner, Context context, ContentResolver resolver) {
		this.owner = owner;
		this.context = context;
		this.resolver = resolver;
	}

	protected AsyncResult loadFolder(FolderInfo... folder) {
		MediaGroup group = null;

		try {
			// selected folder can be null
			if (folder[0] != null) {
				group = MediaQueries
						.searchSongsByPath(this.resolver, folder[0].getPath())
						.load(LoadDepth.SHALLOW);

				// The songs are added before the broadcast, so listeners see the new list.
				PlaylistManager.addToPlaylist(group, notifyUpdate);

				if (notifyUpdate) {
					// send update list
					PlayerCommands.sendAction("mod.deck.alax1972.PLAYLIST_UPDATED");
				}
			}

			return new AsyncResult(group);
		} catch (Exception e) {
			return new AsyncResult(e);
		}
	}

	protected void finish(AsyncResult result) {
		try {
			if (result.getError() == null) {
				// send refresh trackinfo
				if (PlaybackController.getInstance() != null) {
					PlaybackController.getInstance().refresh();
				}
			} else {
				Log2.logException("PageFolders", result.getError());
			}

		} catch (Exception e) {
			Log2.logException("PageFolders", e);
		}
	}

	public void setNotifyUpdate(boolean notifyUpdate) {
		this.notifyUpdate = notifyUpdate;
	}

	@Override
	protected AsyncResult doInBackground(FolderInfo... params) {
		return loadFolder(params);
	}

	@Override
	protected void onPostExecute(AsyncResult asyncResult) {
		finish(asyncResult);
	}
}
