/*
 * Caches the icon, title and subtitle views of a menu row for MenuItemAdapter; the icon is the
 * view with id art.
 */
package mod.deck.alax1972.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mod.deck.alax1972.R;
import mod.deck.alax1972.interfaces.Disposable;

public class MenuItemHolder implements Disposable{
    ImageView icon;
    TextView title;
    TextView subtitle;

    MenuItemHolder(View view){
        icon = view.findViewById(R.id.art);
        title = view.findViewById(R.id.txtMenuTitle);
        subtitle = view.findViewById(R.id.txtMenuSubtitle);
    }

    @Override
    public void dispose() {
        icon = null;
        title = null;
        subtitle = null;
    }
}
