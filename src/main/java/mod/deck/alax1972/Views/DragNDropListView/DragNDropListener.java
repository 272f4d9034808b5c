package mod.deck.alax1972.Views.DragNDropListView;

import android.view.View;

/**
 * Callbacks of a row drag in a DragNDropListView.
 */
public interface DragNDropListener
{
    /**
     * Called on a drop at another position, before the list redraws its adapter.
     */
    void onItemMoved(DragNDropListView list, View row, int oldPosition, int newPosition, long id);

    /**
     * Called once the row's image is taken, just before the row is hidden.
     */
    void onDragStarted(DragNDropListView list, View row, int position, long id);
}
