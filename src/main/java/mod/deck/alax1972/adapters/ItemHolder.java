package mod.deck.alax1972.adapters;

import android.view.View;
import android.widget.TextView;

import mod.deck.alax1972.R;

/**
 * Holds the text view of one option list row.
 */
public class ItemHolder
{
    TextView text;

    public ItemHolder(View row)
    {
        // Looked up once per inflated row. ItemAdapter keeps the holder in the row's tag.
        text = (TextView) row.findViewById(R.id.action_list_item_text);
    }
}
