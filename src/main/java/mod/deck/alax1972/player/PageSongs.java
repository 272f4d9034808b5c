/*
 * Fragment that lists songs and lets the user add them to, or remove them from, the playlist.
 * onCreateView reads the page mode, music id and folder path from the arguments and wires the
 * views; onViewCreated then calls reload, which starts a SongsLoadTask that fills songList, sets
 * currentGroup and calls updateButtons back. Clicking a row adds the song's group, the adapter's
 * item callback removes it, and the two buttons add or remove the whole currentGroup; each change
 * saves a group through saveGroup and then calls PlaybackController.notifyChanged. List scroll
 * state is saved on pause under the key the load task restores from.
 */
package mod.deck.alax1972.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.R;
import mod.deck.alax1972.adapters.SongAdapter;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.ui.ListStateStore;
import mod.deck.alax1972.d.Library;
import mod.deck.alax1972.d.PlaylistManager;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.enums.LoadDepth;
import mod.deck.alax1972.enums.PageMode;
import mod.deck.alax1972.interfaces.ItemClickListener;
import mod.deck.alax1972.interfaces.Refreshable;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.media.PlayerCommands;

public class PageSongs extends BasePage implements View.OnClickListener, AdapterView.OnItemClickListener, Refreshable, ItemClickListener {
    ListView songList;
    /**
     * Group shown by the list; written by SongsLoadTask and read by the add-all and remove-all
     * buttons, which do nothing while it is null.
     */
    MediaGroup currentGroup;
    View loadingView;
    String folderPath;
    PageMode pageMode;
    int trackMusicId;
    private View rootView;
    private Button addAllButton, removeAllButton;
    private Activity activity;

    private void readArguments() {

        pageMode = PageMode.FullContent;

        Bundle arguments = getArguments();

        if (arguments != null) {
            // Missing keys give -1 for the id and an empty folder path; a bundle without the
            // page-mode key yields null below, and reload then starts no task.
            trackMusicId = arguments.getInt("mod.deck.alax1972.KEY_TRACK_MUSIC_ID", -1);
            pageMode = (PageMode) arguments.getSerializable("mod.deck.alax1972.KEY_PAGE_MODE");
            folderPath = arguments.getString("mod.deck.alax1972.KEY_FOLDER_PATH", "");
        }
    }

    private void initViews() {

        try {
            super.setRootView(rootView);
            // The letter index is enabled only in full-library mode and only when the setting
            // allows it.
            super.setFullMode(pageMode == PageMode.FullContent && Settings.isLetterIndexShown());

            songList = (ListView) rootView.findViewById(R.id.songList);
            songList.setOnItemClickListener(this);
            // Both the list and the loading panel start hidden; SongsLoadTask.onPreExecute shows
            // the panel and applyResult reveals the list.
            songList.setVisibility(View.INVISIBLE);

            addAllButton = (Button) rootView.findViewById(R.id.buttonAddAll);
            addAllButton.setOnClickListener(this);

            removeAllButton = (Button) rootView.findViewById(R.id.buttonRemoveAll);
            removeAllButton.setOnClickListener(this);

            loadingView = rootView.findViewById(R.id.loadingPanel);
            loadingView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Log2.logException("PageSongs", e);
        }
    }

    private void addSong(SongInfo song) {
        // Adds the song's whole group, not the single song.
        saveGroup(song.getGroup(), true);
        PlaybackController.notifyChanged(null);
    }

    private void saveSong(SongInfo song, boolean isAdd) {
        if (song != null) {
            PlaylistManager.saveSong(song, isAdd);

            if (isAdd) {
                PlayerCommands.sendAction("mod.deck.alax1972.PLAYLIST_UPDATED");
            }

            if (PlaybackController.getPlayer() != null) {
                PlaybackController.getPlayer().refreshSongInfo();
            }
        }
    }

    private void saveGroup(MediaGroup group, boolean isAdd) {
        // A null group is ignored. Only additions broadcast the playlist-updated action; both
        // additions and removals refresh the current player's song info when a player exists.
        if (group != null) {
            PlaylistManager.saveGroup(group, isAdd);

            if (isAdd) {
                PlayerCommands.sendAction("mod.deck.alax1972.PLAYLIST_UPDATED");
            }

            if (PlaybackController.getPlayer() != null) {
                PlaybackController.getPlayer().refreshSongInfo();
            }
        }
    }

