package mod.deck.alax1972.showcase;

import mod.deck.alax1972.enums.ChannelType;
import mod.deck.alax1972.enums.PlayerType;

/**
 * One channel of the showcase grid: a player type with its name and icon.
 */
public class ShowcaseItem
{
    /**
     * Every getter reads from the type, so an item holds no state of its own. A null type makes
     * all getters but getChannel throw.
     */
    private final PlayerType type;

    public ShowcaseItem(PlayerType type)
    {
        this.type = type;
    }

    public int getTitleRes()
    {
        return type.getTitleRes();
    }

    public int getSubtitleRes()
    {
        return type.getSubtitleRes();
    }

    public int getIconRes()
    {
        return type.getIconRes();
    }

    public PlayerType getChannel()
    {
        return type;
    }

    public ChannelType getChannelType()
    {
        return type.getChannelType();
    }
}
