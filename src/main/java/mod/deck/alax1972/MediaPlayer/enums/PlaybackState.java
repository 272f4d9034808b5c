package mod.deck.alax1972.MediaPlayer.enums;

/**
 * States of the playback service. Travels as a Serializable extra in the state broadcasts.
 */
public enum PlaybackState
{
    /**
     * Serialized by name, so renaming or removing a constant breaks reading an extra that holds
     * it.
     */
    NotAssigned,
    Retrieving,
    Preparing,
    Playing,
    Paused,
    Stopped,
    Rewinding
}
