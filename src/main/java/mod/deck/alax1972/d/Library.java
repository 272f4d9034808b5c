package mod.deck.alax1972.d;

import java.util.ArrayList;

import mod.deck.alax1972.MediaPlayer.Entities.FolderInfo;
import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.enums.PlayerType;
import mod.deck.alax1972.showcase.ShowcaseItem;
import mod.deck.alax1972.showcase.ShowcaseList;

/**
 * In-memory caches of the media library, the music folders and the showcase channels.
 */
public final class Library
{
    private static ArrayList albums;
    private static MediaGroup fullLibrary;
    private static ArrayList<FolderInfo> folders;
    private static ShowcaseList showcase;

    private Library()
    {
    }

    /**
     * The cached albums; null while none are cached.
     */
    public static ArrayList getAlbums()
    {
        return albums;
    }

    public static MediaGroup getFullLibrary()
    {
        return fullLibrary;
    }

    /**
     * The reference is stored as given, so later changes to the group show here.
     */
    public static void setFullLibrary(MediaGroup group)
    {
        fullLibrary = group;
    }

    public static ArrayList<FolderInfo> getFolders()
    {
        return folders;
    }

    public static void setFolders(ArrayList<FolderInfo> list)
    {
        folders = list;
    }

    /**
     * One item per player type, in declaration order; built on first use.
     */
    public static synchronized ShowcaseList getShowcase()
    {
        if (showcase == null)
        {
            // The list is filled before it is published, so no caller sees it half built.
            ShowcaseList list = new ShowcaseList();
            // Showcase order follows PlayerType's declaration order, and reordering the enum
            // reorders the items.
            for (PlayerType type : PlayerType.values())
                list.add(new ShowcaseItem(type));
            showcase = list;
        }
        return showcase;
    }
}
