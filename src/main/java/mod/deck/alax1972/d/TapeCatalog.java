/*
 * Holds the fixed list of selectable tapes. populate clears the list and appends a hard-coded
 * sequence of TapeEntry objects, each built by its constructor and a chain of setters. byEra
 * returns a new catalog holding copy() results for entries of one era, and dispose empties the
 * list again. populate has to run before byEra returns anything, because a new catalog starts
 * empty and byEra only reads what is currently stored. Entries are appended grouped by era, so the
 * running byte counter gives each era a contiguous block of values, and each value equals the
 * entry's position in the populated list.
 */
package mod.deck.alax1972.d;

import android.content.Context;
import android.graphics.Rect;

import java.util.ArrayList;

import mod.deck.alax1972.R;
import mod.deck.alax1972.f.TapeEntry;
import mod.deck.alax1972.g.Era;
import mod.deck.alax1972.g.TapeType;
import mod.deck.alax1972.interfaces.Disposable;

/**
 * Because it extends the raw ArrayList, add accepts any Object, so nothing at insertion time keeps
 * the list to TapeEntry elements. dispose, required by Disposable, empties the inherited list and
 * leaves the object ready for another populate call.
 */
public class TapeCatalog extends ArrayList implements Disposable {

    /**
     * Matching is by identity: era is compared with ==, so an entry matches only when getEra()
     * returns the same reference that was passed in. A null era matches only entries whose
     * getEra() returns null. The result keeps this list's order. For example, after populate,
     * byEra(Era.Classic90) yields 9 elements: the entries that received counter values 42 to 50,
     * now at positions 0 to 8 of the new catalog. On a catalog that is unpopulated or disposed,
     * the result is empty.
     */
    public TapeCatalog byEra(Era era) {
        // The result is a separate list, so later clear, populate or dispose calls on this catalog
        // do not change which elements the returned catalog holds.
        TapeCatalog result = new TapeCatalog();

        // The unchecked cast holds only while every element is a TapeEntry. A foreign object
        // placed through the untyped add surfaces as a ClassCastException here, when the loop
        // reaches it, not at the point where it was added.
        for (TapeEntry tape : (Iterable<TapeEntry>) this) {
            // Entries pass this test in list order, so the relative order inside each era block
            // carries over to the result. Whether the added elements share state with the stored
            // ones is decided by copy(). Adding or removing elements of the result never changes
            // this catalog's own list.
            if (tape.getEra() == era)
                result.add(tape.copy());
        }

        // When nothing matches, the method returns an empty catalog rather than null, so callers
        // can iterate the result directly.
        return result;
    }

    // Integer arguments are string and drawable resource ids.
    public void populate(Context context) {
        // Clearing first makes populate repeatable. A second call rebuilds the same 93 entries
        // instead of appending a second set whose counter would restart at 0 and repeat every
        // value already present.
        clear();

        // The counter is passed as the first constructor argument and post-incremented, so the
        // first entry receives 0 and the 93rd and last receives 92. Since the list was just
        // cleared and each entry is appended in turn, every value equals that entry's index here.
        // As a byte, the counter covers 128 entries (0 to 127); a 129th add would receive -128
        // after the wrap.
        byte count = 0;

        // This opens the Vintage70 block: 21 entries with counter values 0 to 20. add receives
        // whatever the last setter in each chain returns, and byEra casts every element to
        // TapeEntry, so each setter used here has to return a TapeEntry. android.graphics.Rect
        // takes left, top, right and bottom in that order. Every label rect in this method passes
        // 0 as bottom, so only the left, top and right values vary.
        add(new TapeEntry(count++, "BASF LH C 60", 1970, R.string.country_west_germany, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130837599)
                .setRightReel(2130837600)
                .setLabelRect(new Rect(430, 122, 915, 0)));

        // Every entry in this method passes the same dials id. Changing that drawable resource
        // therefore changes the dials for every tape at once, while the cover and reel ids differ
        // from entry to entry.
        add(new TapeEntry(count++, "NATIONAL RT-60S", 1972, R.string.country_japan, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837679)
                .setDialsImage(2130837619)
                .setLeftReel(2130838333)
                .setRightReel(2130838334)
                .setLabelRect(new Rect(196, 139, 824, 0))
        );

        // The type icon id follows the TapeType throughout this method. Every TypeI entry passes
        // one id, TypeII and TypeIII entries share a second, and TypeIV entries pass a third. A
        // new entry has to keep that pairing to show an icon that matches its type.
        add(new TapeEntry(count++, "FUJI C-60", 1972, R.string.country_japan, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837679)
                .setDialsImage(2130837619)
                .setLeftReel(2130838341)
                .setRightReel(2130838342)
                .setLabelRect(new Rect(370, 144, 950, 0))
        );

        // SONY LN C 45, 60 and 90 pass identical cover, dials and label-rect values and differ
        // only in their left and right reel ids. Among these three, the reel drawables are the
        // only per-tape difference.
        add(new TapeEntry(count++, "SONY LN C 45", 1972, R.string.country_japan, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837679)
                .setDialsImage(2130837619)
                .setLeftReel(2130838337)
                .setRightReel(2130838338)
                .setLabelRect(new Rect(262, 146, 940, 0))
        );

        add(new TapeEntry(count++, "SONY LN C 60", 1972, R.string.country_japan, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837679)
                .setDialsImage(2130837619)
                .setLeftReel(2130837630)
                .setRightReel(2130837652)
                .setLabelRect(new Rect(262, 146, 940, 0))
        );

        add(new TapeEntry(count++, "SONY LN C 90", 1972, R.string.country_japan, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837679)
                .setDialsImage(2130837619)
                .setLeftReel(2130838335)
                .setRightReel(2130838336)
                .setLabelRect(new Rect(262, 146, 940, 0))
        );

        // Although this entry is TypeIII, it passes the same icon id as the TypeII entries, as do
        // the other TypeIII entries further down.
        add(new TapeEntry(count++, "SONY C 46 DUAD", 1973, R.string.country_japan, TapeType.TypeIII, Era.Vintage70)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837679)
                .setDialsImage(2130837619)
                .setLeftReel(2130837680)
                .setRightReel(2130837681)
                .setLabelRect(new Rect(265, 146, 940, 0))
        );

