/*
 * Restarts the auto-hide countdown on every touch and returns false, so the touched view still
 * handles the event, including its clicks.
 */
package mod.deck.alax1972.player;

import android.view.MotionEvent;
import android.view.View;

class ControllerTouchListener implements View.OnTouchListener
{
    final AutoHideController controller;
    
    ControllerTouchListener( AutoHideController controller )
    {
        this.controller = controller;
    }
    
    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        controller.scheduleHide( 4000 );
        return false;
    }
}