    private void removeSong(SongInfo song) {
        // Removal also works on the song's group, then a toast formats the song title into the
        // RemovedFrom string.
        saveGroup(song.getGroup(), false);
        PlaybackController.notifyChanged(null);
        String message = String.format(getString(R.string.RemovedFrom), song.getTitle());
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated outside the try so a view is returned even if setup throws.
        rootView = inflater.inflate(R.layout.page_songs, container, false);

        try {
            activity = getActivity();

            readArguments();

            initViews();
        } catch (Exception e) {
            Log2.logException("PageSongs", e);
        }

        return rootView;
    }

    public void refresh() {
        reload(false);
    }

    @Override
    public void onItemClick(View item, int position) {
        // Callback from the SongAdapter that SongsLoadTask registers this page with; the position
        // is looked up in the list's current adapter and that song's group is removed.
        try {
            SongInfo song = (SongInfo) songList.getAdapter().getItem(position);
            if (song != null) {
                removeSong(song);
            }
        } catch (Exception e) {
            Log2.logException("PageSongs", e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Starts the first load; refresh calls reload(false), which loads only while the list has
        // no adapter.
        refresh();
    }

    public void updateButtons() {

        try {
            ListAdapter adapter = songList.getAdapter();

            // No adapter counts as zero songs. With 12 songs in full-library mode Add All is
            // enabled and Remove All is hidden and disabled; with 0 songs in an artist view both
            // are disabled and Remove All is visible.
            int songCount = adapter != null ? adapter.getCount() : 0;

            addAllButton.setEnabled(songCount != 0);
            removeAllButton.setEnabled(songCount != 0 && pageMode != PageMode.FullContent);
            removeAllButton.setVisibility(pageMode == PageMode.FullContent ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            Log2.logException("PageSongs", e);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        try {
            songList.setSelection(position);
        } catch (Exception e) {
            Log2.logException("PageSongs", e);
        }
    }

    @Override
    public void reload(boolean forced) {
        try {
            // Loads only on first use or when forced, so refresh keeps an already filled list.
            if (songList.getAdapter() == null || forced) {
                SongsLoadTask songsLoadTask = new SongsLoadTask(this, activity.getContentResolver(), rootView.getContext());

                if (pageMode == PageMode.FullContent) {
                    // Full mode passes the cached library group; if that is null the task falls
                    // back to MediaQueries.getSongs. The other modes pass null so the task queries
                    // by folder path or by the music id.
                    songsLoadTask.execute(new MediaGroup[]{Library.getFullLibrary()});
                } else if (pageMode == PageMode.ContentByArtist || pageMode == PageMode.ContentByAlbum || pageMode == PageMode.ContentByFolder) {
                    songsLoadTask.execute(new MediaGroup[]{null});
                }
            }

            // Runs before the task finishes, against the current adapter; SongsLoadTask calls it
            // again once the new adapter is set.
            updateButtons();
        } catch (Exception e) {
            Log2.logException("PageSongs", e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.buttonAddAll:
                    if (currentGroup != null) {
                        // currentGroup may hold only a shallow load, since SongsLoadTask loads
                        // queried groups with LoadDepth.SHALLOW, so it is loaded deep before the
                        // whole group is saved.
                        MediaGroup group = currentGroup.load(LoadDepth.DEEP);
                        saveGroup(group, true);
                        PlaybackController.notifyChanged(null);
                    }

                    break;
                case R.id.buttonRemoveAll:
                    if (currentGroup != null) {
                        MediaGroup group = currentGroup.load(LoadDepth.DEEP);
                        saveGroup(group, false);
                        PlaybackController.notifyChanged(null);

                        Toast.makeText(activity.getApplicationContext(), this.getString(R.string.RemovedAllSongsFromPlaylist), Toast.LENGTH_LONG).show();
                    }

                    break;
            }
        } catch (Exception e) {
            Log2.logException("PageSongs", e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base page handles the click first; only rows from a SongAdapter then add a song.
        super.onItemClick(parent, view, position, id);

        if (parent != null) {
            try {
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof SongAdapter) {
                    SongInfo songInfo = (SongInfo) parent.getItemAtPosition(position);
                    addSong(songInfo);
                }
            } catch (Exception e) {
                Log2.logException("PageSongs", e);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // Tag, mode and id match the ListStateStore.restoreState call in
            // SongsLoadTask.applyResult, so the position comes back after the next load.
            ListStateStore.saveState(songList, "PageSongs", pageMode, trackMusicId);
        } catch (Exception e) {
            Log2.logException("PageSongs", e);
        }
    }

    @Override
    public void onDestroyView() {

        try {
            // Releases the list's views and images before the base class tears the view down.
            ViewRecycler.recycle(songList);
            AlbumArtLoader.releaseViews(songList);
        } catch (Exception e) {
            Log2.logException("PageSongs", e);
        }

        super.onDestroyView();
    }
}
