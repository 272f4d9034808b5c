/*
 * Shows the shared playlist in a drag-and-drop list and drives playback and menus from it.
 * initViews makes this fragment the PlaybackController's fragment and registers it for track
 * changes. onDestroyView undoes both, so each fragment instance must pass through both. reload
 * binds a PlaylistDragAdapter over PlaylistManager's playlist and records the playing song in
 * currentSong. highlightSong then moves the highlight as the track changes. Dialogs pass confirmed
 * choices to ClearPlaylistListener, DeleteSongListener and SortTypeListener, which call back into
 * refresh. onActivityResult applies playlist save and load results.
 */
package mod.deck.alax1972.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import mod.deck.alax1972.Activities.ActivityAllContent;
import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.CircleButton.CircleButton;
import mod.deck.alax1972.Views.DragNDropListView.DragNDropListView;
import mod.deck.alax1972.Views.DragNDropListView.DragNDropListener;
import mod.deck.alax1972.Views.quickaction.QuickActionItem;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.adapters.PlaylistDragAdapter;
import mod.deck.alax1972.adapters.PlaylistLoader;
import mod.deck.alax1972.adapters.SortOptions;
import mod.deck.alax1972.d.PlaylistManager;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.dialog.ActionListDialog;
import mod.deck.alax1972.dialog.MessageBoxDialog;
import mod.deck.alax1972.enums.ButtonType;
import mod.deck.alax1972.enums.Theme;
import mod.deck.alax1972.media.BroadcastHub;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.media.PlayerCommands;
import mod.deck.alax1972.media.TrackInfoListener;
import mod.deck.alax1972.interfaces.ItemClickListener;
import mod.deck.alax1972.interfaces.Refreshable;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.ui.DialogHelper;
import mod.deck.alax1972.ui.ListStateStore;

