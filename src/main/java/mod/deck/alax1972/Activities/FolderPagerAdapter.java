package mod.deck.alax1972.Activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

/**
 * One page with the songs directly inside the folder the activity shows.
 */
class FolderPagerAdapter extends SongsPagerAdapter
{
    final ActivityFolderContent activity;

    public FolderPagerAdapter(ActivityFolderContent activity, FragmentManager fm)
    {
        super(activity, fm);

        this.activity = activity;
    }

    /**
     * Called each time the page is built, so the page gets the folder activity's current
     * arguments.
     */
    @Override
    Bundle buildArguments()
    {
        return activity.buildArguments();
    }
}
