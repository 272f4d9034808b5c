package mod.deck.alax1972.enums;

/**
 * Sleep timer durations, in the order of R.array.sleepTimerOptions.
 */
public enum SleepTimerOption
{
    /**
     * Disabled has 0 minutes. apply() never schedules it, so it never fires an end.
     */
    Disabled(0),
    Minutes15(15),
    Minutes30(30),
    Minutes45(45),
    Minutes60(60),
    Minutes90(90);

    private final int minutes;

    SleepTimerOption(int minutes)
    {
        this.minutes = minutes;
    }

    public int getMinutes()
    {
        return minutes;
    }
}
