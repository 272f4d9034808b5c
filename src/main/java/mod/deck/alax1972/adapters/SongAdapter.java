/*
 * Binds SongInfo items to song rows showing title, artist, album and bracketed duration, with
 * default art replaced by an asynchronous SongArtTask when album art is enabled; more-button
 * clicks reach the listener through SongClickListener.
 */
package mod.deck.alax1972.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import mod.deck.alax1972.App;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.R;
import mod.deck.alax1972.interfaces.ItemClickListener;
import mod.deck.alax1972.media.SongArtTask;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.utils.TimeFormat;

public class SongAdapter extends ArrayAdapter {

    ItemClickListener listener;

    public SongAdapter(Context context, int itemId, ArrayList objects){
        super(context, itemId, objects);
    }

    public void setListener(ItemClickListener newListener){
        listener = newListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        SongHolder holder;

        if(convertView == null){
            v = LayoutInflater.from(getContext()).inflate(R.layout.song_item, parent, false);
            holder = new SongHolder(v);
            v.setTag(holder);
        }else {
            v = convertView;
            holder = (SongHolder) convertView.getTag();
        }

        // Set on every bind, because a recycled row must report its new position.
        holder.moreButton.setOnClickListener(new SongClickListener(this, position));

        SongInfo song = (SongInfo) getItem(position);

        if (song != null) {
            holder.title.setText(song.getTitle());
            holder.artist.setText(song.getArtist());
            holder.album.setText(song.getAlbum());
            // The duration text is wrapped in square brackets around the result of
            // TimeFormat.formatDuration.
            holder.duration.setText("[" + TimeFormat.formatDuration(song.getDuration()) + "]");
            // Clearing and then setting default art keeps a recycled row from showing another
            // song's art while a load runs.
            holder.art.setImageBitmap(null);
            holder.art.setImageDrawable(AlbumArtLoader.getDefaultAlbumArt());

            // Starts a new task on each bind of the row whenever album art is enabled.
            if(Settings.isAlbumArtEnabled())
                (new SongArtTask(App.getInstance().getContentResolver(), holder.art, AlbumArtLoader.getDefaultAlbumArt())).execute(song);
        }

        return v;
    }
}
