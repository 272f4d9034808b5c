/*
 * Relays each playback state, null when the broadcast lacked it, to every ServiceStateListener in
 * the inherited callbacks list, in order; a null list means no calls.
 */
package mod.deck.alax1972.media;

import java.util.ArrayList;

import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;
import mod.deck.alax1972.common.CallbackNotifier;

public class ServiceStateNotifier extends CallbackNotifier {

    public ServiceStateNotifier() {
    }

    public void notifyServiceState(PlaybackState state) {
        if (callbacks != null) {
            for (ServiceStateListener l : (ArrayList<ServiceStateListener>) callbacks) {
                l.onServiceState(state);
            }
        }
    }
}
