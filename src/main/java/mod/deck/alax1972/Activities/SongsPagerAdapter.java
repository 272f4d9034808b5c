package mod.deck.alax1972.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.SlidingTabStrip.TabItem;
import mod.deck.alax1972.adapters.BaseFragmentPagerAdapter;
import mod.deck.alax1972.player.PageSongs;

/**
 * One Songs page, given the arguments of the album, artist or folder its activity shows.
 */
abstract class SongsPagerAdapter extends BaseFragmentPagerAdapter
{
    private TabItem[] tabs;

    SongsPagerAdapter(Context context, FragmentManager fm)
    {
        super(fm);

        // Built once; getTabs returns this same array every time.
        tabs = new TabItem[]{new TabItem(context.getString(R.string.tab_songs), 0, 0)};
    }

    /** The page's arguments, read from the activity when the page is built. */
    abstract Bundle buildArguments();

    @Override
    public Fragment getItem(int position)
    {
        // A new page on each call; the subclass gives its arguments, read from its activity at
        // that moment.
        Fragment page = new PageSongs();
        page.setArguments(buildArguments());
        return page;
    }

    @Override
    public int getCount()
    {
        // Always one page, so getItem ignores position.
        return 1;
    }

    @Override
    public TabItem[] getTabs()
    {
        return tabs;
    }
}
