package mod.deck.alax1972.interfaces;

/**
 * An object that frees what it holds when it is no longer used.
 */
public interface Disposable
{
    /**
     * Implementations free what they hold. Callers should not use the object afterwards.
     */
    void dispose();
}