public class PlaylistFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, DragNDropListener,
        Refreshable, ItemClickListener, TrackInfoListener {

    /**
     * Package-private; the other members reach the rows through it.
     */
    DragNDropListView playlistView;
    /**
     * The song whose row was last highlighted. It is used to un-tint that row and to choose
     * between the play and pause labels.
     */
    SongInfo currentSong = null;
    Activity activity;
    View rootView;
    private Button clearButton;
    private CircleButton circleButton;
    private View emptyView;
    /**
     * The playlist menu; its items are read by index 1 to 4 in updateMenuState.
     */
    private PlaylistMenu menuHelper;
    /**
     * The per-row quick-action menu; its items are read by index 1 to 4 in updateButtons.
     */
    private PlaylistQuickActionHost rowMenu;
    private TextView titleView;

    private void initViews() {
        try {
            // set fragment on playback control
            PlaybackController.setFragment(this);

            playlistView = (DragNDropListView) rootView.findViewById(R.id.list);
            playlistView.setOnItemClickListener(this);
            playlistView.setVisibility(View.INVISIBLE);
            playlistView.setDraggingEnabled(false);

            emptyView = rootView.findViewById(R.id.emptyView);
            // Hidden until setEmptyState decides whether the list or the empty view is shown.
            emptyView.setVisibility(View.INVISIBLE);

            titleView = (TextView) rootView.findViewById(R.id.pageTitle);

            clearButton = (Button) rootView.findViewById(R.id.clearButton);
            clearButton.setOnClickListener(this);

            circleButton = (CircleButton) rootView.findViewById(R.id.circleButton);
            circleButton.setOnClickListener(this);

			/*
             * Song context menu
			 */
            rowMenu = new PlaylistQuickActionHost(this, rootView.getContext());
			/*
			 * Playlist menu
			 */
            menuHelper = new PlaylistMenu(this, rootView.getContext());

            // notifies on track change
            BroadcastHub.trackInfoNotifier.register(this);

        } catch (Exception e) {
            Log2.logException("PagePlaylist", e);
        }
    }

    final void showInfoDialog() {
        DialogHelper.show(activity, R.string.settingsHeaderHelp, R.string.playlistHelpContent,
                R.string.gotItButton);
    }

    final void showNotice() {
        // Built from the application context so the current sort choice can be read back.
        SortOptions options = new SortOptions(activity.getApplicationContext());
        String Description = options.getSortLabel();

        // The current sort label is passed as the last argument to DialogHelper.show.
        DialogHelper.show(activity, R.string.playlistSortedTitle,
                R.string.playlistSorted, R.string.historyHintsQueue,
                R.string.gotItButton, Description);
    }

    final void confirmCleanUp() {
        MessageBoxDialog dlg = MessageBoxDialog.createFromResource(R.string.playlistClearTitle,
                R.string.playlistClearText, ButtonType.YesNo);
        // The playlist is cleared only when the user confirms.
        dlg.setPositiveListener(new ClearPlaylistListener(this));
        dlg.show(getFragmentManager(), "cleanUpPlaylist");
    }

    final void showSortDialog() {
        ActionListDialog dlg = ActionListDialog
                .createFromResourceDefaultIcon(R.string.sortPlaylistTitle,
                        R.array.sortOptions);

        // The chosen position is mapped to a SortType inside SortTypeListener.
        dlg.setItemListener(new SortTypeListener(this));
        dlg.show(getFragmentManager(), "chooseSortingType");
    }

    /**
     * Undoes highlightSelected, giving the row a transparent background and the theme's text
     * colours.
     */
    private void tintTextColors(View rowView) {
        rowView.setBackgroundColor(Color.TRANSPARENT);
        ((TextView) rowView.findViewById(R.id.songTitle))
                .setTextColor(Theme.textPrimaryColor);
        ((TextView) rowView.findViewById(R.id.artistName))
                .setTextColor(Theme.textSecondaryColor);
        ((TextView) rowView.findViewById(R.id.albumTitle))
                .setTextColor(Theme.textSecondaryColor);
        ((TextView) rowView.findViewById(R.id.durationTime))
                .setTextColor(Theme.textSecondaryColor);
    }

    /**
     * Moves the highlight from currentSong's row to song's row. rowView may be null, and the row
     * is then looked up by position.
     */
    private void highlightSong(SongInfo song, View rowView) {

        if (song != null) {
            // The else below belongs to the inner id test. It returns only when both songs exist
            // and share an id, and then currentSong is left unchanged.
            if (currentSong != null)
                if (currentSong.getId() != song.getId()) {

                    // Uses the order id as the list position; it equals the row index.
                    // Only visible rows have child views; off-screen rows give null and are
                    // skipped.
                    View current = playlistView.getChildAt(currentSong.getOrderId()
                            - playlistView.getFirstVisiblePosition());
                    if (current != null)
                        tintTextColors(current);
                } else {
                    // already highlighted
                    return;
                }

            // For example, with orderId 12 and first visible position 10, the row is child 2.
            if (rowView == null) {
                rowView = playlistView.getChildAt(song.getOrderId()
                        - playlistView.getFirstVisiblePosition());
            }

            if (rowView != null) {
                this.highlightSelected(rowView);
            }
        }

        // Set even when song is null, which drops tracking without un-tinting the old row.
        currentSong = song;
    }

    /**
     * With show true, the list is hidden, both buttons are disabled and the empty view appears.
     * With false, the reverse happens. The title is set in both cases.
     */
    private void setEmptyState(boolean show, int titleResource) {
        playlistView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        circleButton.setEnabled(!show);
        clearButton.setEnabled(!show);

        emptyView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        titleView.setText(getResources().getString(titleResource));
    }

    private void highlightSelected(View rowView) {
        // set background color
        rowView.setBackgroundColor(Theme.highlightColor);
        int color = getResources().getColor(R.color.selectedTextColor);
        ((TextView) rowView.findViewById(R.id.songTitle))
                .setTextColor(color);
        ((TextView) rowView.findViewById(R.id.artistName))
                .setTextColor(color);
        ((TextView) rowView.findViewById(R.id.albumTitle))
                .setTextColor(color);
        ((TextView) rowView.findViewById(R.id.durationTime))
                .setTextColor(color);
    }

    void confirmDelete(SongInfo song) {
        Resources res = getResources();

        // truncate a bit
        final int limit = 48;
        String displayText = song.getTitle();
        if (displayText.length() > limit) {
            displayText = displayText.substring(0, limit - 1) + "\u2026";
        }
        String message = String.format(res.getString(R.string.deleteMessage),
                displayText);

        // show message box
        MessageBoxDialog dlg = MessageBoxDialog.createFromText(
                res.getString(R.string.deleteTitle), message,
                ButtonType.YesNo);
        dlg.setPositiveListener(new DeleteSongListener(this, song));
        dlg.show(getFragmentManager(), "deleteTrack");
    }

    void playSong(SongInfo info) {
        // The track is set first, so the PLAY action applies to it.
        PlayerCommands.playTrack(info);
        PlayerCommands.sendAction("mod.deck.alax1972.PLAY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_playlist, container, false);

        try {
            activity = this.getActivity();
            initViews();

            AlbumArtLoader.attachBackground(this.activity, rootView);

        } catch (Exception ex) {
            Log2.logException("PagePlaylist", ex);
        }

        return rootView;
    }

    public void refresh() {
        reload(false);
    }

    @Override
    public void onItemClick(View rowView, int position) {
        try {
            // Sets the menu items from this row before the menu is shown.
            updateButtons(position);

            rowMenu.setPosition(position);
            rowMenu.setSong((SongInfo) playlistView.getAdapter().getItem(position));
            rowMenu.show(rowView);
        } catch (Exception e) {
            Log2.logException("PagePlaylist", e);
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        refresh();
    }

    public void selectSong(SongInfo song) {
        try {
            highlightSong(song, null);
        } catch (Exception ex) {
            Log2.logException("PagePlaylist", ex);
        }
    }

	/*
     * Notifies on track moved
	 */

    @Override
    public void onItemMoved(DragNDropListView listView, View rowView, int oldPosition,
                            int newPosition, long id) {
        try {
            // Only the stored playlist order is changed here; positions are taken as the list
            // reports them.
            PlaylistManager.move(oldPosition, newPosition);
        } catch (Exception ex) {
            Log2.logException("PagePlaylist", ex);
        }
    }

    @Override
    public void onDragStarted(DragNDropListView listView, View rowView, int position, long id) {
    }

    /**
     * Enables the playlist menu items. Save, load and clear need a non-empty list, and sort needs
     * a sort type other than 0.
     */
    public void updateMenuState() {
        try {
            int listLength = 0;
            ListAdapter adapter = this.playlistView.getAdapter();
            if (adapter != null)
                listLength = adapter.getCount();

            // items that need a non-empty playlist
            QuickActionItem loadItem = menuHelper.getItem(3);
            // A missing item is skipped, so the rest still get updated.
            if (loadItem != null)
                loadItem.setEnabled(listLength != 0);

            QuickActionItem saveItem = menuHelper.getItem(2);
            if (saveItem != null)
                saveItem.setEnabled(listLength != 0);

            QuickActionItem cleanupItem = menuHelper.getItem(4);
            if (cleanupItem != null)
                cleanupItem.setEnabled(listLength != 0);

            SortOptions options = new SortOptions(this.activity
                    .getApplicationContext());
            int sortType = options.getSortType();

            // enable/disable sort
            QuickActionItem sortItem = menuHelper.getItem(1);
            if (sortItem != null)
                sortItem.setEnabled(sortType != 0);

        } catch (Exception ex) {
            Log2.logException("PagePlaylist", ex);
        }
    }

    /**
     * Sets the row menu items for the tapped row: move up and down, like, and play or pause.
     */
    public void updateButtons(int position) {
        try {
            int listLength = 0;
            ListAdapter adapter = this.playlistView.getAdapter();

            if (adapter != null)
                listLength = adapter.getCount();

            // enabled unless on the first row
            QuickActionItem prevItem = rowMenu.getItem(3);
            if (prevItem != null)
                prevItem.setEnabled(position > 0);

            // enabled unless on the last row
            QuickActionItem nextItem = rowMenu.getItem(4);
            // For example, with 5 rows, position 4 disables next and position 0 disables previous.
            // With no adapter the length is 0, and next is never enabled.
            if (nextItem != null)
                nextItem.setEnabled(position < listLength - 1);

            SongInfo info = (SongInfo) playlistView.getItemAtPosition(position);
            // Returns before the like and play items are set, so they keep their earlier state.
            if (info == null) {
                return;
            }

            // likes
            QuickActionItem likeItem = rowMenu.getItem(2);
            if (likeItem != null) {
                likeItem.setChecked(info.isFavorite());
            }

            // play/pause
            QuickActionItem actionItem = rowMenu.getItem(1);
            // Without a player, the play item keeps whatever title and icon it had.
            if (actionItem != null && PlaybackController.getPlayer() != null) {
                PlaybackState state = PlaybackController.getPlayer()
                        .getPlayState();

                // Compares by id, since currentSong may be a parcelled copy of the row's song.
                if (currentSong != null && info.getId() == currentSong.getId()
                        && state == PlaybackState.Playing) {
                    actionItem.setTitle(getResources().getString(
                            R.string.action_pause));

                    // The Beige theme uses the ondark icons; every other theme uses the onlight
                    // ones.
                    Drawable iconResource = ResourcesCompat.getDrawable(getResources(),
                            Settings.getTheme() == Theme.Beige ?
                                    R.drawable.ondark_pause :
                                    R.drawable.onlight_pause, null);

                    actionItem.setIcon(iconResource);
                } else {
                    actionItem.setTitle(getResources().getString(
                            R.string.action_play));
                    Drawable iconResource = ResourcesCompat.getDrawable(getResources(),
                            Settings.getTheme() == Theme.Beige ?
                                    R.drawable.ondark_play :
                                    R.drawable.onlight_play, null);

                    actionItem.setIcon(iconResource);
                }
            }

        } catch (Exception ex) {
            Log2.logException("PagePlaylist", ex);
        }
    }

    @Override
    public void onTrackInfo(SongInfo song) {
        // Called through BroadcastHub. selectSong catches its own exceptions so the notifier is
        // not disturbed.
        selectSong(song);
    }

    /**
     * Unlike PageFolders, a bound adapter does not stop this: refresh rebinds whenever a playlist
     * exists. force only matters when the playlist is null, and the adapter is then built over
     * null.
     */
    @Override
    public void reload(boolean force) {
        try {
            MediaGroup playlist = PlaylistManager.getPlaylist();

            // is playlist valid
            // or is this a forced reload (clear all)?
            if (playlist != null || force) {
                PlaylistDragAdapter arrayAdapter = new PlaylistDragAdapter(
                        rootView.getContext(), 0, playlist, R.id.dragHandle);

                // set owner
                arrayAdapter.setFragment(this);
                this.playlistView.setDragNDropAdapter(arrayAdapter);
                // Restored under the key that onStart attaches, after the new adapter is bound.
                ListStateStore.restore(playlistView, "PagePlaylist");
                // This is where the list first becomes visible and the buttons are enabled.
                setEmptyState(false, R.string.playlistDragHint);
            }

            // set current song
            if (PlaybackController.getPlayer() != null) {
                // Only records the playing song; the row itself is highlighted on the next track
                // notice.
                currentSong = PlaybackController.getPlayer().getSongInfo();
            }

        } catch (Exception ex) {
            Log2.logException("PagePlaylist", ex);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.clearButton:
                    // Menu state is computed first so the shown items match the current list.
                    updateMenuState();
                    menuHelper.show(clearButton);
                    break;
                case R.id.circleButton:
                    Intent intent = new Intent(activity, ActivityAllContent.class);
                    startActivity(intent);
                    break;
            }
        } catch (Exception ex) {
            Log2.logException("PagePlaylist", ex);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View rowView, int position, long id) {

        try {
            // Read through the clicked AdapterView, not through playlistView.
            SongInfo info = (SongInfo) adapter.getItemAtPosition(position);
            if (info != null) {
                playSong(info);
                // rowView is passed so the row needs no lookup.
                highlightSong(info, rowView);
            }

        } catch (Exception ex) {
            Log2.logException("PagePlaylist", ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request code 2 gives a name to save under, and code 3 gives an int playlist id to
            // load. Both come in the "result" extra and are acted on only with RESULT_OK.
            if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                String name = data.getStringExtra("result");
                new PlaylistLoader(activity).save(name, PlaylistManager.getPlaylist());
                Toast.makeText(activity, activity.getString(R.string.playlistSaved, name), Toast.LENGTH_SHORT).show();
            } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
                // A missing id comes through as -1 and is passed on to getSongs as it is.
                MediaGroup songs = new PlaylistLoader(activity).getSongs(data.getIntExtra("result", -1));
                PlaylistManager.setSongs(songs, true);
                // Players are told the playlist changed before this list rebinds.
                PlayerCommands.sendAction("mod.deck.alax1972.PLAYLIST_UPDATED");
                refresh();
            }
        } catch (Exception ex) {
            Log2.logException("PagePlaylist", ex);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            ListStateStore.attach(playlistView, "PagePlaylist");
        } catch (Exception e) {
            Log2.logException("PagePlaylist", e);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // quit tracking
            BroadcastHub.trackInfoNotifier.unregister(this);

            // dispose of button
            if (circleButton != null) {
                circleButton.dispose();
            }

            // set fragment
            PlaybackController.setFragment(null);
            ViewRecycler.recycle(playlistView);
            AlbumArtLoader.releaseViews(playlistView);
        } catch (Exception e) {
            Log2.logException("PagePlaylist", e);
        }

        super.onDestroyView();
    }
}
