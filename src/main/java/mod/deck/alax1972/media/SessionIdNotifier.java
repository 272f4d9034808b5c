/*
 * Calls every SessionIdListener in the inherited callbacks list, in order, with the session id;
 * nothing happens while that list is null.
 */
package mod.deck.alax1972.media;

import java.util.ArrayList;

import mod.deck.alax1972.common.CallbackNotifier;

public class SessionIdNotifier extends CallbackNotifier {

    public SessionIdNotifier() {
    }

    public void notifySessionId(int sessionId) {
        if (callbacks != null) {
            for (SessionIdListener l : (ArrayList<SessionIdListener>) callbacks) {
                l.onSessionId(sessionId);
            }
        }
    }
}
