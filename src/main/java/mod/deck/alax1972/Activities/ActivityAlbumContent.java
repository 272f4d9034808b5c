/*
 * Shows an album's content as a tabbed pager. onCreate registers with PlaybackController, themes
 * the window, attaches the album-art background and reads the track id from the launch extras. It
 * then binds an AlbumPagerAdapter to the ManagedViewPager and links both to the SlidingTabLayout.
 * buildArguments pairs that track id with PageMode.ContentByAlbum, and reload passes a refresh on
 * to each Refreshable page. onDestroy undoes the tab strip and PlaybackController setup done in
 * onCreate.
 */
package mod.deck.alax1972.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.Containers.ManagedViewPager;
import mod.deck.alax1972.Views.SlidingTabStrip.SlidingTabLayout;
import mod.deck.alax1972.enums.PageMode;
import mod.deck.alax1972.helpers.ActivityHelper;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.interfaces.Refreshable;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.d.Settings;

public class ActivityAlbumContent extends FragmentActivity implements Refreshable {
    SlidingTabLayout tabLayout;
    private ManagedViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * Stays -1 only when the intent carries no extras at all; extras without the key make
     * Bundle.getInt return 0 instead.
     */
    private int trackMusicId = -1;

    final Bundle buildArguments() {
        Bundle b = new Bundle();
        b.putInt("mod.deck.alax1972.KEY_TRACK_MUSIC_ID", trackMusicId);
        b.putSerializable("mod.deck.alax1972.KEY_PAGE_MODE", PageMode.ContentByAlbum);
        return b;
    }

    @Override
    public void reload(boolean force) {
        // A null page fails the instanceof test and is skipped; the first exception ends the loop,
        // so later pages miss the reload, and it is only logged.
        try {
            if (pagerAdapter instanceof AlbumPagerAdapter) {
                AlbumPagerAdapter adapter = (AlbumPagerAdapter) pagerAdapter;
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = adapter.getFragment(i);

                    if (fragment instanceof Refreshable) {
                        ((Refreshable) fragment).reload(force);
                    }
                }
            }
        } catch (Exception ex) {
            Log2.logException("ActivityAlbumContent", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView so the inflated layout picks up the theme.
        setTheme(Settings.getActivityTheme());
        setContentView(R.layout.activity_album_content);

        // A failure anywhere below is logged and swallowed, leaving later fields unassigned.
        try {
            PlaybackController.setActivity(this);

            ActivityHelper.configure(this, false);

            AlbumArtLoader.attachBackground(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));

            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                trackMusicId = bundle.getInt("mod.deck.alax1972.KEY_TRACK_MUSIC_ID");
            }

            viewPager = (ManagedViewPager) findViewById(R.id.viewPagerPlayListMain);
            pagerAdapter = new AlbumPagerAdapter(this, this.getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Always opens on the first tab; no page index is restored here.
            viewPager.setCurrentItem(0);

            tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
            tabLayout.setViewPager(viewPager);
        } catch (Exception ex) {
            Log2.logException("ActivityAlbumContent", ex);
        }
    }

    @Override
    public void onDestroy() {
        // Null when onCreate failed before the tab strip was found.
        if (tabLayout != null) {
            tabLayout.release();
        }

        PlaybackController.setActivity((ActivityAlbumContent) null);

        super.onDestroy();
    }
}
