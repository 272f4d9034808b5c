/*
 * Posted by AutoHideController's handler; when its time comes it asks the controller to hide the
 * controls.
 */
package mod.deck.alax1972.player;

class HideRunnable implements Runnable
{
    final AutoHideController controller;
    
    HideRunnable( AutoHideController controller )
    {
        this.controller = controller;
    }
    
    @Override
    public void run( )
    {
        controller.setVisible( false );
    }
}
