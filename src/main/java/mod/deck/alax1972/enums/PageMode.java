package mod.deck.alax1972.enums;

/**
 * What a songs page lists: everything, or the songs of one album, artist or folder.
 */
public enum PageMode
{
    /**
     * FullContent ignores album, artist and folder; each other mode narrows the page to one.
     */
    FullContent,
    ContentByAlbum,
    ContentByArtist,
    ContentByFolder
}
