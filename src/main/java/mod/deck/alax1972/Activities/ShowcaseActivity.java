package mod.deck.alax1972.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.Containers.ManagedViewPager;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.helpers.ActivityHelper;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.interfaces.Refreshable;
import mod.deck.alax1972.media.BroadcastHub;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.media.PlayerCommands;
import mod.deck.alax1972.ui.DialogHelper;

/**
 * Main screen: the options (page 0), the player (page 1) and the playlist (page 2) side by side in
 * a pager. It starts on the player and listens to the player service while it exists.
 */
public class ShowcaseActivity extends FragmentActivity implements Refreshable
{
    ManagedViewPager viewPager;
    ShowcasePagerAdapter pagerAdapter;

    public void setCurrentPage(int page)
    {
        viewPager.setCurrentItem(page);
    }

    public ViewPager getViewPager()
    {
        return viewPager;
    }

    public void showInfo()
    {
        DialogHelper.show(this, R.string.settingsHeaderHelp, R.string.playerHelpContent, R.string.gotItButton);
    }

    /**
     * Opens the options page.
     */
    public void showMenu()
    {
        setCurrentPage(0);
    }

    /**
     * Back to the player, after a choice on the options page.
     */
    public void dismiss()
    {
        setCurrentPage(1);
    }

    @Override
    public void reload(boolean force)
    {
        try
        {
            // One try covers the whole loop, so an exception from one page stops the reload of the
            // pages after it.
            for (int i = 0; i < pagerAdapter.getCount(); i++)
            {
                Fragment fragment = pagerAdapter.getFragment(i);

                // Pages not built at the moment are skipped.
                if (fragment instanceof Refreshable)
                    ((Refreshable) fragment).reload(force);
            }
        }
        catch (Exception ex)
        {
            Log2.logException("ShowcaseActivity", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The pages are built by the adapter, not restored from the saved state, so a new player
        // or theme followed by a recreate builds page 1 as chosen.
        super.onCreate(null);
        // Set before setContentView so the inflated layout uses this theme.
        setTheme(Settings.getActivityTheme());
        setContentView(R.layout.activity_showcase);

        try
        {
            // From here on, any exception is logged and leaves the screen partly set up instead of
            // closing the activity.
            ActivityHelper.configure(this, Settings.isFullScreenPlayer());

            AlbumArtLoader.attachBackground(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));

            // The cast holds only while the layout declares viewPagerShowcase as a
            // ManagedViewPager.
            viewPager = (ManagedViewPager) findViewById(R.id.viewPagerShowcase);
            pagerAdapter = new ShowcasePagerAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // All three pages stay built: a rebuilt settings page would get no tabs, as its tab pages
            // live in the activity's fragment manager.
            viewPager.setOffscreenPageLimit(2);
            // The player first.
            viewPager.setCurrentItem(1);

            // Paired with the unregister in onDestroy.
            BroadcastHub.register();
        }
        catch (Exception ex)
        {
            Log2.logException("ShowcaseActivity", ex);
        }
    }

    /**
     * The service queues the requests until its playlist is loaded, and answers them with
     * broadcasts that bring the pages up to date.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        try
        {
            // Set again on every resume and cleared only in onDestroy, so a paused activity stays
            // the controller's activity.
            PlaybackController.setActivity(this);

            PlayerCommands.sendAction("mod.deck.alax1972.GET_STATE");
            PlayerCommands.sendAction("mod.deck.alax1972.GET_POSITION");
            PlayerCommands.sendAction("mod.deck.alax1972.GET_SESSION_ID");

            // The player may not exist yet; it hears of resume and pause only when it does.
            if (PlaybackController.getPlayer() != null)
                PlaybackController.getPlayer().onHostResume();
        }
        catch (Exception ex)
        {
            Log2.logException("ShowcaseActivity", ex);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        try
        {
            if (PlaybackController.getPlayer() != null)
                PlaybackController.getPlayer().onHostPause();
        }
        catch (Exception ex)
        {
            Log2.logException("ShowcaseActivity", ex);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Releases what onCreate and onResume set up, before super.onDestroy.
        BroadcastHub.unregister();

        // The cast fixes the static type of the null, which selects the setActivity overload.
        PlaybackController.setActivity((ShowcaseActivity) null);

        // The same root view onCreate gave the background loader.
        AlbumArtLoader.clearBackground(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));

        super.onDestroy();
    }
}
