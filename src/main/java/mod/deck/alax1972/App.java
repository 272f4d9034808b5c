/*
 * Sets up process-wide player state when the application starts and tears it down on terminate.
 * onCreate stores the singleton before initialize runs, so getInstance and getAppContext already
 * work inside it. initialize builds the equalizer, effects and cache objects, opens Storage,
 * starts an asynchronous library load and registers a MediaStoreWatcher on the external audio
 * content URI. When the load finishes, onSongsLoaded installs the songs or falls back to a
 * three-song query, then broadcasts that the playlist is loaded and tells any playlist listener.
 * onTimeout starts a RefreshTask only while a player activity exists.
 */
package mod.deck.alax1972;

import android.app.Application;
import android.content.Context;

import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.MediaStoreWatcher;
import mod.deck.alax1972.MediaPlayer.TimeoutListener;
import mod.deck.alax1972.audio.EffectsState;
import mod.deck.alax1972.audio.EqualizerState;
import mod.deck.alax1972.d.MediaCache;
import mod.deck.alax1972.d.PlaybackControl;
import mod.deck.alax1972.d.PlaylistManager;
import mod.deck.alax1972.d.Storage;
import mod.deck.alax1972.interfaces.Disposable;
import mod.deck.alax1972.interfaces.LibraryLoadListener;
import mod.deck.alax1972.media.LoadLibraryTask;
import mod.deck.alax1972.media.MediaQueries;
import mod.deck.alax1972.media.PlayerCommands;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.media.RefreshTask;

public class App extends Application implements TimeoutListener, Disposable, LibraryLoadListener
{
    private MediaCache cache;
    private static App instance;
    private MediaStoreWatcher storeWatcher;
    private EqualizerState equalizerState;
    private EffectsState effectsState;

    /**
     * Null before onCreate and after dispose; getAppContext dereferences it, so it must only be
     * called inside that window.
     */
    public static App getInstance()
    {
        return App.instance;
    }

    public static Context getAppContext()
    {
        return App.getInstance().getApplicationContext();
    }

    public static void recreateCurrent()
    {
        if (PlaybackController.getActivity() != null)
            PlaybackController.getActivity().recreate();
    }

    private void initialize()
    {
        this.equalizerState = new EqualizerState();
        this.effectsState = new EffectsState();
        this.cache = new MediaCache();
        Storage.open();

        // preload songs list
        new LoadLibraryTask(App.getAppContext(), App.getInstance().getContentResolver(), this).execute();

        // Registered after the load task is queued, using the application context's resolver.
        this.initStoreWatcher();
    }

    private void initStoreWatcher()
    {
        storeWatcher = MediaStoreWatcher.watch(this.getAppContext().getContentResolver(),
                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, this);
    }

    private void releaseStoreWatcher()
    {
        if (storeWatcher != null)
        {
            storeWatcher.stop();
            storeWatcher = null;
        }
    }

    @Override
    public void onSongsLoaded(MediaGroup songs)
    {
        // A null or empty result falls back to playFirstSong so a small playlist and a current
        // track still exist; either way the broadcast and the listener call below follow.
        if (songs != null && songs.size() != 0)
            PlaylistManager.setSongs(songs, true);
        else
            playFirstSong();

        PlayerCommands.sendAction("mod.deck.alax1972.PLAYLIST_LOADED");
        if (PlaybackController.getPlaylistListener() != null)
            PlaybackController.getPlaylistListener().onPlaylistLoaded();
    }

    public MediaCache getCache()
    {
        return this.cache;
    }

    public EqualizerState getEqualizerState()
    {
        return this.equalizerState;
    }

    @Override
    public void dispose()
    {
        this.releaseStoreWatcher();
        // Each resource is checked for null, so dispose also works after a partial initialize; the
        // singleton is cleared last.
        if (this.equalizerState != null) this.equalizerState.release();
        if (this.effectsState != null) this.effectsState.release();
        if (this.cache != null) cache.dispose();
        Storage.close();
        instance = null;
    }

    public EffectsState getEffectsState()
    {
        return this.effectsState;
    }

    public void playFirstSong()
    {
        // Load only three songs and select the first one
        MediaGroup tracks = MediaQueries.getSongsLimited(this.getContentResolver(), 3);
        // A null query result leaves the playlist and current track unchanged.
        if (tracks != null)
        {
            PlaylistManager.setSongs(tracks, true);
            // The playlist is replaced even when the query returns no tracks; only a non-empty
            // result sets the current path and song id.
            if (tracks.size() > 0)
            {
                SongInfo firstTrack = (SongInfo) tracks.get(0);
                PlaybackControl.setCurrentPath(firstTrack.getPath());
                PlaybackControl.setCurrentSongId(firstTrack.getId());
            }
        }
    }

    @Override
    public void onTimeout()
    {
        try
        {
            // Refreshes only while PlaybackController reports an activity; any exception is logged
            // and not rethrown.
            if (PlaybackController.getActivity() != null)
                (new RefreshTask(App.getInstance().getContentResolver())).execute();
        }
        catch (Exception ex)
        {
            Log2.logException("App", ex);
        }
    }

    @Override
    public void onCreate()
    {
        Log2.markStartTime();
        super.onCreate();
        // Must come before initialize, which reaches this object through getInstance and
        // getAppContext.
        App.instance = this;
        this.initialize();
    }

    @Override
    public void onTerminate()
    {
        this.dispose();
        super.onTerminate();
    }
}
