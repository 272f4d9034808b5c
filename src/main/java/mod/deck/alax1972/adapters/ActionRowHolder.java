/*
 * Caches the title, subtitle and action button views of one row so an adapter can bind them
 * without repeated lookups; dispose clears all three references.
 */
package mod.deck.alax1972.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mod.deck.alax1972.R;
import mod.deck.alax1972.interfaces.Disposable;

class ActionRowHolder implements Disposable{
    TextView titleView;
    TextView subtitleView;
    Button actionButton;

    ActionRowHolder(View view){
        titleView = view.findViewById(R.id.txtTitle);
        subtitleView = view.findViewById(R.id.txtSubtitle);
        actionButton = view.findViewById(R.id.btnGo);
    }

    @Override
    public void dispose() {
        actionButton = null;
        titleView = null;
        subtitleView = null;
    }
}
