package mod.deck.alax1972.interfaces;

/**
 * An item with a display name, used for the letter index of the lists.
 */
public interface NamedItem
{
    /**
     * The lists build their letter index from this name.
     */
    String getName();
}
