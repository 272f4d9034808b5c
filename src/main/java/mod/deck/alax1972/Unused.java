/*
 * Declares an empty final class with no fields or methods of its own.
 */
package mod.deck.alax1972;

public final class Unused
{
}
