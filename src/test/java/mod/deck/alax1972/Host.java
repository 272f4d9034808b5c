package mod.deck.alax1972;

import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.MediaPlayerService;
import mod.deck.alax1972.d.PlaylistManager;
import mod.deck.alax1972.media.LoadLibraryTask;
import mod.deck.alax1972.stubs.MediaStoreStandIn;

import java.util.ArrayDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part under Robolectric for the launcher and the tests: it registers the
 * media-store stand-in for "media", gives Robolectric's MediaPlayer the duration of each song from
 * it, and hands the service the intents the app starts it with.
 */
public final class Host
{
    private static ServiceController<MediaPlayerService> service;
    private static final ArrayDeque<Runnable> background = new ArrayDeque<>();

    /**
     * Indexes the music folder (null: an empty store) and runs the app's start-up library load again,
     * since App.onCreate ran before the store was there. A service left by an earlier test ends first.
     */
    public static MediaStoreStandIn install(String musicDir)
    {
        if (service != null)
            service.destroy();
        // App.onCreate ran its library load on a real background thread (and an earlier test's may still
        // run on Robolectric's closed default media provider): let them end, and forget what they logged
        CountDownLatch started = new CountDownLatch(1);
        // The serial executor runs tasks one at a time, so this countdown runs only after library
        // loads queued earlier have ended.
        AsyncTask.SERIAL_EXECUTOR.execute(started::countDown);
        try
        {
            // The result is not checked, so after 10 s the setup goes on regardless.
            started.await(10, TimeUnit.SECONDS);
        }
        catch (InterruptedException ex)
        {
            throw new AssertionError(ex);
        }
        // Runs what those loads posted to the main thread before their log output is cleared.
        ShadowLooper.idleMainLooper();
        ShadowLog.clear();
        if (musicDir == null)
            System.clearProperty("music.dir");
        else
            System.setProperty("music.dir", musicDir);
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(Host::mediaInfo);
        background.clear();
        // From here on, AsyncTask background work only queues and runs inside settle, so tests
        // stay on one thread.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Already destroyed above; the next started intent creates a fresh service.
        service = null;
        App app = App.getInstance();
        new LoadLibraryTask(app, app.getContentResolver(), app).execute();
        settle();
        return store;
    }

    /** Fails with the first exception the app caught and logged (Log2 tags start with "CSP-"). */
    public static void assertNoErrorsLogged()
    {
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.tag.startsWith("CSP-") && item.type >= android.util.Log.ERROR)
                throw new AssertionError(item.tag + ": " + item.msg);
    }

    /** The folder of the test songs. */
    public static String musicDir()
    {
        return new java.io.File("src/test/resources/music").getAbsolutePath();
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source)
    {
        Application app = RuntimeEnvironment.getApplication();
        Uri songs = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = app.getContentResolver().query(songs, new String[]{"_id", "duration"}, null, null, null))
        {
            // Matches the content URI the app plays a song from, built from the row id.
            while (cursor != null && cursor.moveToNext())
                if (source.equals(DataSource.toDataSource(app, ContentUris.withAppendedId(songs, cursor.getLong(0)))))
                    return new ShadowMediaPlayer.MediaInfo(cursor.getInt(1), 0);
        }
        // any other source is the 1.2 s rewind sound asset
        return new ShadowMediaPlayer.MediaInfo(1200, 0);
    }

    /**
     * Robolectric's MediaPlayer as the device's: while a seek is pending it reports the target (a test
     * that seeks uses it through {@code @Config(shadows = Host.SeekingPlayer.class)}).
     */
    @Implements(MediaPlayer.class)
    public static class SeekingPlayer extends ShadowMediaPlayer
    {
        @Implementation
        @Override
        protected int getCurrentPosition()
        {
            // A negative pending seek means no seek is pending.
            return getPendingSeek() >= 0 ? getPendingSeek() : super.getCurrentPosition();
        }
    }

    /** The service the intents go to, created on the first one like the system does. */
    public static MediaPlayerService service()
    {
        if (service == null)
            service = Robolectric.buildService(MediaPlayerService.class).create();
        return service.get();
    }

    /** The song at that place of the playlist. */
    public static SongInfo row(int orderId)
    {
        return (SongInfo) PlaylistManager.getPlaylist().get(orderId);
    }

    /** Lets that much time pass on the main looper, then settles. */
    public static void idle(long ms)
    {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        settle();
    }

    /**
     * Runs the background work of the app's tasks and the main looper, handing every intent the app
     * started the service with to the service (ended once it stops itself), until nothing is left.
     */
    public static void settle()
    {
        Application app = RuntimeEnvironment.getApplication();
        // At most 100 rounds, so work that keeps posting more work cannot hang the test.
        for (int round = 0; round < 100; round++)
        {
            // Tasks queued while these run are run in the same pass.
            while (!background.isEmpty())
                background.poll().run();
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(app).getNextStartedService();
            // Intents started for any other service are taken off the queue and dropped.
            if (intent != null && MediaPlayerService.class.getName().equals(intent.getComponent().getClassName()))
            {
                // The round number serves as the start id.
                service().onStartCommand(intent, 0, round);
                // the system ends a service that stopped itself; the next intent creates a new one
                if (shadowOf(service.get()).isStoppedBySelf())
                {
                    service.destroy();
                    service = null;
                }
            }
            else if (intent == null && background.isEmpty())
                return;
        }
    }
}
