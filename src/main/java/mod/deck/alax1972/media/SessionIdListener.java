/*
 * Receives session ids from broadcasts, -1 when the id was missing.
 */
package mod.deck.alax1972.media;

public interface SessionIdListener {

    public abstract void onSessionId(int sessionId);
}
