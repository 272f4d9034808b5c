/*
 * Runs when the play/pause press window closes and turns the counted presses into a track change.
 */
package mod.deck.alax1972.MediaPlayer;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.media.PlayerCommands;

class MediaButtonTimeoutTask implements Runnable {

    final MusicIntentReceiver receiver;

    MediaButtonTimeoutTask(MusicIntentReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            synchronized (receiver.lock) {
                // The first press already toggled playback, so two presses skip forward and three
                // go back, each followed by a second toggle that undoes the first one; any other
                // count is only reset.
                if (receiver.pressCount == 2) {
                    PlayerCommands.sendAction("mod.deck.alax1972.NEXT");
                    PlayerCommands.sendAction("mod.deck.alax1972.TOGGLE_PLAYBACK");
                } else if (receiver.pressCount == 3) {
                    PlayerCommands.sendAction("mod.deck.alax1972.PREV");
                    PlayerCommands.sendAction("mod.deck.alax1972.TOGGLE_PLAYBACK");
                }
                receiver.pressCount = 0;
            }
        } catch (Exception ex) {
            Log2.logException("MusicIntentReceiver", ex);
        } finally {
            // Cleared in finally so the flag drops even when sending an action throws.
            receiver.awaitingTimeout = false;
        }
    }
}
