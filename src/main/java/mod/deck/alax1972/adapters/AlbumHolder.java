/*
 * Caches the views of one album row for AlbumListAdapter. Fields follow their use, not the layout
 * ids: title reads txtArtist, subtitle txtAlbum, count txtDuration and menuButton btnGo.
 */
package mod.deck.alax1972.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import mod.deck.alax1972.R;
import mod.deck.alax1972.interfaces.Disposable;

public class AlbumHolder implements Disposable {
    ImageView art;
    TextView title;
    TextView subtitle;
    TextView count;
    Button menuButton;

    AlbumHolder(View view){
        art = view.findViewById(R.id.art);
        title = view.findViewById(R.id.txtArtist);
        subtitle = view.findViewById(R.id.txtAlbum);
        count = view.findViewById(R.id.txtDuration);
        menuButton = view.findViewById(R.id.btnGo);
    }

    @Override
    public void dispose() {
        art = null;
        title = null;
        subtitle = null;
        count = null;
        menuButton = null;
    }
}
