/*
 * Shows each section letter from SectionedAdapter in a section_item row, reusing recycled views
 * through a TitleHolder tag.
 */
package mod.deck.alax1972.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mod.deck.alax1972.R;

public class SimpleSectionAdapter extends SectionedAdapter {
    public SimpleSectionAdapter(Context context, int itemId, ArrayList objects){
        super(context, itemId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

        TitleHolder holder;

        if(convertView == null){
            v = LayoutInflater.from(getContext()).inflate(R.layout.section_item, parent, false);
            holder = new TitleHolder(v);
            v.setTag(holder);
        }else {
            v = convertView;
            holder = (TitleHolder) convertView.getTag();
        }

        // The adapter's items are the letters, so the row position doubles as the section index;
        // out-of-range positions give null and leave the text as it is.
        String section = getSection(position);

        if(section != null)
            holder.titleView.setText(section);

        return v;
    }
}
