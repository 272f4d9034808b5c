/*
 * Stand-in for the support-library class android.support.v4.content.res.ResourcesCompat, which
 * support-v4 r7 lacks: only the one member the app calls.
 */
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class ResourcesCompat
{
    private ResourcesCompat()
    {
    }

    /**
     * Loads the drawable with the theme from API 21, without it below.
     */
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return res.getDrawable(id, theme);
        return res.getDrawable(id);
    }
}
