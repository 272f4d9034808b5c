package mod.deck.alax1972.d;

import mod.deck.alax1972.enums.SleepTimerOption;
import mod.deck.alax1972.interfaces.Disposable;

/**
 * In-memory state kept for the life of the app: the running sleep timer option.
 */
public class MediaCache implements Disposable
{
    private SleepTimerOption sleepTimerOption;

    public MediaCache()
    {
    }

    public void setSleepTimerOption(SleepTimerOption option)
    {
        // Kept only in memory; the saved option is in Settings.
        this.sleepTimerOption = option;
    }

    @Override
    public void dispose()
    {
        // Only the option is held, so disposing forgets it and nothing else.
        sleepTimerOption = null;
    }
}