        // HITACHI UD C-46 reuses the cover id of BASF LH C 60 with its own reels and label rect.
        // Cover ids are shared across unrelated entries all through this method, so editing one
        // cover drawable changes every entry that passes that id.
        add(new TapeEntry(count++, "HITACHI UD C-46", 1974, R.string.country_japan, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130838339)
                .setRightReel(2130838340)
                .setLabelRect(new Rect(342, 154, 948, 0))
        );

        // The label rect top here is 443. Most entries use tops between 62 and 162. Only a
        // handful, namely this one, CBEMA MK-60-5, BASF Ferro Extra I 90, TDK D 90, SKC CD 90 and
        // SONY UX-S 90, use tops above 400.
        add(new TapeEntry(count++, "PHILIPS SQ C-90", 1975, R.string.country_netherlands, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130837669)
                .setRightReel(2130837670)
                .setLabelRect(new Rect(65, 443, 950, 0))
        );

        add(new TapeEntry(count++, "AGFA LNS 60", 1975, R.string.country_west_germany, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130838291)
                .setRightReel(2130838292)
                .setLabelRect(new Rect(460, 107, 945, 0))
        );

        add(new TapeEntry(count++, "AGFA SC 60", 1976, R.string.country_west_germany, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130838293)
                .setRightReel(2130838294)
                .setLabelRect(new Rect(306, 141, 950, 0))
        );

        add(new TapeEntry(count++, "SANYO LN C 60", 1976, R.string.country_west_germany, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130838317)
                .setRightReel(2130838318)
                .setLabelRect(new Rect(210, 105, 906, 0))
        );

        // Within the Vintage70 block, the cover ids alternate among a small shared set, while the
        // reel ids are mostly distinct for each entry.
        add(new TapeEntry(count++, "TOSHIBA C-90T", 1976, R.string.country_japan, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130837752)
                .setRightReel(2130837755)
                .setLabelRect(new Rect(200, 138, 900, 0))
        );


