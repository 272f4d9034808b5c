package mod.deck.alax1972.Activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

/**
 * One page with the songs of the album the activity shows.
 */
class AlbumPagerAdapter extends SongsPagerAdapter
{
    final ActivityAlbumContent activity;

    public AlbumPagerAdapter(ActivityAlbumContent activity, FragmentManager fm)
    {
        super(activity, fm);

        this.activity = activity;
    }

    /**
     * Called each time the page is built, so the page gets the album activity's current arguments.
     */
    @Override
    Bundle buildArguments()
    {
        return activity.buildArguments();
    }
}
