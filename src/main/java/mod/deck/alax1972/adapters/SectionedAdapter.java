/*
 * Builds an alphabetical section index from NamedItem objects: the adapter's own items become the
 * sorted first letters, and each letter maps to the position of its first object in the original
 * list.
 */
package mod.deck.alax1972.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import mod.deck.alax1972.interfaces.NamedItem;

public class SectionedAdapter extends ArrayAdapter implements SectionIndexer {
    private HashMap indexMap;
    private String[] sections;

    public SectionedAdapter(Context context, int itemId, ArrayList objects){
        // Starts empty, so the adapter lists only the section letters added by buildIndex, not the
        // objects.
        super(context, itemId, new ArrayList());

        buildIndex(objects);
    }

    // maps each first letter to the position of its first item
    private void buildIndex(ArrayList objects){
        indexMap = new HashMap();

        int position = 0;

        // Every element must be a NamedItem or the cast fails.
        for (NamedItem obj : (ArrayList<NamedItem>)objects) {
            String name = obj.getName();

            if(name != null && name.length() >= 1) {
                String letter = name.substring(0, 1).toUpperCase();

                if (!indexMap.containsKey(letter))
                    indexMap.put(letter, position);
            }

            // Counted even for skipped null or empty names, so stored positions match the original
            // list.
            position++;
        }

        ArrayList<String> letters = new ArrayList<String>(indexMap.keySet());
        Collections.sort(letters);

        sections = new String[letters.size()];

        for (int i = 0; i < letters.size(); i++){
            sections[i] = letters.get(i);

            super.add(sections[i]);
        }
    }

    public String getSection(int position) {
        if(sections == null || position < 0 || position >= sections.length)
            return null;

        return sections[position];
    }

    @Override
    public int getPositionForSection(int section) {
        if(sections == null || section < 0 || section >= sections.length)
            return -1;

        // Example: names beta, Alpha, bravo give sections A and B; section 0 returns 1 and section
        // 1 returns 0.
        return (Integer)indexMap.get(sections[section]);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 1;
    }

    @Override
    public Object[] getSections() {
        return sections;

    }
}
