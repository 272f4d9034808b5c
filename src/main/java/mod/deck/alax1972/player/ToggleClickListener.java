/*
 * Click handler for the cassette view that flips the full-screen controls between shown and hidden
 * through the auto-hide controller.
 */
package mod.deck.alax1972.player;

import android.view.View;

class ToggleClickListener implements View.OnClickListener
{
    final AutoHideController controller;
    final FullScreenPlayerFragment fragment;
    
    ToggleClickListener( AutoHideController controller, FullScreenPlayerFragment fragment )
    {
        this.controller = controller;
        this.fragment = fragment;
    }
    
    @Override
    public void onClick( View v )
    {
        controller.toggleVisibility( );
    }
}
