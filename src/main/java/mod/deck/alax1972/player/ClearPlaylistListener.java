/*
 * Confirm handler for clearing the playlist: empties the shared playlist held by PlaylistManager,
 * then has the owning fragment rebind its list. Any exception is logged under the playlist tag.
 */
package mod.deck.alax1972.player;

import android.view.View;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.d.PlaylistManager;
import mod.deck.alax1972.dialog.PositiveButtonListener;

class ClearPlaylistListener implements PositiveButtonListener {

	final PlaylistFragment owner;

	ClearPlaylistListener(PlaylistFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPositiveClick(View v) {
		try {
			// cleanup
			MediaGroup playlist = PlaylistManager.getPlaylist();
			// A missing playlist is skipped, but the owner is still refreshed.
			if (playlist != null) {
				playlist.clear();
			}

			this.owner.refresh();
		} catch (Exception ex) {
			Log2.logException("PagePlaylist", ex);
		}
	}
}
