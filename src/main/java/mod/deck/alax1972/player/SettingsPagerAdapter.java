/*
 * Supplies the four settings pages and their tab descriptions to the pager. Pages are created on
 * demand by position, and the tabs are built once in the constructor from the host fragment's
 * theme. fragmentMap tracks which positions currently hold an instantiated page.
 */
package mod.deck.alax1972.player;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.SlidingTabStrip.TabItem;
import mod.deck.alax1972.adapters.BaseFragmentPagerAdapter;
import mod.deck.alax1972.helpers.AlbumArtLoader;

class SettingsPagerAdapter extends BaseFragmentPagerAdapter
{
    /**
     * One entry per page, in the same order as getItem: playlist, meters, look, volume.
     */
    private TabItem[] tabs;
    /**
     * Keyed by page position; entries are added in instantiateItem and removed in destroyItem, so
     * it holds only pages that currently exist.
     */
    SparseArray fragmentMap = new SparseArray( );
    final PlayerSettingsFragment fragment;
    
    public SettingsPagerAdapter(
            final PlayerSettingsFragment fragment, final FragmentManager fragmentManager )
    {
        super( fragmentManager );
        this.fragment = fragment;
        // createTabs reads fragment.activity, so the host must assign its activity before
        // constructing the adapter.
        createTabs( );
    }
    
    @Override
    public Fragment getItem( final int position )
    {
        Fragment item = null;
        try
        {
            // A position outside 0 to 3 returns null; getCount keeps the pager within that range.
            if ( position == 0 )
            {
                item = new PlaylistPage( );
            }
            else if ( position == 1 )
            {
                item = new ShowcasePage( );
            }
            else if ( position == 2 )
            {
                item = new AppearancePage( );
            }
            else if ( position == 3 )
            {
                item = new VolumePage( );
            }
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentSettings",
                    e );
        }
        return item;
    }
    
    @Override
    public Object instantiateItem( final ViewGroup container, final int position )
    {
        // The base class decides whether a page is made or reused; whichever fragment it returns
        // is recorded for this position.
        final Fragment createdFragment = (Fragment) super.instantiateItem(
                container,
                position );
        fragmentMap.put(
                position,
                createdFragment );
        return createdFragment;
    }
    
    @Override
    public void destroyItem( final ViewGroup container, final int position, final Object object )
    {
        // The entry is removed before the base class destroys the page, so the map never points at
        // a destroyed page.
        fragmentMap.remove( position );
        super.destroyItem(
                container,
                position,
                object );
    }
    
    private void createTabs( )
    {
        final Resources.Theme theme = fragment.activity.getTheme( );
        // Each TabItem takes a title, an icon and a selected icon, both resolved from theme
        // attributes, so the icons follow the current theme.
        tabs = new TabItem[] {
                new TabItem(
                        fragment.getResources( ).getString(
                                R.string.tab_playlist ),
                        AlbumArtLoader.getAttrResourceId(
                                theme,
                                R.attr.playlistTabIcon ),
                        AlbumArtLoader.getAttrResourceId(
                                theme,
                                R.attr.playlistTabIconSelected ) ),
                new TabItem(
                        fragment.getResources( ).getString(
                                R.string.tab_meters ),
                        AlbumArtLoader.getAttrResourceId(
                                theme,
                                R.attr.metersTabIcon ),
                        AlbumArtLoader.getAttrResourceId(
                                theme,
                                R.attr.metersTabIconSelected ) ),
                new TabItem(
                        fragment.getResources( ).getString(
                                R.string.tab_look ),
                        AlbumArtLoader.getAttrResourceId(
                                theme,
                                R.attr.lookTabIcon ),
                        AlbumArtLoader.getAttrResourceId(
                                theme,
                                R.attr.lookTabIconSelected ) ),
                new TabItem(
                        fragment.getResources( ).getString(
                                R.string.tab_volume ),
                        AlbumArtLoader.getAttrResourceId(
                                theme,
                                R.attr.volumeTabIcon ),
                        AlbumArtLoader.getAttrResourceId(
                                theme,
                                R.attr.volumeTabIconSelected ) ) };
    }
    
    @Override
    public int getCount( )
    {
        // Fixed at 4 to match the tabs array, the positions in getItem and the bound checked in
        // PlayerSettingsFragment.selectTab.
        return 4;
    }
    
    @Override
    public TabItem[] getTabs( )
    {
        return tabs;
    }
}
