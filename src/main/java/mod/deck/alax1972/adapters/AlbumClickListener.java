/*
 * Sends a click on an album row's menu button to AlbumListAdapter's listener with the bound
 * position, doing nothing if none is set.
 */
package mod.deck.alax1972.adapters;

import android.view.View;

class AlbumClickListener implements View.OnClickListener{
    final AlbumListAdapter owner;

    final int position;

    AlbumClickListener(AlbumListAdapter owner, int position){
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
