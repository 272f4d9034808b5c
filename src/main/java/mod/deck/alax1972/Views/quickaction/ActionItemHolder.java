/*
 * Holds the container, icon, title and divider views of one quick action row, looked up once per
 * inflated view and reused while the row is recycled.
 */
package mod.deck.alax1972.Views.quickaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mod.deck.alax1972.R;
import mod.deck.alax1972.interfaces.Disposable;
import mod.deck.alax1972.helpers.AlbumArtLoader;

public class ActionItemHolder implements Disposable {
    ViewGroup container;
    ImageView icon;
    TextView title;
    View divider;

    ActionItemHolder(View view) {
        container = (ViewGroup) view.findViewById(R.id.container);
        icon = (ImageView) view.findViewById(R.id.imgIcon);
        title = (TextView) view.findViewById(R.id.txtActionTitle);
        divider = view.findViewById(R.id.divider);
    }

    public void bind(QuickActionItem item, Context context)
    {
        // Only enabled items are recolored: checked ones take the theme's highlight color and
        // others the primary text color, while disabled items keep their current color.
        if(item.isEnabled())
            title.setTextColor(AlbumArtLoader.resolveColor(context.getTheme(), item.isChecked() ? R.attr.textHighlightColor : R.attr.primaryTextColor));
    }

    @Override
    public void dispose() {
        container = null;
        icon = null;
        title = null;
        divider = null;
    }
}
