/*
 * Hosts the four-tab settings screen. It inflates the layout, fills a ManagedViewPager through a
 * SettingsPagerAdapter, links the sliding tab strip, and in the Carbon theme tiles a texture
 * behind the tabs. While its view exists it stays registered with PlaybackController, and it keeps
 * the last open tab in PlaybackControl across pauses. NoOpTouchListener swallows every touch on
 * the root view.
 */
package mod.deck.alax1972.player;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.Containers.ManagedViewPager;
import mod.deck.alax1972.Views.SlidingTabStrip.SlidingTabLayout;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.d.PlaybackControl;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.enums.Theme;
import mod.deck.alax1972.interfaces.Refreshable;
import mod.deck.alax1972.helpers.AlbumArtLoader;

public class PlayerSettingsFragment extends Fragment implements
        View.OnClickListener,
        Refreshable
{
    /**
     * Must be set before the adapter is built, because SettingsPagerAdapter reads this activity's
     * theme for its tab icons.
     */
    Activity activity;
    SlidingTabLayout tabLayout;
    private ManagedViewPager viewPager;
    private PagerAdapter pagerAdapter;
    View rootView;
    
    @Override
    public void reload( final boolean listUpdated )
    {
    }
    
    @Override
    public void onViewCreated( final View view, final Bundle savedInstanceState )
    {
        // Refreshing runs only reload with false, which is empty here.
        refresh( );
    }
    
    public void refresh( )
    {
        reload( false );
    }
    
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState )
    {
        final View view = inflater.inflate(
                R.layout.fragment_settings,
                container,
                false );
        rootView = view;
        // Two separate try blocks let the pager setup run even when registration fails.
        try
        {
            activity = getActivity( );
            registerTouchListener( );
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentSettings",
                    e );
        }
        try
        {
            AlbumArtLoader.attachBackground(
                    activity,
                    view );
            
            viewPager = (ManagedViewPager) view.findViewById( R.id.viewPager );
            // Built after activity is assigned above, as its constructor creates the tabs from the
            // activity theme.
            pagerAdapter = new SettingsPagerAdapter( this, getFragmentManager( ) );
            viewPager.setAdapter( pagerAdapter );
            // Reopens the last tab stored by onPause.
            viewPager.setCurrentItem( PlaybackControl.getSettingsTab( ) );
            tabLayout = (SlidingTabLayout) view.findViewById( R.id.sliding_tab_layout );
            // The adapter and the restored tab are set before the strip is linked to the pager.
            tabLayout.setViewPager( viewPager );
            // Runs after tabLayout is found, since it replaces that view's background.
            applyCarbonBackground( );
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentSettings",
                    e );
        }
        return view;
    }
    
    private void applyCarbonBackground( )
    {
        final Theme theme = Settings.getTheme( );
        // Other themes leave the tab strip with its layout background.
        if ( theme == Theme.Carbon )
        {
            AlbumArtLoader.clearBackground( tabLayout );
            final BitmapFactory.Options options = new BitmapFactory.Options( );
            // Decoded without alpha at 2 bytes per pixel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            final Bitmap bitmap = BitmapFactory.decodeResource(
                    getResources( ),
                    R.drawable.texture_carbon_fiber,
                    options );
            BitmapDrawable bmpDrawable = new BitmapDrawable(
                    getResources( ),
                    bitmap );
            // REPEAT on both axes tiles the texture across the whole strip instead of stretching
            // one copy.
            bmpDrawable.setTileModeXY(
                    Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT );
            AlbumArtLoader.setBackground(
                    tabLayout,
                    bmpDrawable );
        }
    }
    
    public void selectTab( final int tab_number )
    {
        try
        {
            // Valid tabs are 0 to 3, matching the adapter count of 4. An out-of-range number
            // throws here, is logged below, and leaves the current tab unchanged.
            if ( tab_number < 0 || tab_number >= 4 )
            {
                throw new IndexOutOfBoundsException( );
            }
            // Skips setCurrentItem when that tab is already showing.
            if ( tab_number != viewPager.getCurrentItem( ) )
            {
                viewPager.setCurrentItem( tab_number );
            }
        }
        catch ( final Exception e )
        {
            Log2.logException(
                    "FragmentSettings",
                    e );
        }
    }
    
    private void registerTouchListener( )
    {
        
        try
        {
            // Registers this fragment with the controller; onDestroyView clears it with null.
            PlaybackController.setSettingsFragment( this );
            rootView.setOnTouchListener( new NoOpTouchListener( this ) );
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentSettings",
                    e );
        }
    }
    
    @Override
    public void onClick( final View v )
    {
    }
    
    @Override
    public void onPause( )
    {
        super.onPause( );
        try
        {
            // Saved on every pause, so the next onCreateView reopens the same tab.
            PlaybackControl.setSettingsTab( viewPager.getCurrentItem( ) );
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentSettings",
                    e );
        }
    }
    
    @Override
    public void onDestroyView( )
    {
        try
        {
            AlbumArtLoader.clearBackground( rootView );
            // The null check covers onCreateView failing before the tab strip was found.
            if ( tabLayout != null )
            {
                AlbumArtLoader.clearBackground( tabLayout );
                tabLayout.release( );
            }
            PlaybackController.setSettingsFragment( null );
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentSettings",
                    e );
        }
        super.onDestroyView( );
    }
    
}
