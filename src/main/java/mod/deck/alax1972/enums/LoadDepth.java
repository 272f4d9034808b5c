package mod.deck.alax1972.enums;

/**
 * How far MediaGroup.load expands a list: songs only, or albums and artists into their songs.
 */
public enum LoadDepth
{
    /**
     * SHALLOW leaves albums and artists unexpanded; DEEP turns them into their songs.
     */
    SHALLOW,
    DEEP
}
