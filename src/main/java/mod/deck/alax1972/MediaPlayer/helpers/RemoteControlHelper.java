/*
 * Static helpers that pass the client wrapped by a RemoteControl to the audio manager, to add it
 * or to take it away again.
 */
package mod.deck.alax1972.MediaPlayer.helpers;

import android.media.AudioManager;

/**
 * Registers a RemoteControl with the audio manager, and unregisters it.
 */
public final class RemoteControlHelper
{
    /**
     * The constructor is private, so only the static methods are used.
     */
    private RemoteControlHelper()
    {
    }

    public static void register(AudioManager audioManager, RemoteControl remoteControl)
    {
        audioManager.registerRemoteControlClient(remoteControl.client);
    }

    public static void unregister(AudioManager audioManager, RemoteControl remoteControl)
    {
        audioManager.unregisterRemoteControlClient(remoteControl.client);
    }
}
