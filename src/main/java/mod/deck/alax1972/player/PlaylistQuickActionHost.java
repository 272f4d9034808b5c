/*
 * Handles the context menu of one playlist row. The page creates it once, then sets the row
 * position and song before each show, and onActionSelected acts on those two values. Play checks
 * the registered player to choose between pausing and playing. Move actions reorder the playlist
 * through PlaylistManager and redraw the page. Remove goes through the page's confirmation.
 */
package mod.deck.alax1972.player;

import android.content.Context;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.quickaction.ActionPosition;
import mod.deck.alax1972.Views.quickaction.OnActionSelectedListener;
import mod.deck.alax1972.Views.quickaction.Panel;
import mod.deck.alax1972.Views.quickaction.QuickActionHost;
import mod.deck.alax1972.Views.quickaction.QuickActionItem;
import mod.deck.alax1972.d.PlaylistManager;
import mod.deck.alax1972.listeners.PlayerHost;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.media.PlayerCommands;

/**
 * The menu of one playlist row: play or pause (id 1), like (2), move up (3), move down (4) and
 * remove (5). The page sets the row and the items' states before it shows the menu.
 */
class PlaylistQuickActionHost extends QuickActionHost implements OnActionSelectedListener
{
    /**
     * The owning page; the menu calls it to play, select, refresh and confirm removals.
     */
    final PlaylistFragment fragment;
    /**
     * The row's playlist index, used only by the move actions.
     */
    private int position;
    /**
     * The row's song. The page must set it before showing the menu, since every action except move
     * dereferences it.
     */
    private SongInfo song;

    PlaylistQuickActionHost(PlaylistFragment fragment, Context context)
    {
        super();

        this.fragment = fragment;
        panel = new Panel(context, ActionPosition.VERTICAL_BOTTOM_CENTER.ordinal(), 0);
        panel.addActionItem(new QuickActionItem(1, context.getString(R.string.action_play), null));
        panel.addActionItem(new QuickActionItem(2, context.getString(R.string.action_like), null));
        panel.addActionItem(new QuickActionItem(3, context.getString(R.string.action_move_up), null));
        panel.addActionItem(new QuickActionItem(4, context.getString(R.string.action_move_down), null));
        panel.addActionItem(new QuickActionItem(5, context.getString(R.string.deleteTitle), null));
        panel.setOnActionItemClickListener(this);
    }

    /**
     * Called by the page for each row before the menu shows.
     */
    void setPosition(int position)
    {
        this.position = position;
    }

    void setSong(SongInfo song)
    {
        this.song = song;
    }

    @Override
    public void onActionSelected(Panel source, int itemPosition, int actionId)
    {
        try
        {
            switch (actionId)
            {
                case 1:
                    // Pauses when the player is playing this song, else plays the row.
                    PlayerHost player = PlaybackController.getPlayer();
                    // The song is matched by id, so another instance of the same song still counts
                    // as playing. A null player or a missing song leads to the play branch.
                    if (player != null && player.getSongInfo() != null
                            && player.getSongInfo().getId() == song.getId()
                            && player.getPlayState() == PlaybackState.Playing)
                    {
                        // The player is asked to pause through the command helper rather than
                        // called directly.
                        PlayerCommands.sendAction("mod.deck.alax1972.PAUSE");
                    }
                    else
                    {
                        // After playing, the row is also selected in the list so it shows as the
                        // current song.
                        fragment.playSong(song);
                        fragment.selectSong(song);
                    }
                    break;
                case 2:
                    // This flips the flag on the song object itself; nothing here saves it or
                    // refreshes the page.
                    song.setFavorite(!song.isFavorite());
                    break;
                case 3:
                    // The row swaps with the one above; a song at index 3 moves to index 2, and
                    // refresh redraws the list.
                    PlaylistManager.move(position, position - 1);
                    fragment.refresh();
                    break;
                case 4:
                    // The row moves down by one, to the index after its own, and the list is
                    // redrawn.
                    PlaylistManager.move(position, position + 1);
                    fragment.refresh();
                    break;
                case 5:
                    // Nothing is removed until the page's confirmation is accepted.
                    fragment.confirmDelete(song);
                    break;
            }
        }
        catch (Exception ex)
        {
            Log2.logException("PagePlaylist", ex);
        }
    }
}
