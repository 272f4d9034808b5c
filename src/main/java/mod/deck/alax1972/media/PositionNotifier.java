/*
 * Passes each track position to every PositionListener in the inherited callbacks list, in order;
 * nothing happens while that list is null.
 */
package mod.deck.alax1972.media;

import java.util.ArrayList;

import mod.deck.alax1972.common.CallbackNotifier;

public class PositionNotifier extends CallbackNotifier {

    public PositionNotifier() {
    }

    public void notifyPosition(int trackPosition) {
        if (callbacks != null) {
            for (PositionListener l : (ArrayList<PositionListener>) callbacks) {
                l.onPosition(trackPosition);
            }
        }
    }
}
