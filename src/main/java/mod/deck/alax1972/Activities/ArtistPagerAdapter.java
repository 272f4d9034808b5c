package mod.deck.alax1972.Activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

/**
 * One page with the songs of the artist the activity shows.
 */
class ArtistPagerAdapter extends SongsPagerAdapter
{
    final ActivityArtistContent activity;

    public ArtistPagerAdapter(ActivityArtistContent activity, FragmentManager fm)
    {
        super(activity, fm);

        this.activity = activity;
    }

    /**
     * Called each time the page is built, so the page gets the artist activity's current
     * arguments.
     */
    @Override
    Bundle buildArguments()
    {
        return activity.buildArguments();
    }
}
