/*
 * Binds ShowcaseItem entries to menu rows, resolving title and subtitle string resources through
 * the application's resources and loading each icon resource with an asynchronous
 * ResourceImageTask.
 */
package mod.deck.alax1972.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import mod.deck.alax1972.App;
import mod.deck.alax1972.R;
import mod.deck.alax1972.media.ResourceImageTask;
import mod.deck.alax1972.showcase.ShowcaseItem;

public class MenuItemAdapter extends ArrayAdapter {
    Context context;

    public MenuItemAdapter(Context context, int resource, ArrayList objects){
        super(context, resource, objects);

        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

        MenuItemHolder holder;

        if(convertView == null){
            v = LayoutInflater.from(getContext()).inflate(R.layout.begin_here_item, parent, false);
            holder = new MenuItemHolder(v);
            v.setTag(holder);
        }else {
            v = convertView;
            holder = (MenuItemHolder) convertView.getTag();
        }

        // Null items leave the row as it was inflated or recycled.
        ShowcaseItem item = (ShowcaseItem) getItem(position);

        if (item != null) {
            Resources res = App.getInstance().getResources();

            holder.title.setText(res.getString(item.getTitleRes()));
            holder.subtitle.setText(res.getString(item.getSubtitleRes()));

            // Clears the recycled row's image so the previous icon is not shown while the task
            // loads the new one; a task starts on every bind.
            holder.icon.setImageBitmap(null);

            (new ResourceImageTask(App.getInstance().getContentResolver(), holder.icon)).execute(item.getIconRes());
        }

        return v;
    }
}
