/*
 * Each constant carries fixed data set in its constructor: the ChannelType of its meter and the R
 * resource ids for its title, subtitle and icon, which the getters hand back unchanged.
 */
package mod.deck.alax1972.enums;

import mod.deck.alax1972.R;

/**
 * Looks of the level meter, each with its channel, name and icon for the showcase.
 */
public enum PlayerType
{
    AnalogNeedle(ChannelType.Analog, R.string.player_type_analog_title, R.string.player_type_analog_subtitle, R.drawable.ic_player_type_analog),
    DigitalBar(ChannelType.Digital, R.string.player_type_digital_title, R.string.player_type_digital_subtitle, R.drawable.ic_player_type_digital);

    private final ChannelType channelType;
    /**
     * These are resource ids, not text or images; callers resolve them against their own
     * Resources.
     */
    private final int titleRes;
    private final int subtitleRes;
    private final int iconRes;

    PlayerType(ChannelType channelType, int titleRes, int subtitleRes, int iconRes)
    {
        this.channelType = channelType;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.iconRes = iconRes;
    }

    public ChannelType getChannelType()
    {
        return channelType;
    }

    public int getTitleRes()
    {
        return titleRes;
    }

    public int getSubtitleRes()
    {
        return subtitleRes;
    }

    public int getIconRes()
    {
        return iconRes;
    }
}
