/*
 * Converts density-independent pixels to screen pixels using the display density, rounding to the
 * nearest pixel.
 */
package mod.deck.alax1972.utils;

import android.content.Context;

/**
 * Unit conversions.
 */
public final class DisplayUtils
{
    private DisplayUtils()
    {
    }

    public static int dpToPx(Context context, int dp)
    {
        // At density 1.5, 10 dp gives 15 px and 3 dp gives 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
