/*
 * Binds AlbumInfo items to album rows: name, artist, a track count with a word chosen by the
 * count, default art, and, when album art is enabled, an asynchronous load keyed by the media
 * store id. Menu button clicks go to the listener through AlbumClickListener.
 */
package mod.deck.alax1972.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import mod.deck.alax1972.App;
import mod.deck.alax1972.MediaPlayer.Entities.AlbumInfo;
import mod.deck.alax1972.R;
import mod.deck.alax1972.interfaces.ItemClickListener;
import mod.deck.alax1972.media.AlbumArtTask;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.helpers.AlbumArtLoader;

public class AlbumListAdapter extends ArrayAdapter {
    Context context;
    ItemClickListener listener;

    public AlbumListAdapter(Context context, int resource, ArrayList objects){
        super(context, resource, objects);

        this.context = context;
    }

    public void setListener(ItemClickListener newListener){
        listener = newListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

        AlbumHolder holder;

        if(convertView == null){
            v = LayoutInflater.from(getContext()).inflate(R.layout.album_item, parent, false);
            holder = new AlbumHolder(v);
            v.setTag(holder);
        }else {
            v = convertView;
            holder = (AlbumHolder) convertView.getTag();
        }

        // Reset on every bind, since a recycled row would otherwise report its old position.
        holder.menuButton.setOnClickListener(new AlbumClickListener(this, position));

        AlbumInfo item = (AlbumInfo) getItem(position);

        if (item != null) {
            holder.title.setText(item.getName());
            holder.subtitle.setText(item.getArtist());

            int count = item.getSongCount();
            String countText;

            // the word form depends on the count (1, 2-4, other)
            if(count == 1)
                countText = context.getString(R.string.track_lowercase);
            else if(count > 1 && count < 5)
                countText = context.getString(R.string.tracks_lowercase);
            else
                countText = context.getString(R.string.songs_lowercase);

            // Example: count 3 selects tracks_lowercase and is prefixed as "3 "; counts 0 and 5 or
            // more fall to songs_lowercase.
            countText = Integer.toString(count) + " " + countText;

            holder.count.setText(countText);

            // Clearing first stops a recycled row from showing the previous album's art while the
            // new load runs.
            holder.art.setImageBitmap(null);
            holder.art.setImageDrawable(AlbumArtLoader.getDefaultAlbumArt());

            if(Settings.isAlbumArtEnabled()){
                // Null or blank ids skip the load and leave the default art in place.
                String mediaStoreId = item.getMediaStoreId();

                if(mediaStoreId != null && !mediaStoreId.trim().isEmpty())
                    (new AlbumArtTask(App.getInstance().getContentResolver(), holder.art, AlbumArtLoader.getDefaultAlbumArt())).execute(mediaStoreId);
            }
        }

        return v;
    }
}
