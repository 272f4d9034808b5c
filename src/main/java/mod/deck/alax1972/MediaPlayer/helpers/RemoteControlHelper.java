package mod.deck.alax1972.MediaPlayer.helpers;

import android.media.AudioManager;

/**
 * Registers a RemoteControl with the audio manager.
 */
public final class RemoteControlHelper
{
    private RemoteControlHelper()
    {
    }

    public static void a(AudioManager audioManager, RemoteControl remoteControl)
    {
        audioManager.registerRemoteControlClient(remoteControl.client);
    }
}
