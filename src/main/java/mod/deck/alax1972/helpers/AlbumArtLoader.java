package mod.deck.alax1972.helpers;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import mod.deck.alax1972.App;
import mod.deck.alax1972.R;
import mod.deck.alax1972.enums.Theme;

/**
 * Themed drawables and colours, page backgrounds, the default album art, and the release of
 * drawables and bitmaps when views go away.
 */
public final class AlbumArtLoader
{
    private AlbumArtLoader()
    {
    }

    /**
     * The drawable the theme attribute points to (a plain colour gives a ColorDrawable); null
     * when the attribute is not set.
     */
    public static Drawable getThemeDrawable(Resources.Theme theme, int attr)
    {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed to the end. A false return means the
        // theme does not set the attribute.
        if (!theme.resolveAttribute(attr, value, true))
            return null;
        // A resource reference is checked before the raw data, so drawable and colour resources
        // load with this theme.
        if (value.resourceId != 0)
            return ResourcesCompat.getDrawable(App.getInstance().getResources(), value.resourceId, theme);
        // An inline colour literal has no resource id and becomes a plain ColorDrawable.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT)
            return new ColorDrawable(value.data);
        return null;
    }

    /**
     * The resource id the theme attribute points to, 0 when it is not set.
     */
    public static int getAttrResourceId(Resources.Theme theme, int attr)
    {
        TypedValue value = new TypedValue();
        if (!theme.resolveAttribute(attr, value, true))
            return 0;
        return value.resourceId;
    }

    /**
     * The colour of the theme attribute, 0 when it is not set.
     */
    @SuppressWarnings("deprecation")
    public static int resolveColor(Resources.Theme theme, int attr)
    {
        TypedValue value = new TypedValue();
        if (!theme.resolveAttribute(attr, value, true))
            return 0;
        // Here the colour data is checked first. The resource is read only when the value is not a
        // colour int.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT)
            return value.data;
        if (value.resourceId != 0)
            return App.getInstance().getResources().getColor(value.resourceId);
        // 0 also stands for transparent black, so a theme colour of 0x00000000 reads as unset to
        // colorOr.
        return 0;
    }

    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable drawable)
    {
        // View.setBackground exists from API 16. Older versions use the deprecated name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(drawable);
        else
            view.setBackgroundDrawable(drawable);
    }

    /**
     * Detaches the old background and sets none.
     */
    public static void clearBackground(View view)
    {
        if (view == null)
            return;

        Drawable background = view.getBackground();
        // Clearing the callback stops the old drawable from keeping a reference to this view.
        if (background != null)
            background.setCallback(null);
        setBackground(view, null);
    }

    /**
     * Gives the root the theme's page background and takes the theme's text and highlight
     * colours into the Theme fields.
     */
    public static void attachBackground(Activity activity, View root)
    {
        Resources.Theme theme = activity.getTheme();

        Drawable background = getThemeDrawable(theme, R.attr.pageBackground);
        // With no root or no background attribute, the current background stays. The colours below
        // are still updated.
        if (root != null && background != null)
            setBackground(root, background);

        Theme.textPrimaryColor = colorOr(theme, R.attr.primaryTextColor, Theme.textPrimaryColor);
        // textColor always follows the primary text colour.
        Theme.textColor = Theme.textPrimaryColor;
        Theme.textSecondaryColor = colorOr(theme, R.attr.secondaryTextColor, Theme.textSecondaryColor);
        Theme.highlightColor = colorOr(theme, R.attr.rowHighlightColor, Theme.highlightColor);
    }

    private static int colorOr(Resources.Theme theme, int attr, int current)
    {
        int color = resolveColor(theme, attr);
        // An unset attribute keeps the value the previous theme left.
        return color != 0 ? color : current;
    }

    /**
     * Drops the image drawables of the view and everything below it, list rows included.
     */
    public static void releaseViews(View view)
    {
        if (view == null)
            return;

        if (view instanceof ImageView)
        {
            ImageView image = (ImageView) view;
            Drawable drawable = image.getDrawable();
            if (drawable != null)
                drawable.setCallback(null);
            // This only drops the reference. Bitmaps are not recycled here, and backgrounds are
            // left in place.
            image.setImageDrawable(null);
        }

        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            // The walk recurses once per level of the view tree.
            for (int i = 0; i < group.getChildCount(); i++)
                releaseViews(group.getChildAt(i));
        }
    }

    /**
     * Clears the drawable callbacks of the view and everything below it.
     */
    public static void unbindDrawables(View view)
    {
        if (view == null)
            return;

        // Unlike releaseViews, this keeps every drawable set and only clears the callbacks,
        // backgrounds included.
        if (view.getBackground() != null)
            view.getBackground().setCallback(null);

        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
            ((ImageView) view).getDrawable().setCallback(null);

        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                unbindDrawables(group.getChildAt(i));
        }
    }

    public static void recycleBitmap(Bitmap bitmap)
    {
        // Calling this with null or with an already recycled bitmap does nothing.
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    public static Drawable getDefaultAlbumArt()
    {
        // A null theme means the drawable is loaded without theme attributes.
        return ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.default_album_art, null);
    }

    /**
     * Edge of the cover art in pixels (240 dp).
     */
    public static int getCoverSize()
    {
        // For example, a density of 2.0 gives 480 px, and 1.5 gives 360 px.
        return Math.round(240 * App.getInstance().getResources().getDisplayMetrics().density);
    }
}
