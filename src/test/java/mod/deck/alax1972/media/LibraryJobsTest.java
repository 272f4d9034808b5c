/*
 * Robolectric tests of how the song library reaches the app. A LoadLibraryTask run must fill the
 * playlist and send exactly one service-state broadcast. A MediaStoreWatcher must refresh the open
 * songs page only after fifteen quiet seconds, and do nothing while no activity shows. An artist
 * query must keep every artist when albums and songs are fetched with it. Each test starts from
 * Host.install, moves time forward with Host.settle and the looper's clock, and ends by checking
 * Host.assertNoErrorsLogged.
 */
package mod.deck.alax1972.media;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mod.deck.alax1972.Activities.ActivityAllContent;
import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.App;
import mod.deck.alax1972.Host;
import mod.deck.alax1972.MediaPlayer.Entities.ArtistInfo;
import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.MediaStoreWatcher;
import mod.deck.alax1972.R;
import mod.deck.alax1972.d.Library;
import mod.deck.alax1972.d.PlaylistManager;
import mod.deck.alax1972.enums.PageMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest
{
    /**
     * A fresh folder per test holds the file copied in the watcher test; JUnit deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Cast to App because the watcher test reads its private storeWatcher field.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    /** Sets a static field back to null, as in a new process. */
    private static void forget(Class<?> type, String name) throws Exception
    {
        // getDeclaredField sees only fields declared on that exact class, not inherited ones;
        // setting with a null target works only for static fields, and a static final field makes
        // it throw.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void startLoadsTheLibraryIntoThePlaylistAndOpensTheServiceGate() throws Exception
    {
        Host.install(Host.musicDir());
        // a new process: no playlist and no service yet
        forget(PlaylistManager.class, "playlist");
        // Both statics are cleared before the main screen is built, so it starts with neither a
        // library nor a service, as a new process would.
        forget(Host.class, "service");
        // Collects every SERVICE_STATE broadcast; the count going from 0 to exactly 1 shows the
        // state is sent once, when the library arrives, and not before.
        List<Intent> states = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                states.add(intent);
            }
        }, new IntentFilter("mod.deck.alax1972.broadcasting.SERVICE_STATE"));

        // the main screen asks the service for its state before the library is there
        ShowcaseActivity main = Robolectric.buildActivity(ShowcaseActivity.class).setup().get();
        Host.settle();
        assertEquals(0, states.size());

        // Runs the loader against the application's resolver; settle lets its result reach the
        // playlist and the open main screen.
        new LoadLibraryTask(app, app.getContentResolver(), app).execute();
        Host.settle();
        MediaGroup playlist = PlaylistManager.getPlaylist();
        // Expected in title order, with each song's order id equal to its playlist index (0, 1,
        // 2).
        String[] titles = {"Alpha Song", "Bravo Song", "Charlie Song"};
        assertEquals(titles.length, playlist.size());
        for (int i = 0; i < titles.length; i++)
        {
            assertEquals(titles[i], ((SongInfo) playlist.get(i)).getTitle());
            assertEquals(i, ((SongInfo) playlist.get(i)).getOrderId());
        }
        assertEquals(1, states.size());
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages; position 2 is the main screen's playlist page, whose list must show all three
        // songs.
        ListView rows = (ListView) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + main.getViewPager().getId() + ":2").getView().findViewById(R.id.list);
        assertEquals(titles.length, rows.getCount());
        Host.assertNoErrorsLogged();

        // an empty store: the first-songs fallback gives an empty playlist
        Host.install(null);
        // With no store content the fallback yields no songs, and that must not log an error.
        assertEquals(0, PlaylistManager.getPlaylist().size());
        Host.assertNoErrorsLogged();
    }

    /** The watcher's classes read System.currentTimeMillis: instrumented, they read the looper's clock. */
    @Test
    @Config(instrumentedPackages = {"mod.deck.alax1972.MediaPlayer.MediaStoreWatcher",
            "mod.deck.alax1972.MediaPlayer.WatcherIdleTask"})
    public void aFileAnnouncedToTheStoreReachesTheOpenSongsPageAfterFifteenQuietSeconds() throws Exception
    {
        Host.install(Host.musicDir());
        ContentResolver resolver = app.getContentResolver();
        Uri songs = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ActivityController<ActivityAllContent> all = Robolectric.buildActivity(ActivityAllContent.class).setup();
        Host.settle();
        ListView list = (ListView) all.get().findViewById(R.id.songList);
        // The page starts with the three songs of the test music folder.
        assertEquals(3, list.getCount());

        File added = new File(folder.getRoot(), "added.mp3");
        // beta.mp3 is copied under a new name so the store gets a fourth song whose file exists;
        // the inserted row carries only the DATA path.
        Files.copy(new File(Host.musicDir(), "beta.mp3").toPath(), added.toPath());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.DATA, added.getPath());
        resolver.insert(songs, row);
        Host.settle();
        // Ten seconds is under the fifteen-second quiet period, so nothing is refreshed yet.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // announced again: the 15 quiet seconds start over
        Uri addedUri = resolver.insert(songs, row);
        Host.settle();
        // This is 24 seconds after the first insert but 14 after the second, and the list still
        // has three rows, so the wait counts from the last announcement.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        Host.settle();
        assertEquals(3, list.getCount());
        // Now 20 seconds have passed since the second insert, past fifteen, and the new song
        // shows.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Host.settle();
        assertEquals(4, list.getCount());

        // no activity shows: nothing runs
        all.pause().stop().destroy();
        // With the activity destroyed and the controller's activity cleared, no screen shows, so
        // the deletion below must not be applied even after 25 seconds, longer than the quiet
        // period.
        PlaybackController.setActivity((ShowcaseActivity) null);
        resolver.delete(addedUri, null, null);
        Host.settle();
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        Host.settle();
        assertEquals(4, Library.getFullLibrary().size());
        // stopping the watcher closes its cursor
        MediaStoreWatcher watcher = ReflectionHelpers.getField(app, "storeWatcher");
        // The cursor is fetched before stop so the test keeps the very object stop must close.
        Cursor cursor = ReflectionHelpers.getField(watcher, "cursor");
        watcher.stop();
        assertTrue(cursor.isClosed());
        Host.assertNoErrorsLogged();
    }

    private static long count(MediaGroup group, Class<?> type)
    {
        // The cast needs MediaGroup to be a List; only items of the given type are counted, since
        // a group fetched with albums and songs mixes kinds.
        return ((List<?>) group).stream().filter(type::isInstance).count();
    }

    /** Song, album and artist ids each count from 1 in their own table, so they meet. */
    @Test
    public void artistsFetchedWithTheirAlbumsAndSongsKeepEveryArtist()
    {
        Host.install(Host.musicDir());
        ContentResolver resolver = app.getContentResolver();
        // The last argument fetches albums and songs along with the artists; because an artist's
        // id can equal an album's or a song's, the mixed result must still hold as many artists as
        // the artists-only one.
        assertEquals(count(MediaQueries.getArtists(resolver, PageMode.FullContent, 0, false), ArtistInfo.class),
                count(MediaQueries.getArtists(resolver, PageMode.FullContent, 0, true), ArtistInfo.class));
    }
}
