package mod.deck.alax1972.player;

import android.view.View;
import android.widget.AbsListView;

import mod.deck.alax1972.interfaces.Disposable;

/**
 * Releases the holders that list rows carry as their tags.
 */
final class ViewRecycler
{
    /**
     * A null list is ignored; rows without a disposable tag are left as they are.
     */
    static void recycle(AbsListView list)
    {
        if (list == null)
            return;

        // Only the rows attached now are visited. Rows scrolled off and held for reuse are not
        // disposed here.
        for (int i = 0; i < list.getChildCount(); i++)
        {
            View row = list.getChildAt(i);
            if (row.getTag() instanceof Disposable)
            {
                ((Disposable) row.getTag()).dispose();
                // Clearing the tag means a second recycle call skips this row instead of disposing
                // its holder twice.
                row.setTag(null);
            }
        }
    }
}
