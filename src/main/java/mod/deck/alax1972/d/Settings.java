/*
 * Reads and writes the user's preferences in the shared file returned by Storage.prefs(). Every
 * getter reads that file on each call, so nothing is cached here, and every setter stores its
 * change with apply(), so the next read already sees the new value. Booleans, the volume float and
 * the cassette int go through thin helpers, each getter giving its own default for a key that was
 * never set. Enums are stored as their constant name and read back by matching that name, and the
 * theme getters turn the saved Theme into style resources.
 */
package mod.deck.alax1972.d;

import mod.deck.alax1972.R;
import mod.deck.alax1972.enums.PlayerType;
import mod.deck.alax1972.enums.ReplaceMode;
import mod.deck.alax1972.enums.SleepTimerOption;
import mod.deck.alax1972.enums.SortType;
import mod.deck.alax1972.enums.Theme;

/**
 * User preferences. Enums are stored by name; a missing or unknown name reads as the default.
 */
public final class Settings
{
    private Settings()
    {
    }

    /**
     * The default is the value for users who never touched the setting, so changing a default here
     * changes their behavior without any saved value changing.
     */
    private static boolean getBoolean(String key, boolean defaultValue)
    {
        return Storage.prefs().getBoolean(key, defaultValue);
    }

    private static void putBoolean(String key, boolean value)
    {
        Storage.prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Matches the stored text against each constant's name() exactly and case-sensitively; for
     * example, a stored Dark read as Theme gives Theme.Dark, while dark or the name of a removed
     * constant falls through to defaultValue. Unlike Enum.valueOf, an unknown name never throws.
     */
    private static <T extends Enum<T>> T getEnum(String key, Class<T> type, T defaultValue)
    {
        String name = Storage.prefs().getString(key, null);
        if (name != null)
        {
            for (T value : type.getEnumConstants())
                if (value.name().equals(name))
                    return value;
        }
        return defaultValue;
    }

    private static void putEnum(String key, Enum value)
    {
        // A null value is passed to putString, which removes the key, so the next getEnum for it
        // returns the default.
        Storage.prefs().edit().putString(key, value != null ? value.name() : null).apply();
    }

    public static boolean isShuffle()
    {
        // PlaylistManager checks this on every next or previous step, so a change takes effect at
        // the very next song.
        return getBoolean("shuffle", false);
    }

    public static void setShuffle(boolean value)
    {
        putBoolean("shuffle", value);
    }

    /**
     * Continuous play: the playlist starts over after its last song.
     */
    public static boolean isContinuous()
    {
        // It defaults to true, so with nothing saved getNextIndex wraps from the last index back
        // to 0, and getPreviousIndex wraps from the first index to the last.
        return getBoolean("continuous", true);
    }

    public static void setContinuous(boolean value)
    {
        putBoolean("continuous", value);
    }

    /**
     * The unscaled volume, 0..1.
     */
    public static float getVolume()
    {
        return Storage.prefs().getFloat("volume", 1f);
    }

    public static void setVolume(float value)
    {
        // The value is stored as given and nothing here clamps it, so keeping it within 0..1 is up
        // to the callers.
        Storage.prefs().edit().putFloat("volume", value).apply();
    }

    public static boolean isMuted()
    {
        return getBoolean("muted", false);
    }

    public static void setMuted(boolean value)
    {
        putBoolean("muted", value);
    }

    /**
     * Raised stream volume (used with limit volume).
     */
    public static boolean isVolumeBoost()
    {
        return getBoolean("volume_boost", false);
    }

    public static void setVolumeBoost(boolean value)
    {
        putBoolean("volume_boost", value);
    }

    public static boolean isLimitVolume()
    {
        return getBoolean("limit_volume", false);
    }

    public static void setLimitVolume(boolean value)
    {
        putBoolean("limit_volume", value);
    }

    public static boolean isEqualizerOn()
    {
        // EqualizerState reads this only in its constructor, so a later change here reaches an
        // existing instance only through its enable or disable.
        return getBoolean("equalizer_on", false);
    }

    public static void setEqualizerOn(boolean value)
    {
        putBoolean("equalizer_on", value);
    }

    public static boolean isBassBoostOn()
    {
        // EffectsState reads this only in its constructor, so an existing instance follows a later
        // change only through its setEnabled.
        return getBoolean("bass_boost_on", false);
    }

    public static void setBassBoostOn(boolean value)
    {
        putBoolean("bass_boost_on", value);
    }

    /**
     * Notification enabled: the ongoing notification and the foreground service.
     */
    public static boolean isNotificationEnabled()
    {
        return getBoolean("notification", true);
    }

    public static void setNotificationEnabled(boolean value)
    {
        putBoolean("notification", value);
    }

    /**
     * Rewind sound enabled.
     */
    public static boolean isRewindSoundEnabled()
    {
        return getBoolean("rewind_sound", true);
    }

    public static void setRewindSoundEnabled(boolean value)
    {
        putBoolean("rewind_sound", value);
    }

    /**
     * Lock-screen controls and media-button routing enabled.
     */
    public static boolean isLockScreenControls()
    {
        return getBoolean("lock_screen", true);
    }

    public static void setLockScreenControls(boolean value)
    {
        putBoolean("lock_screen", value);
    }

    /**
     * Full-screen player enabled.
     */
    public static boolean isFullScreenPlayer()
    {
        return getBoolean("full_screen_player", false);
    }

    public static void setFullScreenPlayer(boolean value)
    {
        putBoolean("full_screen_player", value);
    }

    public static boolean isPauseOnNoisy()
    {
        return getBoolean("pause_on_noisy", true);
    }

    public static void setPauseOnNoisy(boolean value)
    {
        putBoolean("pause_on_noisy", value);
    }

    public static boolean isResumeOnHeadsetPlug()
    {
        return getBoolean("resume_on_plug", false);
    }

    public static void setResumeOnHeadsetPlug(boolean value)
    {
        putBoolean("resume_on_plug", value);
    }

    /**
     * Album art in the notification.
     */
    public static boolean isShowAlbumArt()
    {
        return getBoolean("notification_art", true);
    }

    public static void setShowAlbumArt(boolean value)
    {
        putBoolean("notification_art", value);
    }

    public static boolean isMediaControlsEnabled()
    {
        return getBoolean("notification_controls", true);
    }

    public static void setMediaControlsEnabled(boolean value)
    {
        putBoolean("notification_controls", value);
    }

    public static boolean isMediaSessionEnabled()
    {
        return getBoolean("media_session", true);
    }

    public static void setMediaSessionEnabled(boolean value)
    {
        putBoolean("media_session", value);
    }

    public static Theme getTheme()
    {
        return getEnum("theme", Theme.class, Theme.Beige);
    }

    public static void setTheme(Theme value)
    {
        putEnum("theme", value);
    }

    /**
     * The activity style of the current theme.
     */
    public static int getActivityTheme()
    {
        // getTheme never returns null, since a missing or unknown name reads as Beige, so this
        // switch is safe to run on a fresh install. Beige, and any constant not listed here, gets
        // AppTheme_Beige.
        switch (getTheme())
        {
            case Dark:
                return R.style.AppTheme_Dark;
            case Carbon:
                return R.style.AppTheme_Carbon;
            case Gunmetal:
                return R.style.AppTheme_Gunmetal;
            default:
                return R.style.AppTheme_Beige;
        }
    }

    /**
     * The dialog style of the current theme: light for Beige, dark otherwise.
     */
    public static int getDialogTheme()
    {
        // For example, Carbon, Dark and Gunmetal all give AppTheme_Dialog_Dark.
        return getTheme() == Theme.Beige ? R.style.AppTheme_Dialog_Light : R.style.AppTheme_Dialog_Dark;
    }

    /**
     * Album art in the lists.
     */
    public static boolean isAlbumArtEnabled()
    {
        return getBoolean("list_art", true);
    }

    public static void setAlbumArtEnabled(boolean value)
    {
        putBoolean("list_art", value);
    }

    /**
     * Cover art on the player.
     */
    public static boolean isCoverArtEnabled()
    {
        return getBoolean("cover_art", true);
    }

    public static void setCoverArtEnabled(boolean value)
    {
        putBoolean("cover_art", value);
    }

    public static boolean isControlsPinned()
    {
        return getBoolean("controls_pinned", false);
    }

    public static void setControlsPinned(boolean value)
    {
        putBoolean("controls_pinned", value);
    }

    public static boolean isHoldToSeekEnabled()
    {
        return getBoolean("hold_to_seek", false);
    }

    public static void setHoldToSeekEnabled(boolean value)
    {
        putBoolean("hold_to_seek", value);
    }

    public static boolean isLandscapeLayoutDisabled()
    {
        return getBoolean("landscape_off", false);
    }

    public static void setLandscapeLayoutDisabled(boolean value)
    {
        putBoolean("landscape_off", value);
    }

    /**
     * Library pages show their letter index.
     */
    public static boolean isLetterIndexShown()
    {
        // The letter index setting lives under the key show_all_songs, and renaming that key would
        // drop choices already saved.
        return getBoolean("show_all_songs", true);
    }

    public static void setLetterIndexShown(boolean value)
    {
        putBoolean("show_all_songs", value);
    }

    public static boolean isSyncForced()
    {
        return getBoolean("force_sync", false);
    }

    public static void setSyncForced(boolean value)
    {
        putBoolean("force_sync", value);
    }

    public static boolean isSleepFadeOut()
    {
        return getBoolean("sleep_fade_out", false);
    }

    public static void setSleepFadeOut(boolean value)
    {
        putBoolean("sleep_fade_out", value);
    }

    public static boolean isSleepBluetoothOff()
    {
        return getBoolean("sleep_bt_off", false);
    }

    public static void setSleepBluetoothOff(boolean value)
    {
        putBoolean("sleep_bt_off", value);
    }

    public static boolean isSleepWifiOff()
    {
        return getBoolean("sleep_wifi_off", false);
    }

    public static void setSleepWifiOff(boolean value)
    {
        putBoolean("sleep_wifi_off", value);
    }

    public static SleepTimerOption getSleepTimerOption()
    {
        // With nothing saved, no sleep timer is chosen.
        return getEnum("sleep_timer", SleepTimerOption.class, SleepTimerOption.Disabled);
    }

    public static void setSleepTimerOption(SleepTimerOption value)
    {
        putEnum("sleep_timer", value);
    }

    public static ReplaceMode getReplaceMode()
    {
        return getEnum("replace_mode", ReplaceMode.class, ReplaceMode.AlwaysReplace);
    }

    public static void setReplaceMode(ReplaceMode value)
    {
        putEnum("replace_mode", value);
    }

    public static PlayerType getPlayerType()
    {
        // Library builds its showcase list from PlayerType in declaration order, while this
        // setting is stored by name, so reordering the constants changes the list but not the
        // saved choice.
        return getEnum("player_type", PlayerType.class, PlayerType.AnalogNeedle);
    }

    public static void setPlayerType(PlayerType value)
    {
        putEnum("player_type", value);
    }

    public static SortType getSortType()
    {
        // SortOptions numbers the menu as ordinal plus one and indexes the sortOptions array by
        // ordinal. Reordering the SortType constants therefore changes the menu numbers and
        // labels, though the saved choice, kept by name, still reads back as the same constant.
        return getEnum("sort_type", SortType.class, SortType.Title);
    }

    public static void setSortType(SortType value)
    {
        putEnum("sort_type", value);
    }

    /**
     * Id of the tape last shown, -1 for none.
     */
    public static int getLastCassetteId()
    {
        // The int is stored directly rather than through getInt, and -1 stands for no tape.
        return Storage.prefs().getInt("cassette_id", -1);
    }

    public static void setLastCassetteId(int value)
    {
        Storage.prefs().edit().putInt("cassette_id", value).apply();
    }
}
