package mod.deck.alax1972.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.HashMap;

import mod.deck.alax1972.enums.PageMode;

/**
 * Remembers, for the life of the process, where each list was scrolled to (first visible row and
 * its top offset), under a key per page, so a rebuilt list opens where it was left.
 */
public final class ListStateStore implements AbsListView.OnScrollListener
{
    /**
     * The map is static, so saved positions outlive every list and fragment until the process
     * dies. Each value is {first visible position, top offset}.
     */
    private static HashMap<String, int[]> states = new HashMap<String, int[]>();

    /**
     * The key a listening instance saves under.
     */
    private final String key;

    private ListStateStore(String key)
    {
        this.key = key;
    }

    /**
     * Saves the list's state under the key whenever it scrolls.
     */
    public static void attach(AbsListView list, String key)
    {
        // This replaces any scroll listener the list already had.
        if (list != null)
            list.setOnScrollListener(new ListStateStore(key));
    }

    /**
     * Does nothing when nothing is saved or the saved row is no longer in the list.
     */
    public static void restore(ListView list, String key)
    {
        int[] state = states.get(key);
        // Only the upper bound is checked, so a list that has shrunk below the saved row opens at
        // its default position.
        if (list != null && state != null && state[0] < list.getCount())
            list.setSelectionFromTop(state[0], state[1]);
    }

    public static void saveState(ListView list, String key, PageMode mode, int id)
    {
        // The key joins page, mode and id, for example "songs/LIST/3", so each mode and id keeps
        // its own position.
        save(list, key + "/" + mode + "/" + id);
    }

    public static void restoreState(ListView list, String key, PageMode mode, int id)
    {
        restore(list, key + "/" + mode + "/" + id);
    }

    /**
     * A list without rows on screen keeps the state saved before.
     */
    private static void save(AbsListView list, String key)
    {
        if (list != null && list.getChildCount() > 0)
        {
            View first = list.getChildAt(0);
            // The offset is measured from the top padding, so setSelectionFromTop puts the row
            // back at the same pixel. For example, top 20 with padding 8 saves 12.
            states.put(key, new int[]{list.getFirstVisiblePosition(), first.getTop() - list.getPaddingTop()});
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Called on every scroll frame, and each call stores a new two-int array.
        save(view, key);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        save(view, key);
    }
}
