/*
 * Forwards a click on a quick action row to the owning adapter's listener, with the row position
 * fixed when the row was bound.
 */
package mod.deck.alax1972.Views.quickaction;

import android.view.View;

class ActionItemClickListener implements View.OnClickListener {
    final QuickActionAdapter owner;

    final int position;

    ActionItemClickListener(QuickActionAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemClick(v, position);
        }
    }
}
