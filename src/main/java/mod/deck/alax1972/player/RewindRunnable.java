/*
 * Posted by the player fragment's touch handler after a short hold on previous or next, and
 * removed again on release; when it runs it sends the rewind action and logs any failure.
 */
package mod.deck.alax1972.player;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.media.PlayerCommands;

class RewindRunnable implements Runnable {
    private final BasePlayerFragment fragment;

    RewindRunnable(BasePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            PlayerCommands.sendAction("mod.deck.alax1972.REWIND");
        } catch (Exception ex) {
            Log2.logException("FragmentPlayerBase", ex);
        }
    }
}