        add(new TapeEntry(count++, "MAXELL UD-XL II C 60", 1977, R.string.country_japan, TapeType.TypeII, Era.Vintage70)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837647)
                .setDialsImage(2130837619)
                .setLeftReel(2130837637)
                .setRightReel(2130837638)
                .setLabelRect(new Rect(200, 105, 780, 0))
        );


        // SONY DUAD 90 passes the same label rect (70, 142, 940, 0) as SONY BHF 90 in the
        // Classic80 block. Equal rect values in different entries are independent Rect objects,
        // because each call constructs its own.
        add(new TapeEntry(count++, "SONY DUAD 90", 1978, R.string.country_japan, TapeType.TypeIII, Era.Vintage70)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837679)
                .setDialsImage(2130837619)
                .setLeftReel(2130838297)
                .setRightReel(2130838298)
                .setLabelRect(new Rect(70, 142, 940, 0))
        );

        add(new TapeEntry(count++, "AGFA FC 90", 1978, R.string.country_west_germany, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130837591)
                .setRightReel(2130838290)
                .setLabelRect(new Rect(185, 105, 900, 0))
        );


        add(new TapeEntry(count++, "PERMATON SF C 60", 1978, R.string.country_west_germany, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130837596)
                .setRightReel(2130837629)
                .setLabelRect(new Rect(554, 118, 914, 0))
        );

        // PERMATON FC C 90 repeats PERMATON SF C 60's label rect exactly, differing in reel ids
        // and TapeType. Its TypeIII type still takes the icon id shared with TypeII.
        add(new TapeEntry(count++, "PERMATON FC C 90", 1979, R.string.country_west_germany, TapeType.TypeIII, Era.Vintage70)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130838295)
                .setRightReel(2130838296)
                .setLabelRect(new Rect(554, 118, 914, 0))
        );

        add(new TapeEntry(count++, "ORWO K 60", 1979, R.string.country_gdr, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130838315)
                .setRightReel(2130838316)
                .setLabelRect(new Rect(164, 160, 910, 0))
        );

        // TDK D-C 90 passes a cover id that TDK A/90, GOLDSTAR HD 90 and TDK D 90 also use, so
        // these four entries draw the same cover resource.
        add(new TapeEntry(count++, "TDK D-C 90", 1979, R.string.country_japan, TapeType.TypeI, Era.Vintage70)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837737)
                .setDialsImage(2130837619)
                .setLeftReel(2130837738)
                .setRightReel(2130837739)
                .setLabelRect(new Rect(155, 140, 920, 0))
        );

        // This is the last Vintage70 entry and receives counter value 20. The next add opens the
        // Classic80 block at 21.
        add(new TapeEntry(count++, "TECHNICS RT-90XA", 1979, R.string.country_japan, TapeType.TypeII, Era.Vintage70)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837775)
                .setDialsImage(2130837619)
                .setLeftReel(2130837773)
                .setRightReel(2130837774)
                .setLabelRect(new Rect(200, 156, 900, 0))
        );


        // This opens the Classic80 block: 21 entries with counter values 21 to 41. Exactly three
        // entries in this method call setCustomCover(true): this one, TDK AD 46 and SONY HF-X 46.
        // It is also one of five cassette entries that set a cover offset, here 288.
        add(new TapeEntry(count++, "OTTO C-46ME", 1980, R.string.country_japan, TapeType.TypeIV, Era.Classic80)
                .setTypeIcon(2130837728)
                .setCoverImage(2130838299)
                .setCoverOffset(288)
                .setDialsImage(2130837619)
                .setLeftReel(2130837586)
                .setRightReel(2130837587)
                .setLabelRect(new Rect(280, 108, 948, 0))
                .setCustomCover(true));

        add(new TapeEntry(count++, "SONY BHF 90", 1980, R.string.country_japan, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837679)
                .setDialsImage(2130837619)
                .setLeftReel(2130837677)
                .setRightReel(2130837678)
                .setLabelRect(new Rect(70, 142, 940, 0))
        );

        // SONY CHF 90 is the first entry with a back image. Its back rect (509, 322, 1009, 644)
        // recurs unchanged in many later entries, including every reel entry that sets a back
        // rect.
        add(new TapeEntry(count++, "SONY CHF 90", 1980, R.string.country_japan, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837679)
                .setDialsImage(2130837619)
                .setLeftReel(2130837683)
                .setRightReel(2130837684)
                .setBackImage(2130837682)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(74, 138, 943, 0))

        );

        // BASF ferrochrom III 90 is TypeIII and so takes the icon id shared with TypeII. Its cover
        // id is not passed by any other entry in this method.
        add(new TapeEntry(count++, "BASF ferrochrom III 90", 1981, R.string.country_west_germany, TapeType.TypeIII, Era.Classic80)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837607)
                .setDialsImage(2130837619)
                .setLeftReel(2130837605)
                .setRightReel(2130837606)
                .setLabelRect(new Rect(80, 132, 935, 0))
        );


        add(new TapeEntry(count++, "AGFA Fe I FC HD 90", 1982, R.string.country_west_germany, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130837592)
                .setRightReel(2130837595)
                .setLabelRect(new Rect(95, 162, 920, 0))
        );


        // MEMOREX HB II 60 passes the same cover id as VICTOR ME 46 PRO in the Deluxe block, so
        // sharing holds across era blocks as well as within them.
        add(new TapeEntry(count++, "MEMOREX HB II 60", 1982, R.string.country_usa, TapeType.TypeII, Era.Classic80)
                .setTypeIcon(2130837727)
                .setCoverImage(2130838351)
                .setDialsImage(2130837619)
                .setLeftReel(2130838343)
                .setRightReel(2130838344)
                .setLabelRect(new Rect(196, 109, 827, 0))
        );

        add(new TapeEntry(count++, "MAXELL LN 90", 1982, R.string.country_japan, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837647)
                .setDialsImage(2130837619)
                .setLeftReel(2130837639)
                .setRightReel(2130837640)
                .setLabelRect(new Rect(118, 134, 894, 0))
        );

        add(new TapeEntry(count++, "DENON DX1 90", 1982, R.string.country_japan, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837679)
                .setDialsImage(2130837619)
                .setLeftReel(2130838328)
                .setRightReel(2130838329)
                .setLabelRect(new Rect(267, 121, 920, 0))
        );

        add(new TapeEntry(count++, "FISHER C-90 CR", 1982, R.string.country_japan, TapeType.TypeII, Era.Classic80)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837628)
                .setDialsImage(2130837619)
                .setLeftReel(2130837626)
                .setRightReel(2130837627)
                .setLabelRect(new Rect(150, 134, 830, 0))
        );


        add(new TapeEntry(count++, "BASF LH extra I 90", 1984, R.string.country_west_germany, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130837609)
                .setRightReel(2130837610)
                .setLabelRect(new Rect(67, 150, 945, 0))
        );

        add(new TapeEntry(count++, "JVC DYNAREC F1 90", 1984, R.string.country_japan, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837679)
                .setDialsImage(2130837619)
                .setLeftReel(2130837597)
                .setRightReel(2130837598)
                .setLabelRect(new Rect(80, 104, 940, 0))
        );


        // SONY EF 90 and SONY Super EF 90 pass the same back image id and the same back rect,
        // differing in reels and label rect.
        add(new TapeEntry(count++, "SONY EF 90", 1986, R.string.country_japan, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837679)
                .setDialsImage(2130837619)
                .setLeftReel(2130837688)
                .setRightReel(2130837689)
                .setBackImage(2130837687)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(82, 144, 938, 0))
        );

        add(new TapeEntry(count++, "TDK A/90", 1986, R.string.country_japan, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837737)
                .setDialsImage(2130837619)
                .setLeftReel(2130837729)
                .setRightReel(2130837730)
                .setLabelRect(new Rect(152, 150, 920, 0))
        );

        add(new TapeEntry(count++, "AGFA LNX 90", 1986, R.string.country_west_germany, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130837593)
                .setRightReel(2130837594)
                .setLabelRect(new Rect(205, 135, 795, 0))
        );

        add(new TapeEntry(count++, "GOLDSTAR HD 90", 1986, R.string.country_korea, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837737)
                .setDialsImage(2130837619)
                .setLeftReel(2130837631)
                .setRightReel(2130837632)
                .setLabelRect(new Rect(175, 118, 770, 0))
        );


        // CBEMA MK-60-5 and MK-60-6 are neighbours by name but are placed apart in the block, with
        // different label rects and reels. Their positions, and so their counter values, come from
        // where each add sits here.
        add(new TapeEntry(count++, "CBEMA MK-60-5", 1987, R.string.country_ussr, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130837654)
                .setRightReel(2130837655)
                .setLabelRect(new Rect(220, 431, 798, 0))
        );


        add(new TapeEntry(count++, "SOUND BREEZE CR-90", 1988, R.string.country_japan, TapeType.TypeII, Era.Classic80)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837679)
                .setDialsImage(2130837619)
                .setLeftReel(2130837667)
                .setRightReel(2130837668)
                .setLabelRect(new Rect(108, 128, 906, 0))
        );


        add(new TapeEntry(count++, "SNC HQ-1 C-90", 1988, R.string.country_japan, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837679)
                .setDialsImage(2130837619)
                .setLeftReel(2130838319)
                .setRightReel(2130838320)
                .setLabelRect(new Rect(93, 105, 920, 0))
        );


        // SKC LX 90 shares its cover id with SKC CD 90 in the Deluxe block. Its label rect right
        // edge of 654 is narrower than most entries, which mostly end between 770 and 950.
        add(new TapeEntry(count++, "SKC LX 90", 1989, R.string.country_korea, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837676)
                .setDialsImage(2130837619)
                .setLeftReel(2130837653)
                .setRightReel(2130837666)
                .setLabelRect(new Rect(203, 131, 654, 0))
        );

        add(new TapeEntry(count++, "SONY Super EF 90", 1989, R.string.country_japan, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837679)
                .setDialsImage(2130837619)
                .setLeftReel(2130837662)
                .setRightReel(2130837663)
                .setBackImage(2130837687)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(155, 117, 938, 0))
        );

        // This is the last Classic80 entry and receives counter value 41. The next add opens
        // Classic90 at 42.
        add(new TapeEntry(count++, "CBEMA MK-60-6", 1989, R.string.country_ussr, TapeType.TypeI, Era.Classic80)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130837656)
                .setRightReel(2130837657)
                .setLabelRect(new Rect(300, 110, 850, 0))
        );


        // This opens the Classic90 block: 9 entries with counter values 42 to 50. THAT'S AS II 100
        // sets a back image and back rect but no label rect, so its label field stays at
        // TapeEntry's default.
        add(new TapeEntry(count++, "THAT'S AS II 100", 1990, R.string.country_japan, TapeType.TypeII, Era.Classic90)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837779)
                .setDialsImage(2130837619)
                .setLeftReel(2130837777)
                .setRightReel(2130837778)
                .setBackImage(2130837776)
                .setBackRect(new Rect(509, 322, 1009, 644))
        );

        add(new TapeEntry(count++, "SONY HF 90", 1990, R.string.country_japan, TapeType.TypeI, Era.Classic90)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837697)
                .setDialsImage(2130837619)
                .setLeftReel(2130837695)
                .setRightReel(2130837696)
                .setBackImage(2130837694)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(76, 121, 935, 0))
        );

        // BASF Ferro Extra I 90 and AGFA HR-XS 90 pass the same cover id. Most back rects in this
        // block are (509, 322, 1009, 644).
        add(new TapeEntry(count++, "BASF Ferro Extra I 90", 1991, R.string.country_west_germany, TapeType.TypeI, Era.Classic90)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837604)
                .setDialsImage(2130837619)
                .setLeftReel(2130837602)
                .setRightReel(2130837603)
                .setBackImage(2130837601)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(116, 440, 580, 0))
        );

        add(new TapeEntry(count++, "MAXELL UR 60", 1991, R.string.country_japan, TapeType.TypeI, Era.Classic90)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837651)
                .setDialsImage(2130837619)
                .setLeftReel(2130837642)
                .setRightReel(2130837643)
                .setBackImage(2130837641)
                .setBackRect(new Rect(509, 322, 1009, 644))
        );

        // MAXELL UR 90 passes the cover id used by MAXELL UD-XL II C 60 and MAXELL LN 90, not the
        // one passed by MAXELL UR 60 just above. That UR 60 cover id is reused later by MAXELL XL
        // II 90.
        add(new TapeEntry(count++, "MAXELL UR 90", 1994, R.string.country_japan, TapeType.TypeI, Era.Classic90)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837647)
                .setDialsImage(2130837619)
                .setLeftReel(2130837645)
                .setRightReel(2130837646)
                .setBackImage(2130837644)
                .setBackRect(new Rect(509, 322, 1009, 644))
        );

        add(new TapeEntry(count++, "TDK D 90", 1995, R.string.country_japan, TapeType.TypeI, Era.Classic90)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837737)
                .setDialsImage(2130837619)
                .setLeftReel(2130837735)
                .setRightReel(2130837736)
                .setBackImage(2130837734)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(176, 426, 950, 0))
        );

        // The numeric third argument is not ordered within a block. This entry passes 1991 right
        // after one passing 1995. The list order, and so each counter value, follows the position
        // of the add calls, not that argument.
        add(new TapeEntry(count++, "AGFA HR-XS 90", 1991, R.string.country_west_germany, TapeType.TypeI, Era.Classic90)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837604)
                .setDialsImage(2130837619)
                .setLeftReel(2130837589)
                .setRightReel(2130837590)
                .setBackImage(2130837588)
                .setBackRect(new Rect(685, 257, 550, 388))
        );

        add(new TapeEntry(count++, "BASF Record 54", 1997, R.string.country_west_germany, TapeType.TypeII, Era.Classic90)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837614)
                .setDialsImage(2130837619)
                .setLeftReel(2130837612)
                .setRightReel(2130837613)
                .setBackImage(2130837611)
                .setBackRect(new Rect(509, 322, 1009, 644))
        );

        // This is the last Classic90 entry and receives counter value 50. Its cover id is also
        // passed by DENON MG-X 100 in the Deluxe block.
        add(new TapeEntry(count++, "SONY Xtune 2 90", 1998, R.string.country_japan, TapeType.TypeII, Era.Classic90)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837625)
                .setDialsImage(2130837619)
                .setLeftReel(2130837724)
                .setRightReel(2130837725)
                .setBackImage(2130837723)
                .setBackRect(new Rect(509, 322, 1009, 644))
        );


        // This opens the Deluxe block: 27 entries with counter values 51 to 77. The era is passed
        // explicitly and is not derived from the third argument. This entry passes 1981, lower
        // than every Classic90 entry, yet byEra(Era.Deluxe) returns it and byEra(Era.Classic80)
        // does not.
        add(new TapeEntry(count++, "VICTOR ME 46 PRO", 1981, R.string.country_japan, TapeType.TypeIV, Era.Deluxe)
                .setTypeIcon(2130837728)
                .setCoverImage(2130838351)
                .setDialsImage(2130837619)
                .setLeftReel(2130838349)
                .setRightReel(2130838350)
        );

        add(new TapeEntry(count++, "MAXELL XL II 60", 1984, R.string.country_japan, TapeType.TypeII, Era.Deluxe)
                .setTypeIcon(2130837727)
                .setCoverImage(2130838332)
                .setDialsImage(2130837619)
                .setLeftReel(2130838330)
                .setRightReel(2130838331)
                .setLabelRect(new Rect(134, 118, 940, 0))
        );

        // MAXELL MV 90 and TDK MA-XG 90 pass the same cover id. TDK MA-XG 90 sets no label rect.
        add(new TapeEntry(count++, "MAXELL MV 90", 1988, R.string.country_japan, TapeType.TypeIV, Era.Deluxe)
                .setTypeIcon(2130837728)
                .setCoverImage(2130837636)
                .setDialsImage(2130837619)
                .setLeftReel(2130837634)
                .setRightReel(2130837635)
                .setLabelRect(new Rect(80, 102, 920, 0))
        );

        add(new TapeEntry(count++, "TDK MA-XG 90", 1988, R.string.country_japan, TapeType.TypeIV, Era.Deluxe)
                .setTypeIcon(2130837728)
                .setCoverImage(2130837636)
                .setDialsImage(2130837619)
                .setLeftReel(2130837664)
                .setRightReel(2130837665)
        );

        // The two BASF Ferro entries here share cover id and label rect (204, 108, 908, 0),
        // differing only in reel ids.
        add(new TapeEntry(count++, "BASF Ferro Extra I 60", 1988, R.string.country_west_germany, TapeType.TypeI, Era.Deluxe)
                .setTypeIcon(2130837726)
                .setCoverImage(2130838327)
                .setDialsImage(2130837619)
                .setLeftReel(2130838323)
                .setRightReel(2130838324)
                .setLabelRect(new Rect(204, 108, 908, 0))
        );

        add(new TapeEntry(count++, "BASF Ferro Super I 90", 1988, R.string.country_west_germany, TapeType.TypeI, Era.Deluxe)
                .setTypeIcon(2130837726)
                .setCoverImage(2130838327)
                .setDialsImage(2130837619)
                .setLeftReel(2130838325)
                .setRightReel(2130838326)
                .setLabelRect(new Rect(204, 108, 908, 0))
        );

        // DENON HD7S 90 and SONY HF-S 90 pass the same cover id. DENON HD7S 90 sets a back image,
        // while SONY HF-S 90 sets a label rect instead.
        add(new TapeEntry(count++, "DENON HD7S 90", 1988, R.string.country_japan, TapeType.TypeII, Era.Deluxe)
                .setTypeIcon(2130837727)
                .setCoverImage(2130838198)
                .setDialsImage(2130837619)
                .setLeftReel(2130837672)
                .setRightReel(2130837673)
                .setBackImage(2130837671)
                .setBackRect(new Rect(509, 322, 1009, 644))
        );

        add(new TapeEntry(count++, "SONY HF-S 90", 1988, R.string.country_japan, TapeType.TypeI, Era.Deluxe)
                .setTypeIcon(2130837726)
                .setCoverImage(2130838198)
                .setDialsImage(2130837619)
                .setLeftReel(2130837685)
                .setRightReel(2130837686)
                .setLabelRect(new Rect(108, 116, 905, 0))
        );

        // Unlike the rect shared in earlier blocks, back rects in the Deluxe block mostly differ
        // per entry. SONY What's up? 46 and SONY HF-X 46 are an exception, passing the same back
        // image id and back rect (509, 300, 942, 281).
        add(new TapeEntry(count++, "SONY What's up? 46", 1988, R.string.country_japan, TapeType.TypeI, Era.Deluxe)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837720)
                .setCoverOffset(265)
                .setDialsImage(2130837619)
                .setLeftReel(2130837718)
                .setRightReel(2130837719)
                .setBackImage(2130837717)
                .setBackRect(new Rect(509, 300, 942, 281))
                .setLabelRect(new Rect(108, 116, 905, 0))
        );

        // TDK AD 46 sets a cover offset and a custom cover but neither a label rect nor a back
        // image, so both stay at TapeEntry's defaults.
        add(new TapeEntry(count++, "TDK AD 46", 1988, R.string.country_japan, TapeType.TypeI, Era.Deluxe)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837733)
                .setCoverOffset(272)
                .setDialsImage(2130837619)
                .setLeftReel(2130837731)
                .setRightReel(2130837732)
                .setCustomCover(true)
        );

        add(new TapeEntry(count++, "SONY HF-X 46", 1988, R.string.country_japan, TapeType.TypeI, Era.Deluxe)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837700)
                .setCoverOffset(262)
                .setDialsImage(2130837619)
                .setLeftReel(2130837698)
                .setRightReel(2130837699)
                .setBackImage(2130837717)
                .setBackRect(new Rect(509, 300, 942, 281))
                .setLabelRect(new Rect(70, 106, 484, 0))
                .setCustomCover(true)
        );

        add(new TapeEntry(count++, "SONY UX 90", 1990, R.string.country_japan, TapeType.TypeII, Era.Deluxe)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837706)
                .setDialsImage(2130837619)
                .setLeftReel(2130837704)
                .setRightReel(2130837705)
                .setBackImage(2130837703)
                .setBackRect(new Rect(509, 290, 942, 287))
                .setLabelRect(new Rect(76, 106, 935, 0))
        );

        add(new TapeEntry(count++, "DENON MG-X 100", 1991, R.string.country_japan, TapeType.TypeIV, Era.Deluxe)
                .setTypeIcon(2130837728)
                .setCoverImage(2130837625)
                .setDialsImage(2130837619)
                .setLeftReel(2130837623)
                .setRightReel(2130837624)
        );

        add(new TapeEntry(count++, "SONY ES-II 90", 1991, R.string.country_japan, TapeType.TypeII, Era.Deluxe)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837693)
                .setDialsImage(2130837619)
                .setLeftReel(2130837691)
                .setRightReel(2130837692)
                .setLabelRect(new Rect(110, 110, 750, 0))
                .setBackImage(2130837690)
                .setBackRect(new Rect(509, 290, 671, 248))
        );

        // SONY UX-S 60 passes a cover id that SONY UX-Pro 90, SONY Purestyle X1 54 and SONY UX-S
        // 90 also use. Of these, SONY Purestyle X1 54 and SONY UX-S 90 also share back image and
        // back rect.
        add(new TapeEntry(count++, "SONY UX-S 60", 1992, R.string.country_japan, TapeType.TypeII, Era.Deluxe)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837716)
                .setDialsImage(2130837619)
                .setLeftReel(2130837711)
                .setRightReel(2130837712)
                .setBackImage(2130837710)
                .setBackRect(new Rect(509, 290, 600, 481))
        );

        // SONY SMM 90 is TypeIV with the third icon id. It reuses the cover id common in the
        // Vintage70 block and sets only cover, dials and reels.
        add(new TapeEntry(count++, "SONY SMM 90", 1993, R.string.country_japan, TapeType.TypeIV, Era.Deluxe)
                .setTypeIcon(2130837728)
                .setCoverImage(2130837608)
                .setDialsImage(2130837619)
                .setLeftReel(2130837701)
                .setRightReel(2130837702)
        );

        add(new TapeEntry(count++, "BASF RM TPII 90", 1993, R.string.country_west_germany, TapeType.TypeII, Era.Deluxe)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837618)
                .setDialsImage(2130837619)
                .setLeftReel(2130837616)
                .setRightReel(2130837617)
                .setBackImage(2130837615)
                .setBackRect(new Rect(509, 290, 900, 424))
        );

        add(new TapeEntry(count++, "DENON CR-II/90", 1994, R.string.country_japan, TapeType.TypeII, Era.Deluxe)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837622)
                .setDialsImage(2130837619)
                .setLeftReel(2130837620)
                .setRightReel(2130837621)
                .setLabelRect(new Rect(158, 88, 780, 0))
        );

        // TDK SA 90 and TDK SA-XS 90 share a cover id but pass different back images and back
        // rects.
        add(new TapeEntry(count++, "TDK SA 90", 1994, R.string.country_japan, TapeType.TypeII, Era.Deluxe)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837749)
                .setDialsImage(2130837619)
                .setLeftReel(2130837744)
                .setRightReel(2130837745)
                .setBackImage(2130837743)
                .setBackRect(new Rect(509, 286, 908, 80))
        );

        add(new TapeEntry(count++, "TDK BL SA 60", 1995, R.string.country_japan, TapeType.TypeII, Era.Deluxe)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837742)
                .setDialsImage(2130837619)
                .setLeftReel(2130837740)
                .setRightReel(2130837741)
        );

        add(new TapeEntry(count++, "SKC CD 90", 1995, R.string.country_korea, TapeType.TypeII, Era.Deluxe)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837676)
                .setDialsImage(2130837619)
                .setLeftReel(2130837674)
                .setRightReel(2130837675)
                .setLabelRect(new Rect(155, 450, 818, 0))
        );

        add(new TapeEntry(count++, "TDK SA-XS 90", 1996, R.string.country_japan, TapeType.TypeII, Era.Deluxe)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837749)
                .setDialsImage(2130837619)
                .setLeftReel(2130837747)
                .setRightReel(2130837748)
                .setBackImage(2130837746)
                .setBackRect(new Rect(509, 285, 851, 134))
        );

        add(new TapeEntry(count++, "SONY UX-Pro 90", 1996, R.string.country_japan, TapeType.TypeII, Era.Deluxe)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837716)
                .setDialsImage(2130837619)
                .setLeftReel(2130837708)
                .setRightReel(2130837709)
                .setBackImage(2130837707)
                .setBackRect(new Rect(509, 290, 975, 178))
        );

        add(new TapeEntry(count++, "SONY Purestyle X1 54", 1997, R.string.country_japan, TapeType.TypeI, Era.Deluxe)
                .setTypeIcon(2130837726)
                .setCoverImage(2130837716)
                .setDialsImage(2130837619)
                .setLeftReel(2130837721)
                .setRightReel(2130837722)
                .setBackImage(2130837713)
                .setBackRect(new Rect(509, 290, 615, 195))
        );

        // MAXELL XL II 90 passes the cover id of MAXELL UR 60 from the Classic90 block, another
        // case of cover sharing across eras.
        add(new TapeEntry(count++, "MAXELL XL II 90", 1998, R.string.country_japan, TapeType.TypeII, Era.Deluxe)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837651)
                .setDialsImage(2130837619)
                .setLeftReel(2130837649)
                .setRightReel(2130837650)
                .setBackImage(2130837648)
                .setBackRect(new Rect(509, 304, 421, 293))
        );

        add(new TapeEntry(count++, "SONY UX-S 90", 2000, R.string.country_japan, TapeType.TypeII, Era.Deluxe)
                .setTypeIcon(2130837727)
                .setCoverImage(2130837716)
                .setDialsImage(2130837619)
                .setLeftReel(2130837714)
                .setRightReel(2130837715)
                .setLabelRect(new Rect(120, 456, 880, 0))
                .setBackImage(2130837713)
                .setBackRect(new Rect(509, 290, 615, 195))
        );

        // This is the last Deluxe entry and receives counter value 77. NIKKO DC 45 CASINO is the
        // only cassette entry that sets a cover-out image, next to a cover offset of 364.
        add(new TapeEntry(count++, "NIKKO DC 45 CASINO", 2000, R.string.country_japan, TapeType.TypeI, Era.Deluxe)
                .setTypeIcon(2130837726)
                .setCoverOffset(364)
                .setCoverImage(2130838347)
                .setCoverOutImage(2130838348)
                .setDialsImage(2130837619)
                .setLeftReel(2130838345)
                .setRightReel(2130838346)
        );


        // This opens the Reel block: 15 entries with counter values 78 to 92. Each of them calls
        // setReelToReel(true), sets shadow, main, alternate-main and overlay images, and passes
        // cover offset 412 and main offset 444. BASF MCS II 60 sets no label rect and passes its
        // own left reel id.
        add(new TapeEntry(count++, "BASF MCS II 60", 1984, R.string.country_west_germany, TapeType.TypeII, Era.Reel)
                .setReelToReel(true)
                .setTypeIcon(2130837727)
                .setDialsImage(2130837619)
                .setLeftReel(2130837658)
                .setRightReel(2130837659)
                .setBackImage(2130837766)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setCoverOffset(412)
                .setCoverImage(2130837661)
                .setCoverOutImage(2130837661)
                .setShadowImage(2130837853)
                .setMainImage(2130837660)
                .setMainAltImage(2130837660)
                .setMainOffset(444)
                .setOverlayImage(2130837861));

        // In every reel entry except the two O'CASSE ones, the cover-out id equals the cover id
        // and the alternate-main id equals the main id. From here through TEAC SOUND 52 OR, all
        // entries share the left reel id, back image, back rect and label rect (172, 62, 718, 0).
        add(new TapeEntry(count++, "CBEMA MK-46", 1984, R.string.country_ussr, TapeType.TypeI, Era.Reel)
                .setReelToReel(true)
                .setTypeIcon(2130837726)
                .setDialsImage(2130837619)
                .setLeftReel(2130837767)
                .setRightReel(2130838311)
                .setBackImage(2130837766)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(172, 62, 718, 0))
                .setCoverOffset(412)
                .setCoverImage(2130838312)
                .setCoverOutImage(2130838312)
                .setShadowImage(2130838313)
                .setMainImage(2130838310)
                .setMainAltImage(2130838310)
                .setMainOffset(444)
                .setOverlayImage(2130838314));


        add(new TapeEntry(count++, "MAXELL MR-7 REEL", 1984, R.string.country_japan, TapeType.TypeI, Era.Reel)
                .setReelToReel(true)
                .setTypeIcon(2130837726)
                .setDialsImage(2130837619)
                .setLeftReel(2130837767)
                .setRightReel(2130838282)
                .setBackImage(2130837766)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(172, 62, 718, 0))
                .setCoverOffset(412)
                .setCoverImage(2130838109)
                .setCoverOutImage(2130838109)
                .setShadowImage(2130837839)
                .setMainImage(2130837770)
                .setMainAltImage(2130837770)
                .setMainOffset(444)
                .setOverlayImage(2130837841));


        add(new TapeEntry(count++, "SNC CRX-90", 1984, R.string.country_japan, TapeType.TypeII, Era.Reel)
                .setReelToReel(true)
                .setTypeIcon(2130837727)
                .setDialsImage(2130837619)
                .setLeftReel(2130837767)
                .setRightReel(2130838308)
                .setBackImage(2130837766)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(172, 62, 718, 0))
                .setCoverOffset(412)
                .setCoverImage(2130838309)
                .setCoverOutImage(2130838309)
                .setShadowImage(2130837853)
                .setMainImage(2130838307)
                .setMainAltImage(2130838307)
                .setMainOffset(444)
                .setOverlayImage(2130837861));

        add(new TapeEntry(count++, "KENWOOD C 50", 1984, R.string.country_japan, TapeType.TypeII, Era.Reel)
                .setReelToReel(true)
                .setTypeIcon(2130837727)
                .setDialsImage(2130837619)
                .setLeftReel(2130837767)
                .setRightReel(2130837751)
                .setBackImage(2130837766)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(172, 62, 718, 0))
                .setCoverOffset(412)
                .setCoverImage(2130837894)
                .setCoverOutImage(2130837894)
                .setShadowImage(2130837853)
                .setMainImage(2130837750)
                .setMainAltImage(2130837750)
                .setMainOffset(444)
                .setOverlayImage(2130837861));

        add(new TapeEntry(count++, "HITACHI SB 52", 1984, R.string.country_japan, TapeType.TypeI, Era.Reel)
                .setReelToReel(true)
                .setTypeIcon(2130837726)
                .setDialsImage(2130837619)
                .setLeftReel(2130837767)
                .setRightReel(2130837772)
                .setBackImage(2130837766)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(172, 62, 718, 0))
                .setCoverOffset(412)
                .setCoverImage(2130837895)
                .setCoverOutImage(2130837895)
                .setShadowImage(2130837853)
                .setMainImage(2130837771)
                .setMainAltImage(2130837771)
                .setMainOffset(444)
                .setOverlayImage(2130837861));

        // The seven TEAC SOUND 52 entries share shadow and overlay ids. All but BL also share the
        // main id, so they differ mainly in right reel and cover ids.
        add(new TapeEntry(count++, "TEAC SOUND 52 BL", 1984, R.string.country_japan, TapeType.TypeI, Era.Reel)
                .setReelToReel(true)
                .setTypeIcon(2130837726)
                .setDialsImage(2130837619)
                .setLeftReel(2130837767)
                .setRightReel(2130837862)
                .setBackImage(2130837766)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(172, 62, 718, 0))
                .setCoverOffset(412)
                .setCoverImage(2130837761)
                .setCoverOutImage(2130837761)
                .setShadowImage(2130837762)
                .setMainImage(2130837760)
                .setMainAltImage(2130837760)
                .setMainOffset(444)
                .setOverlayImage(2130837764));

        add(new TapeEntry(count++, "TEAC SOUND 52 S", 1984, R.string.country_japan, TapeType.TypeI, Era.Reel)
                .setReelToReel(true)
                .setTypeIcon(2130837726)
                .setDialsImage(2130837619)
                .setLeftReel(2130837767)
                .setRightReel(2130838306)
                .setBackImage(2130837766)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(172, 62, 718, 0))
                .setCoverOffset(412)
                .setCoverImage(2130838302)
                .setCoverOutImage(2130838302)
                .setShadowImage(2130837762)
                .setMainImage(2130837768)
                .setMainAltImage(2130837768)
                .setMainOffset(444)
                .setOverlayImage(2130837764));

        add(new TapeEntry(count++, "TEAC SOUND 52 G", 1984, R.string.country_japan, TapeType.TypeI, Era.Reel)
                .setReelToReel(true)
                .setTypeIcon(2130837726)
                .setDialsImage(2130837619)
                .setLeftReel(2130837767)
                .setRightReel(2130838303)
                .setBackImage(2130837766)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(172, 62, 718, 0))
                .setCoverOffset(412)
                .setCoverImage(2130838300)
                .setCoverOutImage(2130838300)
                .setShadowImage(2130837762)
                .setMainImage(2130837768)
                .setMainAltImage(2130837768)
                .setMainOffset(444)
                .setOverlayImage(2130837764));

        add(new TapeEntry(count++, "TEAC SOUND 52 GR", 1984, R.string.country_japan, TapeType.TypeI, Era.Reel)
                .setReelToReel(true)
                .setTypeIcon(2130837726)
                .setDialsImage(2130837619)
                .setLeftReel(2130837767)
                .setRightReel(2130838304)
                .setBackImage(2130837766)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(172, 62, 718, 0))
                .setCoverOffset(412)
                .setCoverImage(2130838301)
                .setCoverOutImage(2130838301)
                .setShadowImage(2130837762)
                .setMainImage(2130837768)
                .setMainAltImage(2130837768)
                .setMainOffset(444)
                .setOverlayImage(2130837764));

        add(new TapeEntry(count++, "TEAC SOUND 52 B", 1984, R.string.country_japan, TapeType.TypeI, Era.Reel)
                .setReelToReel(true)
                .setTypeIcon(2130837726)
                .setDialsImage(2130837619)
                .setLeftReel(2130837767)
                .setRightReel(2130837838)
                .setBackImage(2130837766)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(172, 62, 718, 0))
                .setCoverOffset(412)
                .setCoverImage(2130838108)
                .setCoverOutImage(2130838108)
                .setShadowImage(2130837762)
                .setMainImage(2130837768)
                .setMainAltImage(2130837768)
                .setMainOffset(444)
                .setOverlayImage(2130837764));

        add(new TapeEntry(count++, "TEAC SOUND 52 P", 1984, R.string.country_japan, TapeType.TypeI, Era.Reel)
                .setReelToReel(true)
                .setTypeIcon(2130837726)
                .setDialsImage(2130837619)
                .setLeftReel(2130837767)
                .setRightReel(2130838305)
                .setBackImage(2130837766)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(172, 62, 718, 0))
                .setCoverOffset(412)
                .setCoverImage(2130837763)
                .setCoverOutImage(2130837763)
                .setShadowImage(2130837762)
                .setMainImage(2130837768)
                .setMainAltImage(2130837768)
                .setMainOffset(444)
                .setOverlayImage(2130837764));

        add(new TapeEntry(count++, "TEAC SOUND 52 OR", 1984, R.string.country_japan, TapeType.TypeI, Era.Reel)
                .setReelToReel(true)
                .setTypeIcon(2130837726)
                .setDialsImage(2130837619)
                .setLeftReel(2130837767)
                .setRightReel(2130837863)
                .setBackImage(2130837766)
                .setBackRect(new Rect(509, 322, 1009, 644))
                .setLabelRect(new Rect(172, 62, 718, 0))
                .setCoverOffset(412)
                .setCoverImage(2130837840)
                .setCoverOutImage(2130837840)
                .setShadowImage(2130837762)
                .setMainImage(2130837768)
                .setMainAltImage(2130837768)
                .setMainOffset(444)
                .setOverlayImage(2130837764));

        // The two O'CASSE entries depart from the reel pattern. They pass a different left reel
        // id, set no back image, back rect or label rect, use a cover-out id different from the
        // cover id, and share an alternate-main id that differs from their main id.
        add(new TapeEntry(count++, "TEAC O'CASSE NT-50", 1984, R.string.country_japan, TapeType.TypeI, Era.Reel)
                .setReelToReel(true)
                .setTypeIcon(2130837726)
                .setDialsImage(2130837619)
                .setLeftReel(2130837753)
                .setRightReel(2130837757)
                .setCoverOffset(412)
                .setCoverImage(2130837759)
                .setCoverOutImage(2130837763)
                .setShadowImage(2130837762)
                .setMainImage(2130837756)
                .setMainAltImage(2130837754)
                .setMainOffset(444)
                .setOverlayImage(2130837764));

        // This is the last entry and receives counter value 92. Appending after it leaves every
        // earlier value unchanged, while inserting an add higher up shifts the value of each later
        // entry by one.
        add(new TapeEntry(count++, "TEAC O'CASSE CT-50", 1984, R.string.country_japan, TapeType.TypeII, Era.Reel)
                .setReelToReel(true)
                .setTypeIcon(2130837727)
                .setDialsImage(2130837619)
                .setLeftReel(2130837753)
                .setRightReel(2130838283)
                .setCoverOffset(412)
                .setCoverImage(2130837765)
                .setCoverOutImage(2130837895)
                .setShadowImage(2130837762)
                .setMainImage(2130837758)
                .setMainAltImage(2130837754)
                .setMainOffset(444)
                .setOverlayImage(2130837764));
    }

    /**
     * Empties the catalog but keeps it usable; populate can refill it afterwards. Catalogs
     * returned earlier by byEra are separate lists and keep their elements.
     */
    @Override
    public void dispose() {
        // Until populate runs again, size() is 0 and every byEra call returns an empty catalog.
        clear();
    }
}
