package mod.deck.alax1972.listeners;

import mod.deck.alax1972.enums.PlayerType;
import mod.deck.alax1972.f.TapeEntry;

/**
 * The player that shows the cassette and the meter: told of a chosen tape or meter look.
 */
public interface CassetteListener
{
    /**
     * Called with the chosen tape, so the cassette can be redrawn from its drawables.
     */
    void onCassetteInfoChanged(TapeEntry cassetteInfo);

    void onPlayerTypeChanged(PlayerType type);

    void updateCassetteLabel();
}
