package mod.deck.alax1972.player;

import android.content.ContentResolver;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import mod.deck.alax1972.R;
import mod.deck.alax1972.adapters.SectionedAdapter;

/**
 * Library page with a narrow letter index beside its list. In full mode the index shows the first
 * letters of the items, and a tap on a letter scrolls the list to the first item with it.
 */
public abstract class BasePage extends Fragment implements AdapterView.OnItemClickListener
{
    /**
     * The letter index.
     */
    ListView listView;
    private boolean fullMode;

    void setRootView(View root)
    {
        listView = (ListView) root.findViewById(R.id.sectionList);
        listView.setOnItemClickListener(this);
        // setFullMode may run before the views exist. The stored flag is applied here.
        listView.setVisibility(fullMode ? View.VISIBLE : View.GONE);
    }

    /**
     * The index shows only in full mode.
     */
    void setFullMode(boolean on)
    {
        fullMode = on;
        if (listView != null)
            listView.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the index for the items of the page, in full mode only.
     */
    void bindGroup(ContentResolver resolver, Context context, ArrayList list)
    {
        // Outside full mode nothing is built. Switching full mode on later shows the index, but it
        // is not built until bindGroup runs again.
        if (fullMode && list != null)
            new ListLoadTask(this, resolver, context).execute(new ArrayList[]{list});
    }

    /**
     * Handles taps on the index; taps on other lists are left to the page.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Adapter adapter = parent.getAdapter();
        if (adapter instanceof SectionedAdapter)
        {
            // The position is the tapped letter's row in the index. A negative result means no
            // item, and the list does not scroll.
            int itemPosition = ((SectionedAdapter) adapter).getPositionForSection(position);
            if (itemPosition >= 0)
                scrollToPosition(itemPosition);
        }
    }

    abstract void scrollToPosition(int position);
}
