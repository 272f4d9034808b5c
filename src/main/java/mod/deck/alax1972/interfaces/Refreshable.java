package mod.deck.alax1972.interfaces;

/**
 * A screen or page that reads its data again; force rebuilds what is already shown.
 */
public interface Refreshable
{
    /**
     * With force false, the content already shown need not be rebuilt.
     */
    void reload(boolean force);
}
