/*
 * Orders FolderInfo objects by name with String.compareTo, which is case-sensitive; a
 * non-FolderInfo argument throws ClassCastException.
 */
package mod.deck.alax1972.media;

import java.util.Comparator;

import mod.deck.alax1972.MediaPlayer.Entities.FolderInfo;

final class FolderNameComparator implements Comparator {

    public int compareByName(FolderInfo first, FolderInfo second) {
        return first.getName().compareTo(second.getName());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByName((FolderInfo) o1, (FolderInfo) o2);
    }
}
