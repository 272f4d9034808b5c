package mod.deck.alax1972.utils;

import java.util.Locale;

/**
 * Duration text and the volume curve.
 */
public final class TimeFormat
{
    private TimeFormat()
    {
    }

    /**
     * "m:ss", or "h:mm:ss" from one hour up.
     */
    public static String formatDuration(long ms)
    {
        // Milliseconds below a full second are dropped. For example, 59,999 gives "0:59" and
        // 3,725,000 gives "1:02:05".
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * The player volume for a control level: the level clamped to 0..1, squared.
     */
    public static float scaleVolume(float fraction)
    {
        float value = Math.max(0f, Math.min(1f, fraction));
        // The squared curve makes low levels quieter. For example, 0.5 gives 0.25, and input
        // outside 0..1 is clamped first.
        return value * value;
    }
}
