/*
 * Holds one cassette's description in two parts: identity fields fixed by the constructor, and
 * appearance fields (drawable ids, offsets, Rects, flags) that start at 0, null or false and are
 * filled through setters that return this, e.g. new
 * TapeEntry(...).setCoverImage(a).setLeftReel(b). copy duplicates an entry field by field with its
 * own Rects, so the copy's look can be changed without touching the source entry. TapeRepository
 * finds entries by getId.
 */
package mod.deck.alax1972.f;

import android.graphics.Rect;

import mod.deck.alax1972.g.Era;
import mod.deck.alax1972.g.TapeType;

/**
 * One cassette of the tape catalog: name, year, country, type, era and the drawables and design
 * coordinates the cassette view draws it with. Rects are raw design coordinates, not always
 * ordered. Setters return the entry so the catalog can chain them.
 */
public class TapeEntry
{
    /**
     * Final and set only in the constructor; TapeRepository compares ids to find an entry's
     * position in the catalog, so of two entries with the same id only the first is ever found.
     */
    private final long id;
    private final String name;
    private final int year;
    private final int countryRes;
    private final TapeType type;
    private final Era era;
    /**
     * Not final: any of these may be left unset, in which case it stays 0, null or false and the
     * getter returns that default.
     */
    private int typeIcon;
    private int coverImage;
    private int dialsImage;
    private int leftReel;
    private int rightReel;
    private Rect labelRect;
    private int backImage;
    private Rect backRect;
    private int coverOffset;
    private int coverOutImage;
    private int mainImage;
    private int mainAltImage;
    private int mainOffset;
    private int shadowImage;
    private int overlayImage;
    private boolean reelToReel;
    private boolean customCover;

    public TapeEntry(long id, String name, int year, int countryRes, TapeType type, Era era)
    {
        this.id = id;
        this.name = name;
        this.year = year;
        this.countryRes = countryRes;
        this.type = type;
        this.era = era;
    }

    /**
     * An independent copy; the Rects are copied too.
     */
    public TapeEntry copy()
    {
        // The identity fields go through the constructor; name is a String and type and era are
        // enum constants, so sharing them leaves nothing either entry can change.
        TapeEntry entry = new TapeEntry(id, name, year, countryRes, type, era);
        entry.typeIcon = typeIcon;
        entry.coverImage = coverImage;
        entry.dialsImage = dialsImage;
        entry.leftReel = leftReel;
        entry.rightReel = rightReel;
        // A new Rect per copy, because Rect is mutable: moving the copy's label area must not move
        // the original's. Null stays null.
        entry.labelRect = labelRect != null ? new Rect(labelRect) : null;
        entry.backImage = backImage;
        entry.backRect = backRect != null ? new Rect(backRect) : null;
        entry.coverOffset = coverOffset;
        entry.coverOutImage = coverOutImage;
        entry.mainImage = mainImage;
        entry.mainAltImage = mainAltImage;
        entry.mainOffset = mainOffset;
        entry.shadowImage = shadowImage;
        entry.overlayImage = overlayImage;
        entry.reelToReel = reelToReel;
        // Every field declared above is copied here; a new field must be added to this list as
        // well, or copies keep its default.
        entry.customCover = customCover;
        return entry;
    }

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getYear()
    {
        return year;
    }

    public int getCountryRes()
    {
        return countryRes;
    }

    public TapeType getType()
    {
        return type;
    }

    public Era getEra()
    {
        return era;
    }

    public int getTypeIcon()
    {
        return typeIcon;
    }

    public TapeEntry setTypeIcon(int typeIcon)
    {
        this.typeIcon = typeIcon;
        return this;
    }

    public int getCoverImage()
    {
        return coverImage;
    }

    public TapeEntry setCoverImage(int coverImage)
    {
        this.coverImage = coverImage;
        return this;
    }

    public int getDialsImage()
    {
        return dialsImage;
    }

    public TapeEntry setDialsImage(int dialsImage)
    {
        this.dialsImage = dialsImage;
        return this;
    }

    public int getLeftReel()
    {
        return leftReel;
    }

    public TapeEntry setLeftReel(int leftReel)
    {
        this.leftReel = leftReel;
        return this;
    }

    public int getRightReel()
    {
        return rightReel;
    }

    public TapeEntry setRightReel(int rightReel)
    {
        this.rightReel = rightReel;
        return this;
    }

    /**
     * Returns the stored Rect itself, so editing it changes this entry.
     */
    public Rect getLabelRect()
    {
        return labelRect;
    }

    /**
     * Stores the caller's Rect itself, not a copy; changes the caller later makes to that Rect
     * show in this entry, and only copy() gives an entry its own Rect.
     */
    public TapeEntry setLabelRect(Rect labelRect)
    {
        this.labelRect = labelRect;
        return this;
    }

    public int getBackImage()
    {
        return backImage;
    }

    public TapeEntry setBackImage(int backImage)
    {
        this.backImage = backImage;
        return this;
    }

    public Rect getBackRect()
    {
        return backRect;
    }

    /**
     * Like setLabelRect, the Rect is kept by reference.
     */
    public TapeEntry setBackRect(Rect backRect)
    {
        this.backRect = backRect;
        return this;
    }

    public int getCoverOffset()
    {
        return coverOffset;
    }

    public TapeEntry setCoverOffset(int coverOffset)
    {
        this.coverOffset = coverOffset;
        return this;
    }

    public int getCoverOutImage()
    {
        return coverOutImage;
    }

    public TapeEntry setCoverOutImage(int coverOutImage)
    {
        this.coverOutImage = coverOutImage;
        return this;
    }

    public int getMainImage()
    {
        return mainImage;
    }

    public TapeEntry setMainImage(int mainImage)
    {
        this.mainImage = mainImage;
        return this;
    }

    public int getMainAltImage()
    {
        return mainAltImage;
    }

    public TapeEntry setMainAltImage(int mainAltImage)
    {
        this.mainAltImage = mainAltImage;
        return this;
    }

    public int getMainOffset()
    {
        return mainOffset;
    }

    public TapeEntry setMainOffset(int mainOffset)
    {
        this.mainOffset = mainOffset;
        return this;
    }

    public int getShadowImage()
    {
        return shadowImage;
    }

    public TapeEntry setShadowImage(int shadowImage)
    {
        this.shadowImage = shadowImage;
        return this;
    }

    public int getOverlayImage()
    {
        return overlayImage;
    }

    public TapeEntry setOverlayImage(int overlayImage)
    {
        this.overlayImage = overlayImage;
        return this;
    }

    public boolean isReelToReel()
    {
        return reelToReel;
    }

    public TapeEntry setReelToReel(boolean reelToReel)
    {
        this.reelToReel = reelToReel;
        return this;
    }

    public boolean isCustomCover()
    {
        return customCover;
    }

    public TapeEntry setCustomCover(boolean customCover)
    {
        this.customCover = customCover;
        return this;
    }
}
