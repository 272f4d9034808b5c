package mod.deck.alax1972.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import mod.deck.alax1972.Views.SlidingTabStrip.TabItem;

/**
 * Fragment pager adapter that also names its pages for the sliding tab strip and keeps the live
 * pages by position.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter
{
    /**
     * The live page fragment of each position, held only between instantiateItem and destroyItem.
     */
    private final SparseArray fragments = new SparseArray();

    public BaseFragmentPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    /**
     * One tab per page, in page order.
     */
    public abstract TabItem[] getTabs();

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The superclass returns a fragment the manager already holds under this position, so
        // restored pages are recorded too.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Removed before the superclass detaches the page, so getFragment stops returning it.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Null for a page that is not built at the moment.
     */
    public Fragment getFragment(int position)
    {
        return (Fragment) fragments.get(position);
    }

    /**
     * A pager inside a page shares the activity's fragment manager with the pager that holds the
     * page. When that page is added while the manager runs the outer pager's transaction, this
     * commit cannot run at once: it stays queued, and the manager runs it in the same pass.
     */
    @Override
    public void finishUpdate(ViewGroup container)
    {
        try
        {
            super.finishUpdate(container);
        }
        catch (IllegalStateException ex)
        {
            // Recursive entry to executePendingTransactions: the commit is already queued.
        }
    }
}
