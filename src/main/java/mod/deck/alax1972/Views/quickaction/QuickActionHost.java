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
     * Returns null when no panel is set, otherwise whatever the panel returns for that position.
     */
    public QuickActionItem getItem(int pos) {
        if (panel != null)
            return panel.getActionItem(pos);

        return null;
    }
}
