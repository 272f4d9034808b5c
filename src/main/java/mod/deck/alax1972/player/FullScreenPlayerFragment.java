/*
 * Runs the full-screen player screen. It binds the panels, cassette view and buttons from the
 * inflated layout, hands the panels to an AutoHideController, and forwards playback state, song
 * changes and position updates to the cassette view and music bar. Each update touches only views
 * that exist, and failures are logged rather than thrown. Seeking and clicks pause or restart the
 * auto-hide timer. The lifecycle methods resume, pause and release the cassette view, the
 * controller and the two shadow bitmaps cut from the theme background.
 */
package mod.deck.alax1972.player;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.ToggleButton;

import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.CassetteView;
import mod.deck.alax1972.Views.CircleButton.CircleButton;
import mod.deck.alax1972.f.TapeEntry;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.data.TapeRepository;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.enums.PlayerType;
import mod.deck.alax1972.enums.ReplaceMode;
import mod.deck.alax1972.enums.SeekDirection;
import mod.deck.alax1972.enums.Theme;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.utils.ScreenUtils;

public class FullScreenPlayerFragment extends BasePlayerFragment implements
        View.OnClickListener,
        View.OnLongClickListener,
        View.OnTouchListener
{
    /**
     * Created in initViews; onDestroyView disposes it and sets it to null, after which the seek
     * handlers skip it.
     */
    private AutoHideController autoHide;
    /**
     * A strip cut from the theme background in setupShadows; it is recycled whenever setupShadows
     * replaces it and again in onDestroyView.
     */
    private Bitmap bottomShadow;
    /**
     * Package-private, like the panels and buttons below, because AutoHideController animates them
     * directly.
     */
    View contentView;
    
    CassetteView cassetteView;
    
    ViewGroup bottomPanel;
    ViewGroup topPanel;
    ViewGroup leftPanel;
    ViewGroup rightPanel;
    
    private ToggleButton pinToggle;
    private Bitmap topShadow;
    private View headerView;
    CircleButton fab;
    private ViewGroup controlsPanel;
    
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState )
    {
        // initViews looks up views under rootView, so it may run only after the base class has
        // built the view.
        final View view = super.onCreateView( inflater,
            container,
            savedInstanceState );
        initViews( );
        return view;
    }
    
    @Override
    public void onDestroyView( )
    {
        try
        {
            // The controller is disposed first, so its pending hide is cancelled before the views
            // it animates are released.
            if ( autoHide != null )
            {
                autoHide.dispose( );
                autoHide = null;
            }
            if ( cassetteView != null )
            {
                cassetteView.dispose( );
                cassetteView = null;
            }
            if ( fab != null )
            {
                fab.dispose( );
            }
            
            AlbumArtLoader.clearBackground( rootView );
            AlbumArtLoader.releaseViews( rootView );
            
            // The bitmaps are recycled only after the backgrounds that draw them have been cleared
            // just above.
            AlbumArtLoader.recycleBitmap( bottomShadow );
            AlbumArtLoader.recycleBitmap( topShadow );
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerFullScreen",
                    e );
        }
        super.onDestroyView( );
    }
    
    @Override
    public void onResume( )
    {
        super.onResume( );
        try
        {
            // The null check covers both a layout without a cassette view and the time after
            // onDestroyView has cleared it.
            if ( cassetteView != null )
            {
                cassetteView.resume( );
            }
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerFullScreen",
                    e );
        }
    }
    
    @Override
    public void onPause( )
    {
        super.onPause( );
        try
        {
            if ( cassetteView != null )
            {
                cassetteView.pause( );
            }
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerFullScreen",
                    e );
        }
    }
    
    @Override
    public void onPlayStateChanged( final PlaybackState playState )
    {
        try
        {
            // The state is stored before the branches, so a state other than the four handled
            // below is remembered but changes no view.
            this.playState = playState;
            if ( playState == PlaybackState.Playing )
            {
                if ( cassetteView != null )
                {
                    cassetteView.play( );
                }
                if ( musicBar != null )
                {
                    musicBar.play( );
                }
                // Playing starts both the cassette and the music bar before the play button's
                // drawable is switched.
                applyPlayButtonDrawable(
                        true,
                        true );
            }
            else if ( playState == PlaybackState.Paused || playState == PlaybackState.Stopped )
            {
                // Paused and Stopped share one branch; the cassette and the music bar stop, and
                // the button is updated with false.
                if ( cassetteView != null )
                {
                    cassetteView.stop( );
                }
                if ( musicBar != null )
                {
                    musicBar.stop( );
                }
                updatePlayButton( false );
            }
            else if ( playState == PlaybackState.Rewinding )
            {
                // Rewinding passes the base class's current seekDirection, so both animations run
                // the same way as the seek; the button is updated with true.
                if ( cassetteView != null )
                {
                    cassetteView.rewind(
                            seekDirection );
                }
                if ( musicBar != null )
                {
                    musicBar.rewind(
                            seekDirection );
                }
                updatePlayButton( true );
            }
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerFullScreen",
                    e );
        }
    }
    
    @Override
    public void showSongInfo( final SongInfo info )
    {
        
        try
        {
            // A null song only clears the stored info; the texts, cassette and cover keep what
            // they last showed.
            if ( info == null )
            {
                setSongInfo( null );
            }
            else
            {
                // Songs are compared by id, so a repeated call for the same track skips the whole
                // refresh.
                boolean isChanged = songInfo == null || songInfo.getId( ) != info.getId( );
                if ( isChanged )
                {
                    setSongInfo( info );
                    if ( titleText != null )
                    {
                        titleText.setText( info.getTitle( ) );
                    }
                    if ( artistText != null )
                    {
                        artistText.setText( info.getArtist( ) );
                    }
                    if ( albumText != null )
                    {
                        albumText.setText( info.getAlbum( ) );
                    }
                    if ( musicBar != null )
                    {
                        musicBar.setDuration( info.getDuration( ) );
                    }
                    if ( cassetteView != null )
                    {
                        cassetteView.setCassetteLabel( info );
                        cassetteView.setMaxTimeLength( info.getDuration( ) );
                        // The label and length are set before skipCassette may swap in another
                        // tape; the seek direction decides whether the next or the previous tape
                        // is taken.
                        skipCassette(
                                seekDirection );
                    }
                    updateCoverArt( info );
                }
            }
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerFullScreen",
                    e );
        }
    }
    
    @Override
    public void updateCassetteLabel( )
    {
        try
        {
            if ( cassetteView != null )
            {
                cassetteView.setCassetteLabel( songInfo );
            }
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerFullScreen",
                    e );
        }
    }
    
    @Override
    public void onSeekStart( )
    {
        // Keeps the controls on screen for the whole seek.
        if ( autoHide != null )
        {
            autoHide.cancelHide( );
        }
    }
    
    @Override
    public void onSeekEnd( )
    {
        if ( autoHide != null )
        {
            // After a seek the controls hide four seconds later unless they are pinned, since
            // setVisible ignores hides while pinned.
            autoHide.scheduleHide( 4000 );
        }
    }
    
    @Override
    public int getLayoutId( )
    {
        return R.layout.fragment_player_fullscreen;
    }
    
    @Override
    public void reload( final boolean listUpdated )
    {
        super.reload( listUpdated );
        try
        {
            // Re-reads the pinned setting so that the toggle matches it after a reload.
            pinToggle.setChecked( Settings.isControlsPinned( ) );
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerFullScreen",
                    e );
        }
    }
    
    private void initViews( )
    {
        try
        {
            headerView = rootView.findViewById( R.id.header_view );
            contentView = rootView.findViewById( R.id.main_content );
            bottomPanel = (ViewGroup) rootView.findViewById( R.id.bottom_panel );
            // Clicks on the top and bottom panels fall into the default branch of onClick and then
            // restart the hide timer.
            bottomPanel.setOnClickListener( this );
            
            topPanel = (ViewGroup) rootView.findViewById( R.id.top_panel );
            topPanel.setOnClickListener( this );
            
            controlsPanel = (ViewGroup) rootView.findViewById( R.id.layout_controls );
            leftPanel = (ViewGroup) rootView.findViewById( R.id.left_panel );
            rightPanel = (ViewGroup) rootView.findViewById( R.id.right_panel );
            fab = (CircleButton) rootView.findViewById( R.id.fab_button );
            fab.setOnClickListener( this );
            
            pinToggle = (ToggleButton) rootView.findViewById( R.id.repeat_toggle2 );
            if ( pinToggle != null )
            {
                pinToggle.setOnClickListener( this );
            }
            cassetteView = (CassetteView) rootView.findViewById( R.id.player_view );
            if ( cassetteView != null )
            {
                cassetteView.setOnLongClickListener( this );
                cassetteView.setOnClickListener( this );
            }
            // This must follow the cassette lookup, because the controller attaches its listeners
            // to that view. Its ToggleClickListener replaces the click listener set just above,
            // since a view holds one click listener. As a result, a short tap on the cassette
            // toggles the controls, while a long press still reaches onLongClick.
            autoHide = new AutoHideController( this, cassetteView, bottomPanel, topPanel );
            
            // The bottom panel receives the bottom strip of the background and the controls panel
            // receives the top strip.
            setupShadows(
                    bottomPanel,
                    controlsPanel );
            ViewGroup controlPanel = (ViewGroup) rootView.findViewById( R.id.custom_controls );
            if ( controlPanel != null )
            {
                // Inside the custom controls, the inner controls and the music bar view are set to
                // GONE, so they are hidden and take up no layout space.
                ViewGroup innerControls = (ViewGroup) controlPanel.findViewById( R.id.inner_controls );
                if ( innerControls != null )
                {
                    innerControls.setVisibility( View.GONE );
                }
                ViewGroup musicBarView = (ViewGroup) controlPanel.findViewById( R.id.musicbarview );
                if ( musicBarView != null )
                {
                    musicBarView.setVisibility( View.GONE );
                }
            }
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerFullScreen",
                    e );
        }
    }
    
    private void setupShadows( final View bg, final View overlay )
    {
        // In the Beige theme the panels keep their layout backgrounds and no bitmaps are decoded.
        if ( Settings.getTheme( ) != Theme.Beige )
        {
            // Backgrounds and bitmaps from an earlier call are released before new ones are made.
            AlbumArtLoader.clearBackground( bg );
            AlbumArtLoader.clearBackground( overlay );
            AlbumArtLoader.recycleBitmap( bottomShadow );
            AlbumArtLoader.recycleBitmap( topShadow );
            
            final BitmapFactory.Options options = new BitmapFactory.Options( );
            // RGB_565 uses 2 bytes per pixel and has no alpha, which is half the memory of
            // ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            options.inPreferQualityOverSpeed = true;
            // Landscape reads a separate theme attribute, so each orientation slices its own
            // background image.
            int resId = ScreenUtils.getOrientation(
                    activity ) == Configuration.ORIENTATION_LANDSCAPE
                        ? AlbumArtLoader.getAttrResourceId(
                                activity.getTheme( ),
                                R.attr.fullScreenBackgroundLand )
                        : AlbumArtLoader.getAttrResourceId(
                                activity.getTheme( ),
                                R.attr.fullScreenBackground );
            final Bitmap bmp = BitmapFactory.decodeResource(
                    activity.getResources( ),
                    resId,
                    options );
            int shadowHeight = (int) getResources( ).getDimension( R.dimen.fullscreen_shadow_height );
            // The bottom strip takes the last shadowHeight rows at full width; for an image 1280
            // px tall and a 96 px shadow, that is rows 1184 to 1279.
            bottomShadow = Bitmap.createBitmap(
                    bmp,
                    0,
                    bmp.getHeight( ) - shadowHeight,
                    bmp.getWidth( ),
                    shadowHeight );
            AlbumArtLoader.setBackground(
                    bg,
                    new BitmapDrawable(
                            getResources( ),
                            bottomShadow ) );
            // The top strip is the first 12 percent of the height, truncated by the cast; 1280
            // times 0.12 is 153.6, so 153 rows.
            topShadow = Bitmap.createBitmap(
                    bmp,
                    0,
                    0,
                    bmp.getWidth( ),
                    (int) ( bmp.getHeight( ) * .12 ) );
            AlbumArtLoader.setBackground(
                    overlay,
                    new BitmapDrawable(
                            getResources( ),
                            topShadow ) );
        }
    }
    
    public void skipCassette( final SeekDirection seekDirection )
    {
        try
        {
            if ( cassetteView != null )
            {
                TapeEntry cassetteInfo = cassetteView.getCassetteInfo( );
                // Under NeverReplace a tape that is already shown stays; the repository is asked
                // only when replacement is allowed or no tape is set, in which case null is passed
                // as the current tape.
                if ( Settings.getReplaceMode( ) != ReplaceMode.NeverReplace || cassetteInfo == null )
                {
                    // Every direction other than Forward takes the previous tape.
                    if ( seekDirection == SeekDirection.Forward )
                    {
                        cassetteInfo = TapeRepository.getInstance( )
                                               .getNext(
                                                       cassetteInfo );
                    }
                    else
                    {
                        cassetteInfo = TapeRepository.getInstance( )
                                               .getPrevious(
                                                       cassetteInfo );
                    }
                    // Whatever the repository returns, null included, is handed to the view.
                    cassetteView.setCassetteInfo( cassetteInfo );
                }
            }
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerFullScreen",
                    e );
        }
    }
    
    @Override
    public void onCassetteInfoChanged( final TapeEntry cassetteInfo )
    {
        try
        {
            if ( cassetteView != null )
            {
                cassetteView.setCassetteInfo( cassetteInfo );
            }
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerFullScreen",
                    e );
        }
    }
    
    @Override
    public void setPosition( final int pos )
    {
        // The base class applies the position first; the cassette then shows the same time.
        super.setPosition( pos );
        
        try
        {
            if ( cassetteView != null )
            {
                cassetteView.setCurrentTimePosition( pos );
            }
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerFullScreen",
                    e );
        }
    }
    
    @Override
    public void onPlayerTypeChanged( final PlayerType playerType )
    {
        try
        {
            // The choice is saved before the long toast that reports the change.
            Settings.setPlayerType( playerType );
            Toast.makeText(
                    activity.getApplicationContext( ),
                    getResources( ).getString(
                            R.string.player_type_changed ),
                    Toast.LENGTH_LONG )
                 .show( );
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerFullScreen",
                    e );
        }
    }
    
    @Override
    public void onStop( )
    {
        if ( cassetteView != null )
        {
            // Stores the id of the shown tape, narrowed to int; nothing is saved when no tape is
            // set.
            final TapeEntry ci = cassetteView.getCassetteInfo( );
            if ( ci != null )
            {
                Settings.setLastCassetteId( (int) ci.getId( ) );
            }
        }
        super.onStop( );
    }
    
    @Override
    public void onClick( final View v )
    {
        try
        {
            switch ( v.getId( ) )
            {
                case R.id.fab_button:
                {
                    // Tab 2 is selected only when an options fragment is registered; the activity
                    // moves to page 0 either way.
                    if ( PlaybackController.getOptionsFragment( ) != null )
                    {
                        PlaybackController.getOptionsFragment( ).selectTab(
                                2 );
                    }
                    ( (ShowcaseActivity) activity ).setCurrentPage( 0 );
                    break;
                }
                case R.id.repeat_toggle2:
                    // By the time this click arrives the toggle has already flipped, so its
                    // checked state is the new pinned value.
                    Settings.setControlsPinned( pinToggle.isChecked( ) );
                    // Unpinning hides the controls at once; pinning leaves them as they are.
                    if ( !pinToggle.isChecked( ) && autoHide != null )
                    {
                        autoHide.setVisible( false );
                    }
                    break;
                default:
                    super.onClick( v );
            }
            // Runs after every click that does not throw, super's included, restarting the
            // four-second countdown.
            onSeekEnd( );
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerFullScreen",
                    e );
        }
    }
    
    @Override
    public boolean onLongClick( final View v )
    {
        boolean processed = false;
        
        try
        {
            // Only a long press on the cassette navigates, in the same way as the fab click.
            if ( v.getId( ) == R.id.player_view )
            {
                if ( PlaybackController.getOptionsFragment( ) != null )
                {
                    PlaybackController.getOptionsFragment( ).selectTab(
                            2 );
                }
                ( (ShowcaseActivity) activity ).setCurrentPage( 0 );
            }
            // Set for any view once the block completes, so a long press on another view is also
            // reported as handled.
            processed = true;
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerFullScreen",
                    e );
        }
        return processed;
    }
    
}
