package mod.deck.alax1972.enums;

/**
 * App themes. The colour fields hold the colours of the theme a screen applied last
 * (AlbumArtLoader.attachBackground fills them); the defaults keep text readable before that.
 */
public enum Theme
{
    Beige,
    Dark,
    Carbon,
    Gunmetal;

    /**
     * These fields are static and mutable, and every screen reads the same values. The defaults
     * have full alpha, so they are opaque.
     */
    public static int textPrimaryColor = 0xFF212121;
    public static int textSecondaryColor = 0xFF616161;
    public static int highlightColor = 0xFFFFE0B2;
    public static int textColor = 0xFF212121;
}
