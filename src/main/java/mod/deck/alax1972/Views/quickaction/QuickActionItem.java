/*
 * Mutable model of one quick action: an id, title and icon plus checked, selected and enabled
 * flags.
 */
package mod.deck.alax1972.Views.quickaction;

import android.graphics.drawable.Drawable;

public class QuickActionItem {
    private String title;
    private Drawable icon;
    private int actionId = -1;
    /**
     * Checked drives the highlight text color in ActionItemHolder.bind, applied only while the
     * item is enabled.
     */
    private boolean checked = false;
    private boolean selected = false;
    /**
     * Items start enabled; QuickActionAdapter makes disabled items unclickable and draws them at
     * 0.4 alpha.
     */
    private boolean enabled = true;

    /**
     * The no-argument form gives action id -1 with no title or icon.
     */
    public QuickActionItem() {
        this(-1, null, null);
    }

    public QuickActionItem(int id) {
        this(id, null, null);
    }

    public QuickActionItem(int id, String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
        this.actionId = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean sel) {
        this.selected = sel;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setChecked(boolean val) {
        this.checked = val;
    }

    public int getId() {
        return this.actionId;
    }

    public void setEnabled(boolean val)
    {
        this.enabled = val;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }
}
