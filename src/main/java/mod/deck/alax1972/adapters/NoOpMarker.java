/*
 * Empty package-private class with no fields or methods.
 */
package mod.deck.alax1972.adapters;

class NoOpMarker {}
