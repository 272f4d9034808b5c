package mod.deck.alax1972.Views.SlidingTabStrip;

/**
 * One tab of a SlidingTabLayout: its title and its icons at rest and when selected (0 = none).
 */
public class TabItem
{
    private final String title;
    private final int iconRes;
    private final int selectedIconRes;

    /**
     * Either icon id may be 0 when the tab has none. The title is kept exactly as given.
     */
    public TabItem(String title, int iconRes, int selectedIconRes)
    {
        this.title = title;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
    }

    public String getTitle()
    {
        return title;
    }

    public int getIconRes()
    {
        return iconRes;
    }

    public int getSelectedIconRes()
    {
        return selectedIconRes;
    }
}
