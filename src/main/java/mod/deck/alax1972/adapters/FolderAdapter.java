package mod.deck.alax1972.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import mod.deck.alax1972.MediaPlayer.Entities.FolderInfo;
import mod.deck.alax1972.R;
import mod.deck.alax1972.player.PageFolders;

/**
 * Folder rows with name and path; the row button queues the folder through the page, a tap on the
 * row body is the list's own click.
 */
public class FolderAdapter extends ArrayAdapter<FolderInfo> implements View.OnClickListener
{
    /**
     * Stays null until setFragment is called. Until then button taps do nothing.
     */
    private PageFolders fragment;

    public FolderAdapter(Context context, int resource, ArrayList<FolderInfo> folders)
    {
        super(context, resource, folders);
    }

    public void setFragment(PageFolders fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v;
        ActionRowHolder holder;

        // A recycled row must come from this adapter, since its tag is read back as an
        // ActionRowHolder.
        if (convertView == null)
        {
            v = LayoutInflater.from(getContext()).inflate(R.layout.action_row, parent, false);
            holder = new ActionRowHolder(v);
            v.setTag(holder);
        }
        else
        {
            v = convertView;
            holder = (ActionRowHolder) convertView.getTag();
        }

        FolderInfo folder = getItem(position);
        if (folder != null)
        {
            holder.titleView.setText(folder.getName());
            holder.subtitleView.setText(folder.getPath());
        }

        holder.actionButton.setText(R.string.folderQueueButton);
        // The button carries its row position, set again on every bind for recycled rows.
        holder.actionButton.setTag(position);
        // One listener serves every row. The row is told apart by the button's tag.
        holder.actionButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v)
    {
        if (fragment != null)
            fragment.onItemClick(v, (Integer) v.getTag());
    }
}
