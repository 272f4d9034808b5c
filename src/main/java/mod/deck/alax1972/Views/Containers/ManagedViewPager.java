package mod.deck.alax1972.Views.Containers;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's pagers (main screen, settings tabs, content tabs), inflated from layouts.
 */
public class ManagedViewPager extends ViewPager
{
    /**
     * Both constructors only pass through. Layout inflation uses the two-argument one.
     */
    public ManagedViewPager(Context context)
    {
        super(context);
    }

    public ManagedViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
