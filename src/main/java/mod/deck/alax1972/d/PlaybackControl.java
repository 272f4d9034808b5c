package mod.deck.alax1972.d;

/**
 * Saved resume state of the player (last song and position) and the last pages shown.
 */
public final class PlaybackControl
{
    private PlaybackControl()
    {
    }

    private static int getInt(String key, int defaultValue)
    {
        return Storage.prefs().getInt(key, defaultValue);
    }

    private static void putInt(String key, int value)
    {
        // apply() makes the value readable at once and writes the file in the background.
        Storage.prefs().edit().putInt(key, value).apply();
    }

    /**
     * Order id of the last prepared song, -1 for none.
     */
    public static int getLastOrderId()
    {
        // -1 means none because order ids count from 0.
        return getInt("last_order_id", -1);
    }

    /**
     * Saves the order id of the prepared song.
     */
    public static void setLastOrderId(int orderId)
    {
        putInt("last_order_id", orderId);
    }

    /**
     * Music id of the last song, -1 for none.
     */
    public static long getLastMusicId()
    {
        // The long key is separate from the int keys; -1 means no song.
        return Storage.prefs().getLong("last_music_id", -1);
    }

    public static void setCurrentSongId(long musicId)
    {
        // Written under last_music_id, the key getLastMusicId reads.
        Storage.prefs().edit().putLong("last_music_id", musicId).apply();
    }

    /**
     * Saved position in the last song, in ms.
     */
    public static int getLastTrackPosition()
    {
        // With no saved position the song starts from its beginning.
        return getInt("last_position", 0);
    }

    /**
     * Saves the position in the current song, in ms.
     */
    public static void setLastTrackPosition(int positionMs)
    {
        putInt("last_position", positionMs);
    }

    public static void setCurrentPath(String path)
    {
        Storage.prefs().edit().putString("current_path", path).apply();
    }

    public static int getAllPageIndex()
    {
        // Page indices default to 0, the first page.
        return getInt("all_page", 0);
    }

    public static void saveAllPage(int index)
    {
        putInt("all_page", index);
    }

    public static int getArtistPageIndex()
    {
        return getInt("artist_page", 0);
    }

    public static void saveArtistPage(int index)
    {
        putInt("artist_page", index);
    }

    public static int getSettingsTab()
    {
        // The tab index defaults to 0, the first tab.
        return getInt("settings_tab", 0);
    }

    public static void setSettingsTab(int index)
    {
        putInt("settings_tab", index);
    }
}
