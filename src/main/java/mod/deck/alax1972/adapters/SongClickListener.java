/*
 * Sends a click on a song row's more button to SongAdapter's listener with the bound position,
 * doing nothing if none is set.
 */
package mod.deck.alax1972.adapters;

import android.view.View;

class SongClickListener  implements View.OnClickListener{
    final SongAdapter owner;

    final int position;

    SongClickListener(SongAdapter owner, int position){
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(owner.listener != null){
            owner.listener.onItemClick(v, position);
        }
    }
}
