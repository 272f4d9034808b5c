/*
 * Handles a quick-action pick by its action id. Id 1 opens the activity menu, id 2 opens the
 * sleep-timer dialog, and any other id shows a short toast with the item's title. After each pick
 * it refreshes the volume page if the panel reports a change.
 */
package mod.deck.alax1972.player;

import android.widget.Toast;

import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.Views.quickaction.OnActionSelectedListener;
import mod.deck.alax1972.Views.quickaction.QuickActionItem;
import mod.deck.alax1972.Views.quickaction.Panel;

class PlayerMenuItemListener implements OnActionSelectedListener
{
    final BasePlayerFragment fragment;
    final PlayerMenu menu;
    
    PlayerMenuItemListener( final PlayerMenu menu, final BasePlayerFragment fragment )
    {
        this.menu = menu;
        this.fragment = fragment;
    }
    
    @Override
    public void onActionSelected(
            final Panel source,
            final int pos,
            final int actionId )
    {
        try
        {
            // The item is looked up for every pick, but only the toast branch uses it, for its
            // title.
            QuickActionItem item = menu.getItem( actionId );
            if ( actionId == 1 )
            {
                ( (ShowcaseActivity) menu.fragment.activity ).showMenu( );
            }
            else if ( actionId == 2 )
            {
                menu.fragment.showSleepTimerDialog( );
            }
            else
            {
                Toast.makeText(
                        menu.fragment.activity.getApplicationContext( ),
                        item.getTitle( ) + " selected",
                        Toast.LENGTH_SHORT )
                     .show( );
            }
            // Runs after every branch, so a volume change made before picking an item is refreshed
            // without waiting for the menu to close.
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
