package mod.deck.alax1972.enums;

/**
 * Buttons a message box shows.
 */
public enum ButtonType
{
    /**
     * There are only these three button sets. A new combination needs a new constant here.
     */
    Ok,
    OkCancel,
    YesNo
}
