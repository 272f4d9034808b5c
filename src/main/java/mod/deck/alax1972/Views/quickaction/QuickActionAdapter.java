/*
 * Adapts a list of QuickActionItem objects into quick action rows, inflating a vertical or
 * horizontal row layout and reusing recycled views through an ActionItemHolder kept in each view's
 * tag. Each bind sets click handling, text, icon, enabled look and divider, and clicks reach the
 * listener via ActionItemClickListener.
 */
package mod.deck.alax1972.Views.quickaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import mod.deck.alax1972.R;
import mod.deck.alax1972.interfaces.ItemClickListener;

public class QuickActionAdapter extends ArrayAdapter {
    /**
     * Package-private so ActionItemClickListener reads it at click time, which means setting it
     * after rows are bound still takes effect.
     */
    ItemClickListener listener;
    private Context context;
    private int layoutType;

    public QuickActionAdapter(Context context, int textViewResourceId, ArrayList objects, int layoutType) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.layoutType = layoutType;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        ActionItemHolder holder;

        if (convertView == null) {
            // layout type 0 is the vertical list, anything else the horizontal strip
            if(layoutType == 0)
                view = LayoutInflater.from(getContext()).inflate(R.layout.action_item, parent, false);
            else
                view = LayoutInflater.from(getContext()).inflate(R.layout.action_item_horizontal, parent, false);

            holder = new ActionItemHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ActionItemHolder) convertView.getTag();
        }

        QuickActionItem action = (QuickActionItem) getItem(position);

        if (action != null) {
            // A recycled row may carry the previous item's handler, so disabled items explicitly
            // clear it.
            if(action.isEnabled())
                holder.container.setOnClickListener(new ActionItemClickListener(this, position));
            else
                holder.container.setOnClickListener(null);

            holder.title.setText(action.getTitle());
            holder.title.setEnabled(action.isEnabled());
            holder.title.setAlpha(action.isEnabled() ? 1.0f : 0.4f);
            holder.bind(action, context);
            holder.icon.setImageDrawable(action.getIcon());
            holder.icon.setAlpha(action.isEnabled() ? 1.0f : 0.4f);
            // Divider on every row but the last: with 3 items, positions 0 and 1 show it and
            // position 2 hides it.
            holder.divider.setVisibility(position < this.getCount() - 1 ? View.VISIBLE : View.GONE);
        }

        return view;
    }
}
