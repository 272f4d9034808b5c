package mod.deck.alax1972.enums;

/**
 * Whether the tape changes with the track; in the order of R.array.replaceModes.
 */
public enum ReplaceMode
{
    /**
     * Keep these constants in the order of R.array.replaceModes. Reordering here needs the same
     * change there.
     */
    AlwaysReplace,
    NeverReplace
}
