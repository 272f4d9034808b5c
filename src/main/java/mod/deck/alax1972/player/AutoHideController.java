/*
 * Slides the full-screen player's panels in and out with view animations and hides them again
 * after a period without touches. The constructor wires two things: a tap on the source view
 * toggles the controls, and a touch on the source view or on either panel restarts a four-second
 * hide timer. When the timer runs out, HideRunnable calls setVisible(false) through the handler.
 * The visible flag decides whether setVisible does anything, and dispose must run before the
 * fragment's views are released so that no hide fires afterwards.
 */
package mod.deck.alax1972.player;

import android.os.Handler;
import android.view.View;

import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.interfaces.Disposable;

public class AutoHideController implements Disposable
{
    /**
     * Starts true because the layout opens with the controls on screen.
     */
    private boolean visible;
    /**
     * Set to null by dispose, which turns scheduleHide and cancelHide into no-ops from then on.
     */
    private Handler handler;
    private Runnable hideRunnable;
    private int shortAnimTime;
    private int mediumAnimTime;
    View.OnTouchListener touchListener;
    final FullScreenPlayerFragment fragment;
    
    public AutoHideController(
            final FullScreenPlayerFragment fragment,
            View sourceView,
            View bottomPanel,
            View topPanel )
    {
        this.fragment = fragment;
        // The no-argument Handler binds to the looper of the thread that builds the controller, so
        // the hide runnable runs on that thread.
        handler = new Handler( );
        hideRunnable = new HideRunnable( this );
        touchListener = new ControllerTouchListener( this );
        visible = true;
        // Durations in milliseconds from the system; most panels use the short one to appear and
        // the medium one to leave, so controls come back faster than they go.
        shortAnimTime = fragment.getResources( )
                                .getInteger( android.R.integer.config_shortAnimTime );
        mediumAnimTime = fragment.getResources( )
                                 .getInteger( android.R.integer.config_mediumAnimTime );
        sourceView.setOnClickListener( new ToggleClickListener(
                this,
                fragment ) );
        sourceView.setOnTouchListener( touchListener );
        bottomPanel.setOnTouchListener( touchListener );
        topPanel.setOnTouchListener( touchListener );
        // The first hide is armed at once, so the controls disappear four seconds after the screen
        // opens unless something is touched.
        scheduleHide( 4000 );
    }
    
    /**
     * Removing the pending runnable before posting makes each call restart the countdown rather
     * than stack hides; for example, touches at 0 ms and 3000 ms give a single hide at 7000 ms.
     */
    void scheduleHide( final int delay )
    {
        if ( handler != null )
        {
            handler.removeCallbacks( hideRunnable );
            handler.postDelayed(
                    hideRunnable,
                    delay );
        }
    }
    
    final void cancelHide( )
    {
        if ( handler != null )
        {
            handler.removeCallbacks( hideRunnable );
        }
    }
    
    public void toggleVisibility( )
    {
        setVisible( !visible );
    }
    
    public void setVisible( final boolean visible )
    {
        // While the controls are pinned they are never hidden
        if ( visible != this.visible && ( visible || !Settings.isControlsPinned( ) ) )
        {
            
            // Hiding moves each edge panel off its own side by its measured size, so a bottom
            // panel 120 px high moves down 120 px; showing puts every translation back to 0.
            fragment.bottomPanel.animate( )
                                .translationY( visible ? 0 : fragment.bottomPanel.getHeight( ) )
                                .setDuration(
                                        visible ? shortAnimTime : mediumAnimTime );
            fragment.leftPanel.animate( )
                              .translationX( visible ? 0 : -fragment.leftPanel.getWidth( ) )
                              .setDuration(
                                      visible ? shortAnimTime : mediumAnimTime );
            fragment.rightPanel.animate( )
                               .translationX( visible ? 0 : fragment.rightPanel.getWidth( ) )
                               .setDuration(
                                       visible ? shortAnimTime : mediumAnimTime );
            // The top panel waits 150 ms in both directions and swaps the durations, sliding in
            // over the medium time and out over the short one.
            fragment.topPanel.animate( )
                             .translationY( visible ? 0 : -fragment.topPanel.getHeight( ) )
                             .setDuration(
                                     visible ? mediumAnimTime : shortAnimTime )
                             .setStartDelay(
                                     150 );
            fragment.contentView.animate( )
                                .alpha( visible ? 1 : 0 )
                                .setDuration(
                                        shortAnimTime );
            // The cassette shrinks to 85 percent while the controls cover the screen and returns
            // to full size once they are hidden.
            fragment.cassetteView.animate( )
                                 .scaleX( visible ? 0.85f : 1.0f )
                                 .setDuration(
                                         mediumAnimTime );
            fragment.cassetteView.animate( )
                                 .scaleY( visible ? 0.85f : 1.0f )
                                 .setDuration(
                                         mediumAnimTime );
            // Button visibility changes at once; on show, their scale animations start 300 ms and
            // 450 ms later, so the two buttons pop in one after the other.
            fragment.circleButton.setVisibility( visible ? View.VISIBLE : View.INVISIBLE );
            fragment.fab.setVisibility( visible ? View.VISIBLE : View.INVISIBLE );
            fragment.circleButton.animate( )
                                 .scaleX( visible ? 1 : 0.0f )
                                 .setDuration(
                                         shortAnimTime )
                                 .setStartDelay(
                                         visible ? 300 : 0 );
            fragment.circleButton.animate( )
                                 .scaleY( visible ? 1 : 0.0f )
                                 .setDuration(
                                         shortAnimTime )
                                 .setStartDelay(
                                         visible ? 300 : 0 );
            fragment.fab.animate( )
                        .scaleX( visible ? 1 : 0.0f )
                        .setDuration(
                                shortAnimTime )
                        .setStartDelay(
                                visible ? 450 : 0 );
            fragment.fab.animate( )
                        .scaleY( visible ? 1 : 0.0f )
                        .setDuration(
                                shortAnimTime )
                        .setStartDelay(
                                visible ? 450 : 0 );
            // Showing re-arms the four-second timer, while hiding cancels any pending hide so
            // HideRunnable does not fire again.
            if ( visible )
            {
                fragment.circleButton.resetTransition( );
                fragment.fab.resetTransition( );
                scheduleHide( 4000 );
            }
            else
            {
                cancelHide( );
            }
            
            this.visible = visible;
        }
    }
    
    @Override
    public void dispose( )
    {
        // Cancels first, while the handler still exists, so a pending hide cannot run against
        // torn-down views.
        cancelHide( );
        handler = null;
    }
    
}
