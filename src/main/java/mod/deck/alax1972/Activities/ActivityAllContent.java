/*
 * Presents the full library in tabs. onCreate registers with PlaybackController, themes the
 * window, attaches the album-art background and reads the track id extra. It binds an
 * AllPagerAdapter to the pager and tab strip, opening on the page index PlaybackControl last
 * stored. onPause writes the current page back with saveAllPage, so the two calls form a round
 * trip between visits. Under the Carbon theme the tab strip also gets a tiled texture. onDestroy
 * clears both backgrounds, releases the strip and drops the PlaybackController registration.
 */
package mod.deck.alax1972.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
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
import mod.deck.alax1972.enums.Theme;
import mod.deck.alax1972.helpers.ActivityHelper;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.interfaces.Refreshable;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.d.PlaybackControl;
import mod.deck.alax1972.d.Settings;

public class ActivityAllContent extends FragmentActivity implements Refreshable {
    SlidingTabLayout tabLayout;
    private ManagedViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * -1 only when the intent has no extras; extras lacking the key make Bundle.getInt yield 0.
     */
    private int trackMusicId = -1;

    /**
     * Does nothing for any theme but Carbon. RGB_565 uses 2 bytes per pixel instead of the 4 of
     * ARGB_8888 and has no alpha, halving the bitmap's memory. REPEAT on both axes tiles the
     * texture across the strip rather than stretching it. It needs tabLayout assigned, which is
     * why onCreate calls it last.
     */
    private void applyCarbonStyle() {
        if (Settings.getTheme() == Theme.Carbon) {
            AlbumArtLoader.clearBackground(tabLayout);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture_carbon_fiber, options);
            BitmapDrawable drawable = new BitmapDrawable(this.getResources(), bitmap);
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            AlbumArtLoader.setBackground(tabLayout, drawable);
        }
    }

    /**
     * Packs trackMusicId and PageMode.FullContent into a new Bundle under the package-prefixed
     * keys.
     */
    final Bundle buildArguments() {
        Bundle b = new Bundle();
        b.putInt("mod.deck.alax1972.KEY_TRACK_MUSIC_ID", this.trackMusicId);
        b.putSerializable("mod.deck.alax1972.KEY_PAGE_MODE", PageMode.FullContent);
        return b;
    }

    @Override
    public void reload(boolean force) {
        // Only pages that implement Refreshable are reloaded; null pages fail instanceof, and an
        // exception stops the loop and is only logged.
        try {
            if (pagerAdapter instanceof AllPagerAdapter) {
                AllPagerAdapter adapter = (AllPagerAdapter) pagerAdapter;
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = adapter.getFragment(i);

                    if (fragment instanceof Refreshable) {
                        ((Refreshable) fragment).reload(force);
                    }
                }
            }
        } catch (Exception ex) {
            Log2.logException("ActivityAllContent", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView for the inflated views to use it.
        setTheme(Settings.getActivityTheme());
        setContentView(R.layout.activity_all_content);

        try {
            PlaybackController.setActivity(this);

            ActivityHelper.configure(this, false);

            AlbumArtLoader.attachBackground(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));

            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                trackMusicId = bundle.getInt("mod.deck.alax1972.KEY_TRACK_MUSIC_ID");
            }

            viewPager = (ManagedViewPager) findViewById(R.id.viewPagerPlayListMain);
            pagerAdapter = new AllPagerAdapter(this, this.getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Reopens the tab that onPause stored on the previous visit.
            viewPager.setCurrentItem(PlaybackControl.getAllPageIndex());

            tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
            tabLayout.setViewPager(viewPager);

            applyCarbonStyle();
        } catch (Exception ex) {
            Log2.logException("ActivityAllContent", ex);
        }
    }

    @Override
    public void onDestroy() {
        // The content root's first child is the view onCreate passed to attachBackground.
        AlbumArtLoader.clearBackground(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));

        if (tabLayout != null) {
            // Removes the Carbon texture or any other strip background before the strip is
            // released.
            AlbumArtLoader.clearBackground(tabLayout);
            tabLayout.release();
        }

        PlaybackController.setActivity((ActivityAllContent) null);

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // getCurrentItem is zero-based: leaving on the third tab stores 2, and the next
            // onCreate opens on that tab again. A failure here is logged, not thrown.
            PlaybackControl.saveAllPage(viewPager.getCurrentItem());
        } catch (Exception ex) {
            Log2.logException("ActivityAllContent", ex);
        }
    }
}
