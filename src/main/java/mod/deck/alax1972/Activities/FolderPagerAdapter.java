package mod.deck.alax1972.Activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.SlidingTabStrip.TabItem;
import mod.deck.alax1972.adapters.BaseFragmentPagerAdapter;
import mod.deck.alax1972.player.PageSongs;

/**
 * One page with the songs directly inside the folder the activity shows.
 */
class FolderPagerAdapter extends BaseFragmentPagerAdapter
{
    final ActivityFolderContent activity;
    private TabItem[] tabs;

    public FolderPagerAdapter(ActivityFolderContent activity, FragmentManager fm)
    {
        super(fm);

        this.activity = activity;
        tabs = new TabItem[]{new TabItem(activity.getString(R.string.tab_songs), 0, 0)};
    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment page = new PageSongs();
        page.setArguments(activity.buildArguments());
        return page;
    }

    @Override
    public int getCount()
    {
        return 1;
    }

    @Override
    public TabItem[] getTabs()
    {
        return tabs;
    }
}
