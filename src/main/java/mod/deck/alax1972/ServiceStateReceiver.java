/*
 * Receives the player's local broadcasts for Widget41. A SERVICE_STATE broadcast stores the new
 * playback state and redraws all widgets at once; a TRACK_INFO broadcast stores a copy of the
 * track and starts an AlbumArtTask, which redraws when the art is ready. Any other action is
 * ignored, and exceptions are logged under the widget tag.
 */
package mod.deck.alax1972;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;

class ServiceStateReceiver extends BroadcastReceiver
{
    final Widget41 widget;

    ServiceStateReceiver(Widget41 widget)
    {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            String intentAction = intent.getAction();
            boolean mustUpdateWidget = false;

            if (intentAction.equals("mod.deck.alax1972.broadcasting.SERVICE_STATE"))
            {
                Widget41.playbackState = (PlaybackState) intent.getSerializableExtra("mod.deck.alax1972.KEY_SERVICE_STATE");
                mustUpdateWidget = true;
            }
            else if (intentAction.equals("mod.deck.alax1972.broadcasting.TRACK_INFO"))
            {
                SongInfo currentSong = intent.getParcelableExtra("mod.deck.alax1972.KEY_TRACK_INFO");
                if (currentSong != null)
                {
                    // The task gets the stored copy, so the art path it records goes onto
                    // Widget41.currentSong.
                    Widget41.currentSong = currentSong.copy();
                    new AlbumArtTask(widget, App.getAppContext().getContentResolver(), context).execute(Widget41.currentSong);
                }
            }

            if (mustUpdateWidget) widget.updateAllWidgets(context);
        }
        catch (Exception ex)
        {
            Log2.logException(Widget41.widgetTag, ex);
        }
    }
}
