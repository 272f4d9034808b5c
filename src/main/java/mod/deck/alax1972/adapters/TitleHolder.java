/*
 * Caches the section title view, id txtSection, of one section row; dispose clears it.
 */
package mod.deck.alax1972.adapters;

import android.view.View;
import android.widget.TextView;

import mod.deck.alax1972.R;
import mod.deck.alax1972.interfaces.Disposable;

public class TitleHolder implements Disposable{
    TextView titleView;

    TitleHolder(View view){
        titleView = view.findViewById(R.id.txtSection);
    }

    @Override
    public void dispose() {
        titleView = null;
    }
}
