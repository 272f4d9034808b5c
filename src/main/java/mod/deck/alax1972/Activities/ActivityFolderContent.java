/*
 * Shows the content of one folder as a tabbed pager. onCreate registers with PlaybackController,
 * themes the window, attaches the album-art background and reads the folder path from the launch
 * extras. It binds a FolderPagerAdapter to the pager and tab strip. buildArguments pairs that path
 * with PageMode.ContentByFolder, and reload passes a refresh on to each Refreshable page.
 * onDestroy releases the strip and clears the PlaybackController registration.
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

public class ActivityFolderContent extends FragmentActivity implements Refreshable {
    SlidingTabLayout tabLayout;
    private ManagedViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * Starts empty; if extras exist but lack the path key, Bundle.getString returns null and
     * replaces it.
     */
    private String folderPath = "";

    /**
     * Unlike the track-based screens, the folder path goes under its own key in place of a track
     * id.
     */
    final Bundle buildArguments() {
        Bundle b = new Bundle();
        b.putString("mod.deck.alax1972.KEY_FOLDER_PATH", folderPath);
        b.putSerializable("mod.deck.alax1972.KEY_PAGE_MODE", PageMode.ContentByFolder);
        return b;
    }

    @Override
    public void reload(boolean force) {
        // Null pages fail instanceof and are skipped; the first exception stops the loop and is
        // only logged.
        try {
            if (pagerAdapter instanceof FolderPagerAdapter) {
                FolderPagerAdapter adapter = (FolderPagerAdapter) pagerAdapter;
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = adapter.getFragment(i);

                    if (fragment instanceof Refreshable) {
                        ((Refreshable) fragment).reload(force);
                    }
                }
            }
        } catch (Exception ex) {
            Log2.logException("ActivityFolderContent", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set ahead of setContentView so the inflated views use the theme.
        setTheme(Settings.getActivityTheme());
        setContentView(R.layout.activity_folder_content);

        // Anything that throws below is logged, and later fields stay unassigned.
        try {
            PlaybackController.setActivity(this);

            ActivityHelper.configure(this, false);

            AlbumArtLoader.attachBackground(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));

            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                this.folderPath = bundle.getString("mod.deck.alax1972.KEY_FOLDER_PATH");
            }

            viewPager = (ManagedViewPager) findViewById(R.id.viewPagerPlayListMain);
            pagerAdapter = new FolderPagerAdapter(this, this.getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Always starts on the first tab; no saved page index is used.
            viewPager.setCurrentItem(0);

            tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
            tabLayout.setViewPager(viewPager);
        } catch (Exception ex) {
            Log2.logException("ActivityFolderContent", ex);
        }
    }

    @Override
    public void onDestroy() {
        // Null if onCreate failed before finding the tab strip.
        if (tabLayout != null) {
            tabLayout.release();
        }

        PlaybackController.setActivity((ActivityFolderContent) null);

        super.onDestroy();
    }
}
