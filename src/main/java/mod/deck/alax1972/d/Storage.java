package mod.deck.alax1972.d;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import mod.deck.alax1972.App;

/**
 * The app's preference file, shared by Settings, PlaybackControl and the equalizer state.
 */
public final class Storage
{
    private static SharedPreferences preferences;

    private Storage()
    {
    }

    public static void open()
    {
        // The default preference file of the app context, so every class reads and writes the same
        // file.
        preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    }

    public static void close()
    {
        // prefs() reopens the file on its next call, so closing never leaves callers without one.
        preferences = null;
    }

    /**
     * Opened on first use, since receivers and the widget may run before the app opens it.
     */
    public static SharedPreferences prefs()
    {
        if (preferences == null)
            open();
        return preferences;
    }
}
