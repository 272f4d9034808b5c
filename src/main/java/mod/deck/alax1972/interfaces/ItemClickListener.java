package mod.deck.alax1972.interfaces;

import android.view.View;

/**
 * Click on a list row or one of its buttons, by row position.
 */
public interface ItemClickListener
{
    /**
     * view is the row or the button clicked; position is the row's position in the list.
     */
    void onItemClick(View view, int position);
}
