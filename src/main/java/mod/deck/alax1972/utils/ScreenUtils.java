/*
 * Reads an activity's current orientation from its resource configuration; the class holds only
 * static queries and cannot be instantiated.
 */
package mod.deck.alax1972.utils;

import android.app.Activity;

/**
 * Screen queries.
 */
public final class ScreenUtils
{
    private ScreenUtils()
    {
    }

    /**
     * Configuration.ORIENTATION_* of the activity.
     */
    public static int getOrientation(Activity activity)
    {
        return activity.getResources().getConfiguration().orientation;
    }
}
