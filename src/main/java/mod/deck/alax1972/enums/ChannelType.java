package mod.deck.alax1972.enums;

/**
 * Kind of meter a player type draws.
 */
public enum ChannelType
{
    /**
     * PlayerType ties each meter look to exactly one of these kinds.
     */
    Analog,
    Digital
}
