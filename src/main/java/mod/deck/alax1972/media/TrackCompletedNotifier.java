/*
 * Signals track completion to every TrackCompletedListener in the inherited callbacks list, in
 * order, without payload; a null list means no calls.
 */
package mod.deck.alax1972.media;

import java.util.ArrayList;

import mod.deck.alax1972.common.CallbackNotifier;

public class TrackCompletedNotifier extends CallbackNotifier {

    public TrackCompletedNotifier() {
    }

    public void notifyTrackCompleted() {
        if (callbacks != null) {
            for (TrackCompletedListener l : (ArrayList<TrackCompletedListener>) callbacks) {
                l.onTrackCompleted();
            }
        }
    }
}
