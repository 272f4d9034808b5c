package mod.deck.alax1972.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import mod.deck.alax1972.MediaPlayer.Entities.PlaylistInfo;
import mod.deck.alax1972.R;
import mod.deck.alax1972.interfaces.ItemClickListener;

/**
 * Saved playlist rows; the row button reports its row position to the listener, which asks to
 * delete that playlist.
 */
public class PlaylistAdapter extends ArrayAdapter<PlaylistInfo> implements View.OnClickListener
{
    /**
     * Null until set. Button taps are ignored until then.
     */
    private ItemClickListener listener;

    public PlaylistAdapter(Context context, int resource, ArrayList<PlaylistInfo> playlists)
    {
        super(context, resource, playlists);
    }

    public void setItemClickListener(ItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v;
        ActionRowHolder holder;

        if (convertView == null)
        {
            // the list's context carries the screen's theme
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_row, parent, false);
            holder = new ActionRowHolder(v);
            v.setTag(holder);
        }
        else
        {
            v = convertView;
            holder = (ActionRowHolder) convertView.getTag();
        }

        PlaylistInfo playlist = getItem(position);
        if (playlist != null)
            holder.titleView.setText(playlist.getName());
        // Hidden on every bind, since a playlist row has only a name.
        holder.subtitleView.setVisibility(View.GONE);

        holder.actionButton.setText(R.string.delete_playlist);
        // The button carries its row position, set again on every bind for recycled rows.
        holder.actionButton.setTag(position);
        holder.actionButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v)
    {
        if (listener != null)
            listener.onItemClick(v, (Integer) v.getTag());
    }
}
