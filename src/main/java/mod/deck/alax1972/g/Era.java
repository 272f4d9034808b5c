package mod.deck.alax1972.g;

/**
 * Tape eras, in the order of R.array.eraNames.
 */
public enum Era
{
    /**
     * Keep these constants in the order of R.array.eraNames. Reordering here needs the same change
     * there.
     */
    Vintage70,
    Classic80,
    Classic90,
    Deluxe,
    Reel
}
