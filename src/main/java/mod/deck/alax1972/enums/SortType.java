package mod.deck.alax1972.enums;

/**
 * Playlist sort keys, in the order of R.array.sortOptions.
 */
public enum SortType
{
    /**
     * Keep these constants in the order of R.array.sortOptions, since the positions must match.
     */
    Title,
    Artist,
    Album,
    Duration
}
