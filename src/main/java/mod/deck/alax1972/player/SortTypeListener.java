/*
 * Handles a choice in the sort dialog. The row position picks a SortType by its order in
 * SortType.values(). The type is saved in Settings, and a SortPlaylistTask is started for the
 * owning fragment.
 */
package mod.deck.alax1972.player;

import android.view.View;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.dialog.ItemSelectListener;
import mod.deck.alax1972.enums.SortType;

class SortTypeListener implements ItemSelectListener {

	final PlaylistFragment owner;

	SortTypeListener(PlaylistFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(View rowView, int position) {
		try {
			// make sure position is in range
			final SortType[] types = SortType.values();
			// A negative position, or one at or past the number of types, is ignored; nothing is
			// saved or sorted.
			if (position >= 0 && position < types.length) {
				SortType type = types[position];
				// store in settings
				Settings.setSortType(type);

                // sort playlist
				new SortPlaylistTask(this.owner).execute(type);
			}
		} catch (Exception ex) {
			Log2.logException("PagePlaylist", ex);
		}
	}
}
