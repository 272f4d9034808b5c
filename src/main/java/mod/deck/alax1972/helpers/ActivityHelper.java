package mod.deck.alax1972.helpers;

import android.app.Activity;
import android.media.AudioManager;
import android.view.WindowManager;

/**
 * Common window setup of the app's activities.
 */
public final class ActivityHelper
{
    private ActivityHelper()
    {
    }

    /**
     * The volume keys act on the music; fullScreen also hides the status bar.
     */
    public static void configure(Activity activity, boolean fullScreen)
    {
        // The volume keys then change the music volume, even while nothing plays.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The flag is only ever added here. Passing false leaves an already full-screen window as
        // it is.
        if (fullScreen)
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
