package mod.deck.alax1972.interfaces;

/**
 * Gives the position of the selected option of a list.
 */
public interface Selectable
{
    /**
     * This is a position in the option list, not a value of the option itself.
     */
    int getSelectedValue();
}
