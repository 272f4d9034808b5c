/*
 * Builds the player's quick-action menu as a volume panel holding two items: a header with id 1
 * and a sleep timer with id 2. It also wires the panel's item-click and dismiss listeners.
 * refreshVolumePageIfChanged is the shared last step of both listeners: it asks the volume
 * observer to refresh only when the panel reports that the volume changed.
 */
package mod.deck.alax1972.player;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.content.res.ResourcesCompat;

import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.quickaction.QuickActionHost;
import mod.deck.alax1972.Views.quickaction.QuickActionItem;
import mod.deck.alax1972.Views.quickaction.Panel;
import mod.deck.alax1972.Views.quickaction.VolumeQuickAction;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.enums.Theme;
import mod.deck.alax1972.utils.ScreenUtils;

class PlayerMenu extends QuickActionHost
{
    final BasePlayerFragment fragment;
    
    public PlayerMenu( final BasePlayerFragment fragment, final Context context )
    {
        super();
        
        this.fragment = fragment;
        // The row layout is the horizontal strip (1) only when the screen is in landscape and the
        // landscape layout is not disabled in settings.
        panel = new VolumeQuickAction( context,
            1,
            ScreenUtils.getOrientation(
                    fragment.activity ) == Configuration.ORIENTATION_LANDSCAPE && !Settings.isLandscapeLayoutDisabled() ? 1 : 0 );
        // The header item carries only its id 1, which PlayerMenuItemListener maps to opening the
        // activity menu.
        QuickActionItem headerItem = new QuickActionItem( 1 );
        panel.addActionItem( headerItem );
        // The Beige theme gets the dark icon; every other theme gets the regular one.
        int icon = Settings.getTheme() == Theme.Beige ? R.drawable.ic_sleep_timer_dark
                                                   : R.drawable.ic_sleep_timer;
        QuickActionItem sleepTimerItem = new QuickActionItem(
            2,
            fragment.getResources().getString(
                    R.string.sleep_timer_menu ),
            ResourcesCompat.getDrawable(
                    fragment.getResources(),
                    icon, null ) );
        panel.addActionItem( sleepTimerItem );
        // Both listeners get this menu so they can reach the panel and fragment; item clicks and
        // dismissal both end in refreshVolumePageIfChanged.
        panel.setOnActionItemClickListener( new PlayerMenuItemListener( this, fragment ) );
        
        panel.setOnDismissListener( new PlayerMenuDismissListener( this, fragment ) );
    }
    
    void refreshVolumePageIfChanged( Panel panel )
    {
        // All three checks must pass, in this order: an observer is registered, the panel is the
        // volume kind, and it reports a change. Otherwise nothing happens.
        if ( PlaybackController.getVolumeObserver( ) != null && panel instanceof VolumeQuickAction
                && ( (VolumeQuickAction) panel ).isChanged( ) )
        {
            PlaybackController.getVolumeObserver( ).refresh( );
        }
    }
}
