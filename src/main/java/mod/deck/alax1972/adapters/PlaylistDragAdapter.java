package mod.deck.alax1972.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.DragNDropListView.DragNDropListener;
import mod.deck.alax1972.enums.Theme;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.player.PlaylistFragment;
import mod.deck.alax1972.utils.TimeFormat;

/**
 * Rows of the live playlist with a drag handle and a menu button. It shows the list as it is and
 * never reorders it: moves are made by the playlist and then redrawn.
 */
public class PlaylistDragAdapter extends ArrayAdapter implements View.OnClickListener
{
    private int dragHandleId;
    private PlaylistFragment fragment;

    /**
     * A null playlist shows as an empty list.
     */
    public PlaylistDragAdapter(Context context, int resource, MediaGroup playlist, int dragHandleId)
    {
        // The adapter shows the group itself, so changes to it appear after notifyDataSetChanged.
        super(context, resource, playlist != null ? playlist : new ArrayList());
        this.dragHandleId = dragHandleId;
    }

    public void setFragment(PlaylistFragment fragment)
    {
        this.fragment = fragment;
    }

    public int getDragHandleId()
    {
        return dragHandleId;
    }

    public DragNDropListener getDragNDropListener()
    {
        // The fragment also takes the drag events. It is null before setFragment.
        return fragment;
    }

    /**
     * Every row is coloured again on each bind, so a recycled row never keeps a stale highlight.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        // There is no holder, so the four views are looked up on every bind.
        if (row == null)
            row = LayoutInflater.from(getContext()).inflate(R.layout.playlist_item, parent, false);

        TextView title = (TextView) row.findViewById(R.id.songTitle);
        TextView artist = (TextView) row.findViewById(R.id.artistName);
        TextView album = (TextView) row.findViewById(R.id.albumTitle);
        TextView duration = (TextView) row.findViewById(R.id.durationTime);

        SongInfo song = (SongInfo) getItem(position);
        if (song != null)
        {
            title.setText(song.getTitle());
            artist.setText(song.getArtist());
            album.setText(song.getAlbum());
            duration.setText("[" + TimeFormat.formatDuration(song.getDuration()) + "]");

            // The playing song is matched by id, so a song listed twice highlights both rows.
            SongInfo playing = PlaybackController.getPlayer() != null
                    ? PlaybackController.getPlayer().getSongInfo() : null;
            if (playing != null && playing.getId() == song.getId())
            {
                int color = getContext().getResources().getColor(R.color.selectedTextColor);
                row.setBackgroundColor(Theme.highlightColor);
                title.setTextColor(color);
                artist.setTextColor(color);
                album.setTextColor(color);
                duration.setTextColor(color);
            }
            else
            {
                row.setBackgroundColor(Color.TRANSPARENT);
                title.setTextColor(Theme.textPrimaryColor);
                artist.setTextColor(Theme.textSecondaryColor);
                album.setTextColor(Theme.textSecondaryColor);
                duration.setTextColor(Theme.textSecondaryColor);
            }
        }

        // The button knows its row; the row's position is asked from the list when it is tapped.
        View menuButton = row.findViewById(R.id.menuButton);
        // The button holds its row rather than a position, since positions change as the list is
        // reordered.
        menuButton.setTag(row);
        menuButton.setOnClickListener(this);

        return row;
    }

    /**
     * Opens the row menu of the row the button sits in.
     */
    @Override
    public void onClick(View v)
    {
        View row = (View) v.getTag();
        // The position is asked at tap time. INVALID_POSITION, for a row the list no longer shows,
        // is ignored.
        int position = ((AdapterView) row.getParent()).getPositionForView(row);
        if (fragment != null && position != AdapterView.INVALID_POSITION)
            fragment.onItemClick(row, position);
    }
}
