package mod.deck.alax1972.adapters;

import android.content.Context;

import mod.deck.alax1972.R;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.enums.SortType;

/**
 * The saved playlist sort order, as a number for the menu and as a label for the notice.
 */
public class SortOptions
{
    private Context context;

    public SortOptions(Context context)
    {
        this.context = context;
    }

    /**
     * The saved SortType counted from 1; 0 only when none can be read, which disables sorting.
     */
    public int getSortType()
    {
        SortType type = Settings.getSortType();
        // Counting from 1 keeps 0 free for no type, so the first declared SortType gives 1.
        return type != null ? type.ordinal() + 1 : 0;
    }

    /**
     * The sortOptions entry of the saved type.
     */
    public String getSortLabel()
    {
        // The array is indexed by ordinal, so its entries must follow SortType's declaration
        // order.
        return context.getResources().getStringArray(R.array.sortOptions)[Settings.getSortType().ordinal()];
    }
}
