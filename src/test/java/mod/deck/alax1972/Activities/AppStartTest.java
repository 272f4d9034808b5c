/*
 * Robolectric tests that launch the app's activities against the test music folder. They check
 * that each activity shows its expected first page or text and that no app error is logged. setUp
 * has Host index the folder before each test. Steps that start a pager activity or change its page
 * are followed by Host.settle, so background tasks, the main looper and service intents finish
 * before anything is asserted.
 */
package mod.deck.alax1972.Activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mod.deck.alax1972.Host;
import mod.deck.alax1972.R;
import mod.deck.alax1972.player.PageSongs;
import mod.deck.alax1972.player.PlayerFragment;
import mod.deck.alax1972.player.PlayerSettingsFragment;
import mod.deck.alax1972.player.PlaylistFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
    @Before
    public void setUp()
    {
        Host.install(Host.musicDir());
    }

    private static Fragment page(FragmentActivity activity, int pagerId, int position)
    {
        // Finds a pager page by the tag that the support FragmentPagerAdapter gives it:
        // "android:switcher:", the pager's view id and the position.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    @Test
    public void mainScreenStartsOnThePlayerAndOpensEachPage()
    {
        ShowcaseActivity activity = Robolectric.buildActivity(ShowcaseActivity.class).setup().get();
        Host.settle();
        // The player, page 1 of three, is the page shown first.
        assertEquals(1, activity.getViewPager().getCurrentItem());

        Class<?>[] pages = {PlayerSettingsFragment.class, PlayerFragment.class, PlaylistFragment.class};
        // Visits 0, then 2, then 1, so both side pages open and the pager ends back on the player.
        for (int position : new int[]{0, 2, 1})
        {
            activity.setCurrentPage(position);
            Host.settle();
            Fragment page = page(activity, activity.getViewPager().getId(), position);
            assertTrue(pages[position].isInstance(page));
            // The page's view must be attached directly to the pager, not merely created.
            assertSame(activity.getViewPager(), page.getView().getParent());
        }
        Host.assertNoErrorsLogged();
    }

    @Test
    public void everyOtherActivityOpensFromTheIntentItReads()
    {
        Class<?>[] contents = {ActivityAllContent.class, ActivityAlbumContent.class, ActivityArtistContent.class,
                ActivityFolderContent.class};
        for (Class<?> type : contents)
        {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtra("mod.deck.alax1972.KEY_TRACK_MUSIC_ID", 1)
                    .putExtra("mod.deck.alax1972.KEY_FOLDER_PATH", Host.musicDir());
            // Every content activity gets the same two extras, a track id of 1 and the folder
            // path, and its first playlist page must be a PageSongs.
            FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity((Class<Activity>) type, intent)
                    .setup().get();
            Host.settle();
            assertTrue(type.getSimpleName(), page(activity, R.id.viewPagerPlayListMain, 0) instanceof PageSongs);
        }

        Class<?>[] boxes = {EditBoxActivity.class, MessageBoxActivity.class, PlaylistSelectActivity.class};
        for (Class<?> type : boxes)
        {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("title", "Box title")
                    .putExtra("message", "Box text").putExtra("positive_button", "OK").putExtra("negative_button", "Back")
                    .putExtra("value", "Name");
            // The box activities are asserted without settle, so the title and message must
            // already show the extras right after setup.
            Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
            assertEquals("Box title", ((TextView) activity.findViewById(R.id.textTitle)).getText().toString());
            assertEquals("Box text", ((TextView) activity.findViewById(R.id.textMessage)).getText().toString());
        }
        Host.assertNoErrorsLogged();
    }
}
