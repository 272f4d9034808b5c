/*
 * Confirm handler for deleting one row: removes the song captured at construction from the shared
 * playlist, then refreshes the owning fragment so the list shows the change; failures are only
 * logged.
 */
package mod.deck.alax1972.player;

import android.view.View;

import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.d.PlaylistManager;
import mod.deck.alax1972.dialog.PositiveButtonListener;

class DeleteSongListener implements PositiveButtonListener {

	final PlaylistFragment owner;
	final SongInfo song;

	DeleteSongListener(PlaylistFragment owner, SongInfo song) {
		this.owner = owner;
		this.song = song;
	}

	@Override
	public void onPositiveClick(View v) {
		try {
			// The song is the one chosen when the dialog was built, not whatever row is selected
			// now.
			PlaylistManager.removeSong(this.song);
			this.owner.refresh();
		} catch (Exception ex) {
			Log2.logException("PagePlaylist", ex);
		}
	}
}
