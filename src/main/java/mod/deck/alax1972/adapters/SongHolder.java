/*
 * Caches the art, text and button views of one song row so SongAdapter binds them without repeated
 * lookups; the more button is the view with id btnGo, and dispose clears every reference.
 */
package mod.deck.alax1972.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import mod.deck.alax1972.R;
import mod.deck.alax1972.interfaces.Disposable;

public class SongHolder implements Disposable{
    ImageView art;
    TextView title;
    TextView artist;
    TextView album;
    TextView duration;
    Button moreButton;

    SongHolder(View view){
        art = view.findViewById(R.id.art);
        title = view.findViewById(R.id.txtSongTitle);
        artist = view.findViewById(R.id.txtArtist);
        album = view.findViewById(R.id.txtAlbum);
        duration = view.findViewById(R.id.txtDuration);
        moreButton = view.findViewById(R.id.btnGo);
    }

    @Override
    public void dispose() {
        art = null;
        title = null;
        artist = null;
        album = null;
        duration = null;
        moreButton = null;
    }
}
