package mod.deck.alax1972.enums;

/**
 * Direction of a rewind or a hold-to-seek.
 */
public enum SeekDirection
{
    /**
     * A rewind and a hold-to-seek share this type. There are only two directions.
     */
    Forward,
    Backward
}
