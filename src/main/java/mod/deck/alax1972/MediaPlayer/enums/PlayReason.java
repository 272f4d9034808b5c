package mod.deck.alax1972.MediaPlayer.enums;

/**
 * Why playback was stopped.
 */
public enum PlayReason
{
    /**
     * The only constant, so every value of this type is a user request.
     */
    UserRequest
}
