package mod.deck.alax1972.Views.quickaction;

import android.view.View;

/**
 * Thin holder for a Panel; both calls do nothing or return null until panel is set.
 */
public class QuickActionHost {
    public Panel panel;

    public void show(View anchor) {
        if (panel != null)
            panel.show(anchor);
    }

    /**
     * Returns null when no panel is set, otherwise the item with that action id.
     */
    public QuickActionItem getItem(int actionId) {
        if (panel != null)
            return panel.getActionItem(actionId);

        return null;
    }
}
