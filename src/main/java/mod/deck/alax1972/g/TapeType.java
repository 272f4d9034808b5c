package mod.deck.alax1972.g;

/**
 * IEC cassette types.
 */
public enum TapeType
{
    /**
     * There are four types. Each TapeEntry holds one, fixed when it is constructed.
     */
    TypeI,
    TypeII,
    TypeIII,
    TypeIV
}
