/*
 * Handles the positive button for one sleep-timer option. On confirm it stores the option in
 * settings and in the app cache, then applies it through SleepTimerHelper, in that order. Any
 * failure is logged under the base player tag, and the click otherwise has no effect.
 */
package mod.deck.alax1972.player;

import android.view.View;

import mod.deck.alax1972.App;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.data.SleepTimerHelper;
import mod.deck.alax1972.dialog.PositiveButtonListener;
import mod.deck.alax1972.enums.SleepTimerOption;

class PlayerClickListener implements PositiveButtonListener
{
    final SleepTimerOption option;
    final SleepTimerOptionListener owner;
    
    PlayerClickListener( final SleepTimerOptionListener owner, final SleepTimerOption option )
    {
        this.owner = owner;
        this.option = option;
    }
    
    @Override
    public void onPositiveClick( final View view )
    {
        try
        {
            Settings.setSleepTimerOption( option );
            App.getInstance().getCache().setSleepTimerOption( option );
            SleepTimerHelper.apply( option );
        }
        catch ( Exception e )
        {
            Log2.logException(
                    "FragmentPlayerBase",
                    e );
        }
    }
    
}
