/*
 * Builds the playlist page's overflow menu and turns its choices into actions on the page. The
 * constructor fills a panel with five items whose ids are the numbers the switch in
 * onActionSelected tests. Sort, clean-up and help call back into the fragment. Save and load start
 * a dialog activity for a result, with the item's id as the request code, so the fragment's
 * onActivityResult completes them.
 */
package mod.deck.alax1972.player;

import android.content.Context;
import android.content.Intent;

import mod.deck.alax1972.Activities.EditBoxActivity;
import mod.deck.alax1972.Activities.PlaylistSelectActivity;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.quickaction.ActionPosition;
import mod.deck.alax1972.Views.quickaction.OnActionSelectedListener;
import mod.deck.alax1972.Views.quickaction.Panel;
import mod.deck.alax1972.Views.quickaction.QuickActionHost;
import mod.deck.alax1972.Views.quickaction.QuickActionItem;

/**
 * The playlist page's menu: sort (id 1), save as a playlist (2), load a saved playlist (3), clean
 * up (4) and help (5). The page enables the items before it shows the menu; the results of save
 * and load come back in the page's onActivityResult under the item's id.
 */
class PlaylistMenu extends QuickActionHost implements OnActionSelectedListener
{
    /**
     * The owning page; the actions go through its activity, strings and helper methods.
     */
    final PlaylistFragment fragment;

    PlaylistMenu(PlaylistFragment fragment, Context context)
    {
        super();

        this.fragment = fragment;
        // The panel opens near the bottom centre and is passed 0 as its last argument.
        panel = new Panel(context, ActionPosition.VERTICAL_BOTTOM_CENTER.ordinal(), 0);
        // The panel adds items in this order, and the ids match the cases in onActionSelected.
        panel.addActionItem(new QuickActionItem(1, context.getString(R.string.sortPlaylistTitle), null));
        panel.addActionItem(new QuickActionItem(2, context.getString(R.string.playlistSaveTitle), null));
        panel.addActionItem(new QuickActionItem(3, context.getString(R.string.playlistLoadTitle), null));
        panel.addActionItem(new QuickActionItem(4, context.getString(R.string.playlistClearTitle), null));
        panel.addActionItem(new QuickActionItem(5, context.getString(R.string.settingsHeaderHelp), null));
        panel.setOnActionItemClickListener(this);
    }

    @Override
    public void onActionSelected(Panel source, int position, int actionId)
    {
        try
        {
            Intent intent;
            switch (actionId)
            {
                case 1:
                    fragment.showSortDialog();
                    break;
                case 2:
                    intent = new Intent(fragment.activity, EditBoxActivity.class);
                    intent.putExtra("title", fragment.getString(R.string.playlistSaveTitle));
                    intent.putExtra("message", fragment.getString(R.string.playlistSaveText));
                    intent.putExtra("positive_button", fragment.getString(R.string.button_ok));
                    intent.putExtra("negative_button", fragment.getString(R.string.button_cancel));
                    intent.putExtra("value", fragment.getString(R.string.playlistDefaultName));
                    // The request code is the action id 2, so the result can be told apart from a
                    // load.
                    fragment.startActivityForResult(intent, 2);
                    break;
                case 3:
                    // Loading offers only a cancel button; the choice comes back from the
                    // selection list itself.
                    intent = new Intent(fragment.activity, PlaylistSelectActivity.class);
                    intent.putExtra("title", fragment.getString(R.string.playlistLoadTitle));
                    intent.putExtra("message", fragment.getString(R.string.playlistLoadText));
                    intent.putExtra("negative_button", fragment.getString(R.string.button_cancel));
                    // The request code 3 matches the action id, as with saving.
                    fragment.startActivityForResult(intent, 3);
                    break;
                case 4:
                    fragment.confirmCleanUp();
                    break;
                case 5:
                    fragment.showInfoDialog();
                    break;
            }
        }
        catch (Exception ex)
        {
            // The log tag is the same one the row menu uses, so the page's menu errors appear
            // together.
            Log2.logException("PagePlaylist", ex);
        }
    }
}
