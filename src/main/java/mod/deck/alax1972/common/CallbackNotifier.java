package mod.deck.alax1972.common;

import java.util.ArrayList;

/**
 * Base of the notifiers: a list of listeners. Registration replaces the list instead of changing
 * it, so a listener may unregister while the list is being walked.
 */
public class CallbackNotifier
{
    /**
     * Null until the first registration.
     */
    protected ArrayList callbacks;

    /**
     * Adds the listener once.
     */
    public void register(Object listener)
    {
        // Copy-on-write: a walk over the old list is not affected by this change.
        ArrayList list = callbacks != null ? new ArrayList(callbacks) : new ArrayList();
        // A listener already present is not added again, so it is notified once.
        if (!list.contains(listener))
            list.add(listener);
        callbacks = list;
    }

    public void unregister(Object listener)
    {
        if (callbacks == null)
            return;

        ArrayList list = new ArrayList(callbacks);
        // An absent listener leaves the list unchanged.
        list.remove(listener);
        callbacks = list;
    }
}
