/*
 * Supplies the two library pages to a pager, with tab labels read once from resources when the
 * adapter is made. Each page is built on demand and given the arguments the activity builds at
 * that moment.
 */
package mod.deck.alax1972.Activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.SlidingTabStrip.TabItem;
import mod.deck.alax1972.adapters.BaseFragmentPagerAdapter;
import mod.deck.alax1972.player.PageFolders;
import mod.deck.alax1972.player.PageSongs;

/**
 * Two pages over the whole library: every song (0) and the music folders (1).
 */
class AllPagerAdapter extends BaseFragmentPagerAdapter
{
    final ActivityAllContent activity;
    private TabItem[] tabs;

    public AllPagerAdapter(ActivityAllContent activity, FragmentManager fm)
    {
        super(fm);

        this.activity = activity;
        // The tab order matches getItem: the songs label first, the folders label second.
        tabs = new TabItem[]{
                new TabItem(activity.getString(R.string.tab_songs), 0, 0),
                new TabItem(activity.getString(R.string.tab_folders), 0, 0)};
    }

    @Override
    public Fragment getItem(int position)
    {
        // Any position other than 0 gives a folders page, and getCount keeps positions to 0 and 1.
        Fragment page = position == 0 ? new PageSongs() : new PageFolders();
        page.setArguments(activity.buildArguments());
        return page;
    }

    @Override
    public int getCount()
    {
        return 2;
    }

    @Override
    public TabItem[] getTabs()
    {
        return tabs;
    }
}
