package mod.deck.alax1972.audio;

import android.media.audiofx.BassBoost;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.d.Settings;

/**
 * The bass boost: its on/off state, applied to a BassBoost on the player's audio session while
 * one is attached.
 */
public class EffectsState
{
    private BassBoost bassBoost;
    private boolean enabled;

    public EffectsState()
    {
        enabled = Settings.isBassBoostOn();
    }

    /**
     * Attaches a BassBoost to the audio session; a failure is logged.
     */
    public void attach(int audioSessionId)
    {
        // Any effect from an earlier session is dropped first, so at most one BassBoost is held.
        releaseEffect();
        try
        {
            bassBoost = new BassBoost(0, audioSessionId);
            // Full strength, the top of BassBoost's 0..1000 range.
            bassBoost.setStrength((short) 1000);
            bassBoost.setEnabled(enabled);
        }
        catch (Exception e)
        {
            Log2.logException("EffectsState", e);
            // A half-built effect is released and the field left null; enabled is kept for the
            // next attach.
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
        if (bassBoost != null)
        {
            bassBoost.release();
            bassBoost = null;
        }
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean value)
    {
        enabled = value;
        // With no effect attached the value is only stored, and it is applied on the next attach.
        if (bassBoost != null)
            bassBoost.setEnabled(value);
    }
}
