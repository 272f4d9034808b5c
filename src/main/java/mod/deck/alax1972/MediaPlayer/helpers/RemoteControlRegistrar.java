/*
 * A single static call that names the component the audio manager sends media button events to.
 */
package mod.deck.alax1972.MediaPlayer.helpers;

import android.content.ComponentName;
import android.media.AudioManager;

/**
 * Routes the media buttons to the given receiver.
 */
public final class RemoteControlRegistrar
{
    /**
     * The constructor is private, so the class is never instantiated.
     */
    private RemoteControlRegistrar()
    {
    }

    public static void registerMediaButtonEventReceiver(AudioManager audioManager, ComponentName receiver)
    {
        audioManager.registerMediaButtonEventReceiver(receiver);
    }
}
