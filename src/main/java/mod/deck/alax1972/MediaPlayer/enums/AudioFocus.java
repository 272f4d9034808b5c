package mod.deck.alax1972.MediaPlayer.enums;

/**
 * Audio focus held by the playback service; NoFocusCanDuck plays on at a low volume.
 */
public enum AudioFocus
{
    Focused,
    /**
     * No focus, and ducking not allowed, unlike NoFocusCanDuck.
     */
    NoFocusNoDuck,
    NoFocusCanDuck
}
