package mod.deck.alax1972.media;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.listeners.CassetteListener;
import mod.deck.alax1972.listeners.PlayerHost;
import mod.deck.alax1972.player.PlayerSettingsFragment;
import mod.deck.alax1972.player.PlaylistFragment;
import mod.deck.alax1972.player.ShowcasePage;
import mod.deck.alax1972.player.VolumePage;

/**
 * Static registry of the live screens and pages, so the parts of the UI can reach each other. Each
 * part registers itself when its views exist and clears itself with null when they go. The one
 * instance refreshes the playlist page for those that only hold a PlaybackController.
 */
public class PlaybackController implements Runnable
{
    /**
     * The one instance holds no state of its own. It is what gets posted to the main thread and
     * what is handed out as the playlist listener.
     */
    private static final PlaybackController instance = new PlaybackController();

    /**
     * These fields are static, so a screen that does not clear itself with null stays reachable
     * here after it closes.
     */
    private static Activity activity;
    private static ShowcaseActivity mainActivity;
    private static PlayerHost player;
    private static PlayerSettingsFragment optionsFragment;
    private static PlaylistFragment playlistFragment;
    private static ShowcasePage showcasePage;
    private static VolumePage volumePage;

    /**
     * A content activity clears itself when it closes; the main activity, when it still exists,
     * becomes the current one again.
     */
    public static void setActivity(Activity value)
    {
        activity = value != null ? value : mainActivity;
    }

    /**
     * The main activity is also the current one.
     */
    public static void setActivity(ShowcaseActivity value)
    {
        mainActivity = value;
        activity = value;
    }

    public static Activity getActivity()
    {
        return activity;
    }

    public static ShowcaseActivity getMainActivity()
    {
        return mainActivity;
    }

    public static void setPlayerHost(PlayerHost value)
    {
        player = value;
    }

    public static PlayerHost getPlayer()
    {
        return player;
    }

    /**
     * The player host, whose refreshState re-reads the toggles.
     */
    public static PlayerHost getSyncController()
    {
        return player;
    }

    /**
     * The player host when it shows a cassette, else null.
     */
    public static CassetteListener getShowcaseListener()
    {
        return player instanceof CassetteListener ? (CassetteListener) player : null;
    }

    public static void setSettingsFragment(PlayerSettingsFragment value)
    {
        optionsFragment = value;
    }

    public static PlayerSettingsFragment getOptionsFragment()
    {
        return optionsFragment;
    }

    public static void setFragment(PlaylistFragment value)
    {
        playlistFragment = value;
    }

    /**
     * May be called from any thread: the playlist page is refreshed later on the main thread.
     */
    public static void notifyChanged(Object what)
    {
        // Each call posts its own refresh, so several calls in a row refresh the page that many
        // times. The argument is not read.
        new Handler(Looper.getMainLooper()).post(instance);
    }

    /**
     * Null while no playlist page is registered.
     */
    public static PlaybackController getPlaylistListener()
    {
        return playlistFragment != null ? instance : null;
    }

    public static PlaybackController getInstance()
    {
        return instance;
    }

    public static void setShowcasePage(ShowcasePage value)
    {
        showcasePage = value;
    }

    public static void setVolumePage(VolumePage value)
    {
        volumePage = value;
    }

    public static VolumePage getVolumeObserver()
    {
        return volumePage;
    }

    public void onPlaylistLoaded()
    {
        // Unlike notifyChanged, this refreshes on the calling thread. It touches the page's views,
        // so it belongs on the main thread.
        run();
    }

    /**
     * Refreshes the playlist page and the song shown by the player.
     */
    public void refresh()
    {
        // The playlist page is refreshed first, then the song info. With no player host, only the
        // second step is skipped.
        run();
        if (player != null)
            player.refreshSongInfo();
    }

    /**
     * Refreshes the playlist page when one is registered.
     */
    @Override
    public void run()
    {
        if (playlistFragment != null)
            playlistFragment.refresh();
    }
}
