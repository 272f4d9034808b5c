package mod.deck.alax1972.media;

/**
 * Outcome of a background task: the value it produced, or the exception that stopped it.
 */
public class AsyncResult
{
    private Object result;
    /**
     * Null on success.
     */
    private Exception error;

    /**
     * Each constructor sets only one of the two fields. A null error means success, even when the
     * result is null.
     */
    public AsyncResult(Object result)
    {
        this.result = result;
    }

    public AsyncResult(Exception error)
    {
        this.error = error;
    }

    public Object getResult()
    {
        return this.result;
    }

    public Exception getError()
    {
        return this.error;
    }
}
