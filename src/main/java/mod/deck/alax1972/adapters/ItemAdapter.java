/*
 * Binds option strings into recycled rows and marks the row whose index equals the selectable's
 * selected value.
 */
package mod.deck.alax1972.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import mod.deck.alax1972.R;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.interfaces.Selectable;

/**
 * Option list rows; the row of the selected value is drawn bold in the highlight colour.
 */
public class ItemAdapter extends ArrayAdapter<String>
{
    private Selectable selectable;

    public ItemAdapter(Context context, int textViewResourceId, ArrayList<String> items, Selectable selectable)
    {
        // The row layout is also passed as the resource, but getView inflates rows itself.
        super(context, R.layout.action_list_row, textViewResourceId, items);
        this.selectable = selectable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        if (row == null)
        {
            row = LayoutInflater.from(getContext()).inflate(R.layout.action_list_row, parent, false);
            // Each inflated row gets one holder, which is reused through its tag.
            row.setTag(new ItemHolder(row));
        }

        bindHolder(position, row, (ItemHolder) row.getTag());
        return row;
    }

    public void bindHolder(int position, View row, ItemHolder holder)
    {
        // Selection is by index, so the selected value must be a position in this list.
        boolean selected = position == selectable.getSelectedValue();
        holder.text.setText(getItem(position));
        // Colour and typeface are both set on every bind, so a recycled row never stays bold.
        holder.text.setTextColor(AlbumArtLoader.resolveColor(getContext().getTheme(),
                selected ? R.attr.textHighlightColor : R.attr.primaryTextColor));
        holder.text.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
