package mod.deck.alax1972.audio;

import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.d.Storage;

/**
 * The equalizer: its on/off state and band levels (millibels, saved as eq_band_N), applied to an
 * Equalizer on the player's audio session while one is attached.
 */
public class EqualizerState
{
    private Equalizer equalizer;
    private boolean enabled;
    private int[] levels;
    /**
     * Fallback range in millibels, used until an attached Equalizer reports its own; the reported
     * range is kept after detach.
     */
    private int minLevel = -1500;
    private int maxLevel = 1500;

    /**
     * Loads the saved state; no effect is created until a session is attached.
     */
    public EqualizerState()
    {
        enabled = Settings.isEqualizerOn();
        // Five bands are assumed until an attached Equalizer reports the device's count.
        levels = loadLevels(5);
    }

    private static int[] loadLevels(int count)
    {
        SharedPreferences prefs = Storage.prefs();
        int[] result = new int[count];
        for (int i = 0; i < count; i++)
            result[i] = prefs.getInt("eq_band_" + i, 0);
        return result;
    }

    /**
     * Attaches an Equalizer to the audio session and applies the state; a failure is logged and
     * the state kept.
     */
    public void attach(int audioSessionId)
    {
        // Any earlier effect is released first, so at most one Equalizer is held.
        releaseEffect();
        try
        {
            equalizer = new Equalizer(0, audioSessionId);
            short bands = equalizer.getNumberOfBands();
            short[] range = equalizer.getBandLevelRange();
            minLevel = range[0];
            maxLevel = range[1];
            // A device with another band count reloads that many saved levels, and bands never
            // saved read as 0.
            if (bands != levels.length)
                levels = loadLevels(bands);

            // Band levels go in before the effect is enabled.
            for (int i = 0; i < levels.length; i++)
                equalizer.setBandLevel((short) i, (short) levels[i]);
            equalizer.setEnabled(enabled);
        }
        catch (Exception e)
        {
            Log2.logException("EqualizerState", e);
            // The effect is dropped, but enabled and the band levels are kept for the next attach.
            releaseEffect();
        }
    }

    /**
     * The audio session is gone: releases the effect and keeps the state.
     */
    public void detach()
    {
        releaseEffect();
    }

    public void release()
    {
        releaseEffect();
    }

    private void releaseEffect()
    {
        if (equalizer != null)
        {
            equalizer.release();
            equalizer = null;
        }
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void enable()
    {
        setEnabled(true);
    }

    public void disable()
    {
        setEnabled(false);
    }

    private void setEnabled(boolean value)
    {
        enabled = value;
        if (equalizer != null)
            equalizer.setEnabled(value);
    }

    /**
     * Saves the band levels.
     */
    public void save()
    {
        SharedPreferences.Editor editor = Storage.prefs().edit();
        for (int i = 0; i < levels.length; i++)
            editor.putInt("eq_band_" + i, levels[i]);
        // apply() makes the values readable at once and writes the file in the background.
        editor.apply();
    }

    public int getBandCount()
    {
        return levels.length;
    }

    public int getBandLevel(int band)
    {
        return levels[band];
    }

    public void setBandLevel(int band, int level)
    {
        // The level is kept even with no effect attached and applied on the next attach; only
        // save() stores it.
        levels[band] = level;
        if (equalizer != null)
            equalizer.setBandLevel((short) band, (short) level);
    }

    public int getMinLevel()
    {
        return minLevel;
    }

    public int getMaxLevel()
    {
        return maxLevel;
    }

    /**
     * Sets every band to 0 dB and saves.
     */
    public void resetBands()
    {
        for (int i = 0; i < levels.length; i++)
            setBandLevel(i, 0);
        save();
    }
}
