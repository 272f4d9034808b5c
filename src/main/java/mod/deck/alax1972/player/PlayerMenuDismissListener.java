/*
 * When the quick-action menu closes, refreshes the volume page through the menu if its panel
 * reports a volume change, logging any failure instead of throwing.
 */
package mod.deck.alax1972.player;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.Views.quickaction.OnActionDismissedListener;

class PlayerMenuDismissListener implements OnActionDismissedListener
{
    final BasePlayerFragment fragment;
    final PlayerMenu menu;
    
    PlayerMenuDismissListener( final PlayerMenu menu, final BasePlayerFragment fragment )
    {
        this.menu = menu;
        this.fragment = fragment;
    }
    
    @Override
    public void onActionDismissed( )
    {
        try
        {
            // The panel is read from the menu at dismissal time rather than kept in this listener.
            menu.refreshVolumePageIfChanged( menu.panel );
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerBase",
                    e );
        }
    }
    
}
