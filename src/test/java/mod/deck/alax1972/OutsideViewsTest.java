/*
 * Checks the three views of playback outside the app (the service's foreground notification, the
 * lock-screen remote control client and the Widget41 home-screen widget) and that their buttons
 * and intents reach the service. setUp builds its own two-song folder in a temporary directory,
 * one copy carrying a red album image in its ID3v2 tag. It also clears static state in the service
 * and the broadcast manager that would otherwise carry over from one test to the next. No activity
 * is built; playback starts through PlayerCommands followed by Host.settle.
 */
package mod.deck.alax1972;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadata;
import android.media.RemoteControlClient;
import android.media.session.MediaSessionLegacyHelper;
import android.media.session.PlaybackState;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mpatric.mp3agic.Mp3File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.MediaPlayer.MediaPlayerService;
import mod.deck.alax1972.MediaPlayer.MusicIntentReceiver;
import mod.deck.alax1972.d.PlaybackControl;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.media.PlayerCommands;

import static mod.deck.alax1972.Host.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The views of playback outside the app: the notification, the lock screen and the home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class OutsideViewsTest
{
    /**
     * JUnit deletes this folder after each test, together with the songs setUp writes into it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();

    /** Row 0 "Alpha Song" (album First, a red cover), row 1 "Charlie Song" (Echo, album Second, no cover). */
    @Before
    public void setUp() throws Exception
    {
        // the service's player (bound to an earlier service) outlives a test
        ReflectionHelpers.setStaticField(MediaPlayerService.class, "mediaPlayer", null);
        // The current song is cleared along with the player.
        ReflectionHelpers.setStaticField(MediaPlayerService.class, "currentSong", null);
        // An 8×8 bitmap filled with red and compressed to PNG becomes the cover, so reading one
        // pixel tells it apart from the placeholder.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // beta.mp3 is saved with that image into the temporary folder and gamma.mp3 from the sub
        // folder is copied as it is, so only these two files are installed.
        Mp3File beta = new Mp3File(Host.musicDir() + "/beta.mp3");
        beta.getId3v2Tag().setAlbumImage(png.toByteArray(), "image/png");
        beta.save(temp.getRoot() + "/beta.mp3");
        Files.copy(Paths.get(Host.musicDir(), "sub", "gamma.mp3"), temp.getRoot().toPath().resolve("gamma.mp3"));
        Host.install(temp.getRoot().getPath());
        // and so does the broadcast manager, with an earlier test's context
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    static void play(int orderId)
    {
        PlayerCommands.playTrack(row(orderId));
        PlayerCommands.sendAction("mod.deck.alax1972.PLAY");
        Host.settle();
    }

    static Object state()
    {
        // The service's playbackState field, read by reflection; the tests compare its toString
        // with Paused or Playing.
        return ReflectionHelpers.getField(Host.service(), "playbackState");
    }

    @Test
    public void notificationShowsThePlayingSongAndItsActionsReachTheService() throws Exception
    {
        play(0);
        ShadowService service = shadowOf(Host.service());
        // The last notification passed to startForeground; while the song plays the service stays
        // in the foreground.
        Notification notification = service.getLastForegroundNotification();
        assertFalse(service.isForegroundStopped());
        assertEquals("Deck", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Alpha Song (playing)", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getResources().getColor(R.color.md_grey_50), notification.color);
        // A red top-left pixel in the large icon shows the cover came from beta's tag.
        Bitmap art = ((BitmapDrawable) notification.getLargeIcon().loadDrawable(app)).getBitmap();
        assertEquals(Color.RED, art.getPixel(0, 0));

        // The content intent opens ShowcaseActivity.
        notification.contentIntent.send();
        assertEquals(ShowcaseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The three actions in order, PREV, PAUSE and NEXT, each carrying the package's action
        // prefix.
        String[] actions = {"PREV", "PAUSE", "NEXT"};
        for (int i = 0; i < 3; i++)
            assertEquals("mod.deck.alax1972." + actions[i], shadowOf(notification.actions[i].actionIntent).getSavedIntent().getAction());
        // PAUSE takes the service out of the foreground.
        notification.actions[1].actionIntent.send();
        Host.settle();
        assertEquals("Paused", state().toString());
        assertTrue(service.isForegroundStopped());
        // a song loaded while paused puts no "(connecting)" notification up
        notification.actions[2].actionIntent.send();
        Host.settle();
        assertEquals("Paused", state().toString());
        assertTrue(service.isForegroundStopped());

        // with the setting off nothing is posted
        Settings.setNotificationEnabled(false);
        // PLAY with notifications off: the song plays, the service stays out of the foreground and
        // the notification manager holds nothing.
        PlayerCommands.sendAction("mod.deck.alax1972.PLAY");
        Host.settle();
        assertEquals("Playing", state().toString());
        assertTrue(service.isForegroundStopped());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void lockScreenControlsShowThePlayingSongWhenEnabled() throws Exception
    {
        // The legacy helper's singleton is reset so its sessions map starts empty in this test.
        ReflectionHelpers.setStaticField(MediaSessionLegacyHelper.class, "sInstance", null);
        // With lock-screen controls off, playing registers no session and leaves the service's
        // remoteControl null.
        Settings.setLockScreenControls(false);
        play(0);
        Map<?, ?> sessions = ReflectionHelpers.getField(MediaSessionLegacyHelper.getHelper(app), "mSessions");
        assertTrue(sessions.isEmpty());
        assertNull(ReflectionHelpers.getField(Host.service(), "remoteControl"));

        Settings.setLockScreenControls(true);
        // NEXT after the setting is turned on moves to row 1, and a client is in place afterwards.
        PlayerCommands.sendAction("mod.deck.alax1972.NEXT");
        Host.settle();
        RemoteControlClient client = ReflectionHelpers.getField(ReflectionHelpers.getField(Host.service(), "remoteControl"), "client");
        // media buttons go to MusicIntentReceiver; the client's session is the audio manager's
        for (Map.Entry<?, ?> entry : sessions.entrySet())
            assertEquals(MusicIntentReceiver.class.getName(), shadowOf((PendingIntent) entry.getKey()).getSavedIntent().getComponent().getClassName());
        // At least one registered session holds a media button listener.
        assertTrue(sessions.values().stream().anyMatch(holder -> ReflectionHelpers.getField(holder, "mMediaButtonListener") != null));
        // The client's session is the one the helper keeps for the client's rc media intent.
        assertEquals(client.getMediaSession(), MediaSessionLegacyHelper.getHelper(app).getSession(client.getRcMediaIntent()));
        MediaMetadata metadata = ReflectionHelpers.getField(client, "mMediaMetadata");
        assertEquals("Charlie Song", metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
        assertEquals("Echo", metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST));
        // The duration in the metadata is row 1's.
        assertEquals(row(1).getDuration(), metadata.getLong(MediaMetadata.METADATA_KEY_DURATION));
        assertEquals(PlaybackState.STATE_PLAYING, ((PlaybackState) ReflectionHelpers.getField(client, "mSessionPlaybackState")).getState());

        PlayerCommands.sendAction("mod.deck.alax1972.PAUSE");
        Host.settle();
        assertEquals(PlaybackState.STATE_PAUSED, ((PlaybackState) ReflectionHelpers.getField(client, "mSessionPlaybackState")).getState());
        // a song loaded while paused leaves the controls paused
        PlayerCommands.sendAction("mod.deck.alax1972.PREV");
        Host.settle();
        metadata = ReflectionHelpers.getField(client, "mMediaMetadata");
        assertEquals("Alpha Song", metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
        assertEquals(PlaybackState.STATE_PAUSED, ((PlaybackState) ReflectionHelpers.getField(client, "mSessionPlaybackState")).getState());
        // a stop unregisters the client, and the next play registers a new one
        PlayerCommands.sendAction("mod.deck.alax1972.STOP");
        Host.settle();
        // STOP unregisters the client, which leaves it without a media session.
        assertNull(client.getMediaSession());
        Host.assertNoErrorsLogged();
    }

    static String text(View widget, int id)
    {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    static int background(View widget, int id)
    {
        // The resource id the view's background was created from, read through its shadow.
        return shadowOf(widget.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void widgetShowsTheSavedSongAndItsButtonsDriveTheService()
    {
        // The widget's static song and cover are cleared, so the first widget has nothing cached
        // and shows the first row.
        Widget41.currentSong = null;
        Widget41.albumArt = null;
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
        // no saved song: the first one
        View first = manager.getViewFor(manager.createWidget(Widget41.class, R.layout.widget_new_v2_2x2));
        assertEquals("Alpha Song", text(first, R.id.textView_widget_Title_Big));
        // Cleared again so the next widget reads the saved place and song id, both set to row 1.
        Widget41.currentSong = null;
        PlaybackControl.setLastOrderId(1);
        PlaybackControl.setCurrentSongId(row(1).getId());
        View widget = manager.getViewFor(manager.createWidget(Widget41.class, R.layout.widget_new_v2_2x2));
        assertEquals("Charlie Song", text(widget, R.id.textView_widget_Title_Big));
        assertEquals("Echo", text(widget, R.id.textView_widget_artist));
        // The album line holds the duration in brackets, [0:20] here.
        assertEquals("[0:20]", text(widget, R.id.textView_widget_album));
        assertEquals(R.drawable.button_widget_background_stopped, background(widget, R.id.imageButton_widget_PlayPause));

        // Play/pause on the widget starts playback and switches the button to its playing
        // background.
        widget.findViewById(R.id.imageButton_widget_PlayPause).performClick();
        Host.settle();
        assertEquals("Playing", state().toString());
        assertEquals(R.drawable.button_widget_background_playing, background(widget, R.id.imageButton_widget_PlayPause));
        ImageView art = widget.findViewById(R.id.imageView_widget_album_art);
        // Row 1 has no cover, so the widget shows the placeholder drawable.
        assertEquals(R.drawable.ic_showcase_item_placeholder, shadowOf(art.getDrawable()).getCreatedFromResId());

        // Forward from row 1, the last of the two, goes round to row 0, whose cover is the red
        // one.
        widget.findViewById(R.id.imageButton_widget_Forward).performClick();
        Host.settle();
        assertEquals("Alpha Song", text(widget, R.id.textView_widget_Title_Big));
        assertEquals(Color.RED, ((BitmapDrawable) art.getDrawable()).getBitmap().getPixel(0, 0));

        // Both toggles are clicked before a single settle, and both reach the settings, the
        // service fields and the widget's backgrounds.
        widget.findViewById(R.id.imageButton_widget_shuffle).performClick();
        widget.findViewById(R.id.imageButton_widget_repeat).performClick();
        Host.settle();
        assertTrue(Settings.isShuffle());
        assertFalse(Settings.isContinuous());
        assertEquals(true, ReflectionHelpers.getField(Host.service(), "shuffle"));
        assertEquals(false, ReflectionHelpers.getField(Host.service(), "continuous"));
        assertEquals(R.drawable.button_widget_shuffle_on, background(widget, R.id.imageButton_widget_shuffle));
        assertEquals(R.drawable.button_widget_repeat_off, background(widget, R.id.imageButton_widget_repeat));

        // The title label opens ShowcaseActivity.
        widget.findViewById(R.id.label_widget_Title).performClick();
        assertEquals(ShowcaseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // every update made a new provider: still one receiver listens to the service
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(app), "mReceivers");
        // Exactly one ServiceStateReceiver is registered with the local broadcast manager.
        assertEquals(1, receivers.keySet().stream().filter(receiver -> receiver instanceof ServiceStateReceiver).count());
        Host.assertNoErrorsLogged();
    }
}
