/*
 * Sends what the system would send to a playing service (audio focus changes through the last
 * registered focus listener, noisy-audio and headset-plug broadcasts, and media-button key events)
 * and checks the player, the service state and the screen. setUp builds the activity, gives row 0
 * to the player and sends PLAY, so every test begins with the first song playing. The player and
 * assertSong helpers are shared with PlaybackJobsTest, with the same shadow and instrumented
 * packages configured.
 */
package mod.deck.alax1972.MediaPlayer;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.Host;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.SeekBars.MusicBar;
import mod.deck.alax1972.d.PlaybackControl;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.media.BroadcastHub;
import mod.deck.alax1972.media.PlayerCommands;

import static mod.deck.alax1972.Host.idle;
import static mod.deck.alax1972.Host.row;
import static mod.deck.alax1972.MediaPlayer.PlaybackJobsTest.assertSong;
import static mod.deck.alax1972.MediaPlayer.PlaybackJobsTest.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the system sends (focus changes, headset, media buttons) and a service that ends and starts anew. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.SeekingPlayer.class, instrumentedPackages = {"mod.deck.alax1972.MediaPlayer.MusicIntentReceiver",
        "mod.deck.alax1972.player.BasePlayerFragment"})
public class SystemIntentsTest
{
    // The application both receives the broadcasts and supplies the audio manager.
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<ShowcaseActivity> screen;

    /** The player screen is up and plays the first song. */
    @Before
    public void setUp()
    {
        Host.install(Host.musicDir());
        screen = Robolectric.buildActivity(ShowcaseActivity.class).setup();
        // The song is given first and PLAY sent after it, then settled, before assertSong confirms
        // that row 0 plays.
        PlayerCommands.playTrack(row(0));
        PlayerCommands.sendAction("mod.deck.alax1972.PLAY");
        Host.settle();
        assertSong(0, true);
    }

    void send(Intent intent)
    {
        // Each broadcast goes to the application and is settled before the test reads anything.
        app.sendBroadcast(intent);
        Host.settle();
    }

    void press(int keyCode)
    {
        // Only an ACTION_DOWN key event is sent for a press; no release follows.
        send(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
    }

    String title()
    {
        return ((TextView) screen.get().findViewById(R.id.songNameText)).getText().toString();
    }

    @Test
    public void focusLossPausesDuckingLowersAndGainRestores()
    {
        // The listener from the service's last focus request is called directly, with no audio
        // manager change behind it.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(app.getSystemService(AudioManager.class))
                .getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // Ducking drops the volume to 0.1 but keeps playing; gain brings it back to 1.
        assertEquals(0.1f, shadowOf(player()).getLeftVolume(), 0.001f);
        assertTrue(player().isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(player()).getLeftVolume(), 0.001f);
        // A full loss pauses, and the following gain resumes.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(player().isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player().isPlaying());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void unpluggedHeadphonesPauseWithAToastAndAPlugResumes()
    {
        send(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertEquals("Headphones unplugged: playback paused", ShadowToast.getTextOfLatestToast());
        assertSong(0, false);
        // While resume-on-plug is off, a plug after the pause leaves the song paused.
        send(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertSong(0, false);

        Settings.setResumeOnHeadsetPlug(true);
        idle(1000);
        send(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertSong(0, true);
        Host.assertNoErrorsLogged();
    }

    @Test
    public void mediaButtonPressesToggleSkipAndGoBack()
    {
        // The receiver's press count is static, so it is reset here and no earlier test's presses
        // are counted.
        MusicIntentReceiver.pressCount = 0;
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        // A single press toggles at once: the playing song pauses.
        assertSong(0, false);
        // a press after the pause between presses starts anew and is not swallowed
        idle(600);
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        assertSong(0, true);
        // A second later the song still plays, so the lone press was not joined with the one
        // before.
        idle(1000);
        assertSong(0, true);

        // Two presses 200 ms apart, then a second's wait, skip forward to row 1.
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        idle(200);
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        idle(1000);
        assertSong(1, true);
        assertEquals("Bravo Song", title());

        // Three presses 200 ms apart go back from row 1 to row 0.
        for (int i = 0; i < 3; i++)
        {
            press(KeyEvent.KEYCODE_HEADSETHOOK);
            idle(200);
        }
        idle(1000);
        assertSong(0, true);
        Host.assertNoErrorsLogged();
    }

    @Test
    public void stopSavesThePositionAndEndsTheService()
    {
        idle(5000);
        int position = player().getCurrentPosition();
        MediaPlayerService service = Host.service();
        // After 5 s, a stop key saves that position, stops the service by itself, clears the
        // static player and resets the play button.
        press(KeyEvent.KEYCODE_MEDIA_STOP);
        assertEquals(PlaybackState.Stopped, BroadcastHub.getServiceState());
        assertEquals(position, PlaybackControl.getLastTrackPosition());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(player());
        assertEquals(R.drawable.btn_pause, shadowOf(screen.get().findViewById(R.id.buttonPlay).getBackground())
                .getCreatedFromResId());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void aFreshServiceRestoresTheLastSongAndPlaceForTheScreen()
    {
        // Row 2 plays for 15 s before STOP, so the saved position is at least 15000.
        PlayerCommands.playTrack(row(2));
        PlayerCommands.sendAction("mod.deck.alax1972.PLAY");
        Host.settle();
        idle(15000);
        PlayerCommands.sendAction("mod.deck.alax1972.STOP");
        Host.settle();
        int position = PlaybackControl.getLastTrackPosition();
        assertTrue(position >= 15000);

        // Pausing and resuming the screen brings up a fresh player held at the saved song and
        // place, which the bar and the title also show.
        screen.pause().resume();
        Host.settle();
        assertSong(2, false);
        assertEquals(position, player().getCurrentPosition());
        assertEquals(position, ((MusicBar) screen.get().findViewById(R.id.musicBar)).getPosition());
        assertEquals("Charlie Song", title());

        // a saved song that is no longer at its place is not restored
        PlayerCommands.sendAction("mod.deck.alax1972.STOP");
        Host.settle();
        // The saved song id now names row 0 while the saved place is row 2's, so the resume brings
        // up no player.
        PlaybackControl.setCurrentSongId(row(0).getId());
        screen.pause().resume();
        Host.settle();
        assertNull(player());
        Host.assertNoErrorsLogged();
    }
}
