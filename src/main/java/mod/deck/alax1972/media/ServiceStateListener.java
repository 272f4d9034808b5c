/*
 * Receives each playback state that ServiceStateNotifier relays from broadcasts.
 */
package mod.deck.alax1972.media;

import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;

public interface ServiceStateListener {

    public abstract void onServiceState(PlaybackState state);
}
