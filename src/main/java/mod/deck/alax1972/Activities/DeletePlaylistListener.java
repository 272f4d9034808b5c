/*
 * Runs when the user confirms a delete: it removes the playlist with the held id, then has the
 * owning activity list its playlists again.
 */
package mod.deck.alax1972.Activities;

import android.view.View;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.adapters.PlaylistLoader;
import mod.deck.alax1972.dialog.PositiveButtonListener;

/**
 * Confirm handler that deletes one saved playlist and lists the rest again.
 */
class DeletePlaylistListener implements PositiveButtonListener
{
    final PlaylistSelectActivity owner;
    final int playlistId;

    DeletePlaylistListener(PlaylistSelectActivity owner, int playlistId)
    {
        this.owner = owner;
        this.playlistId = playlistId;
    }

    @Override
    public void onPositiveClick(View view)
    {
        try
        {
            // The list is reloaded only if the delete returns without throwing. An exception from
            // either step is logged under the activity's tag and not rethrown.
            new PlaylistLoader(owner).delete(playlistId);
            owner.loadPlaylists();
        }
        catch (Exception ex)
        {
            Log2.logException(PlaylistSelectActivity.TAG, ex);
        }
    }
}
