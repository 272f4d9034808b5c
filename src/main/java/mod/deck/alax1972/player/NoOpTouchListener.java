/*
 * Consumes every touch by returning true, so touches on the settings root view never reach views
 * beneath it.
 */
package mod.deck.alax1972.player;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener
{
    final PlayerSettingsFragment fragment;
    
    NoOpTouchListener( final PlayerSettingsFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onTouch( final View v, final MotionEvent event )
    {
        return true;
    }
}
