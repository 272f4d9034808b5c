/*
 * Drives ShowcaseActivity under Robolectric through taps, clicks and touch events on the player
 * page, the playlist page and the quick menu. It then checks three things: the service's static
 * MediaPlayer (its data source, position, playing flag and volume, read through shadows), the
 * state BroadcastHub reports, and what the screen shows (texts, the play button's drawable, the
 * music bar). Each helper that acts on the screen calls Host.settle afterwards, so a check only
 * reads state after that step has been followed through. Every test starts from setUp, which
 * installs the music folder before building the activity, and ends by asserting that nothing was
 * logged as an error.
 */
package mod.deck.alax1972.MediaPlayer;

import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;


import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.Host;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.SeekBars.MusicBar;
import mod.deck.alax1972.d.PlaybackControl;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.enums.Theme;
import mod.deck.alax1972.media.BroadcastHub;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.media.PlayerCommands;

import static mod.deck.alax1972.Host.idle;
import static mod.deck.alax1972.Host.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playback jobs from the player page and the playlist to the service and back to the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.SeekingPlayer.class, instrumentedPackages = {"mod.deck.alax1972.MediaPlayer.MusicIntentReceiver",
        "mod.deck.alax1972.player.BasePlayerFragment"})
public class PlaybackJobsTest
{
    // Kept so a test can recreate the activity; after recreate, activity must be taken again from
    // this controller, as the shuffle test does.
    ActivityController<ShowcaseActivity> screen;
    ShowcaseActivity activity;

    @Before
    public void setUp()
    {
        // The install comes first, so the activity is built over the folder's songs.
        Host.install(Host.musicDir());
        screen = Robolectric.buildActivity(ShowcaseActivity.class).setup();
        activity = screen.get();
        Host.settle();
    }

    static MediaPlayer player()
    {
        // Read by reflection from the service class's static field, so it is null once no service
        // holds a player, which the checks after a stop rely on.
        return ReflectionHelpers.getStaticField(MediaPlayerService.class, "mediaPlayer");
    }

    /** The player plays (or holds) the song of that row. */
    static void assertSong(int orderId, boolean playing)
    {
        // The data source is compared in the form the shadow reports it: the row's content URI
        // turned into a DataSource.
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), row(orderId).getContentUri()),
                shadowOf(player()).getDataSource());
        assertEquals(playing, player().isPlaying());
        // A playing player must go with Playing and a held one with Paused; any other service
        // state, such as Stopped, fails here.
        assertEquals(playing ? PlaybackState.Playing : PlaybackState.Paused, BroadcastHub.getServiceState());
    }

    static void touch(View view, int action, float x)
    {
        // Only x picks the place along a bar; y is fixed at 1, and down time and meta state are 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 1, 0));
        Host.settle();
    }

    /** Taps a row of the playlist page and comes back to the player. */
    void tapRow(int orderId)
    {
        // The list lives on page 2 and the player on page 1; each switch and the tap are settled
        // before the next step.
        activity.setCurrentPage(2);
        Host.settle();
        ListView list = activity.findViewById(R.id.list);
        // The row's child view at index orderId is tapped, so that row must be laid out; orderId
        // is passed as both position and id.
        list.performItemClick(list.getChildAt(orderId), orderId, orderId);
        Host.settle();
        activity.setCurrentPage(1);
        Host.settle();
    }

    void click(int id)
    {
        activity.findViewById(id).performClick();
        Host.settle();
    }

    String text(int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawable on the play button: btn_play_pressed while playing, btn_pause otherwise. */
    int playButton()
    {
        // The resource id the background drawable was created from, read through its shadow.
        return shadowOf(activity.findViewById(R.id.buttonPlay).getBackground()).getCreatedFromResId();
    }

    MusicBar bar()
    {
        return activity.findViewById(R.id.musicBar);
    }

    @Test
    public void tappedRowPlaysItsSongOnThePlayerAndIsHighlighted()
    {
        tapRow(1);
        assertSong(1, true);
        assertEquals("Bravo Song", text(R.id.songNameText));
        assertEquals("Delta", text(R.id.songArtistText));
        assertEquals(R.drawable.btn_play_pressed, playButton());
        // MAX_VALUE is set and read back: the bar clamps it to row 1's duration.
        bar().setPosition(Integer.MAX_VALUE);
        assertEquals(row(1).getDuration(), bar().getPosition());
        View rowView = ((ListView) activity.findViewById(R.id.list)).getChildAt(1);
        assertEquals(Theme.highlightColor, ((ColorDrawable) rowView.getBackground()).getColor());

        // a choice whose music id is no longer at that place changes nothing
        PlayerCommands.chooseTrack(2, row(0).getId());
        Host.settle();
        assertSong(1, true);
        // Next moves from row 1 to row 2, which shows the ignored choice left the place at row 1.
        click(R.id.buttonNext);
        assertSong(2, true);
        Host.assertNoErrorsLogged();
    }

    @Test
    public void playButtonPausesAndResumesWherePausedAndAFreshServiceTogglesTheSavedSong()
    {
        tapRow(0);
        // The pause lands 12 s into the song, well away from its start.
        idle(12000);
        click(R.id.buttonPlay);
        assertSong(0, false);
        // The pause position is saved to PlaybackControl as well as held by the player.
        int paused = player().getCurrentPosition();
        assertEquals(paused, PlaybackControl.getLastTrackPosition());
        assertEquals(R.drawable.btn_pause, playButton());
        idle(3000);
        click(R.id.buttonPlay);
        assertSong(0, true);
        // Resuming 3 s later picks up within 50 ms of the paused place, so idle time while paused
        // does not move it.
        assertEquals(paused, player().getCurrentPosition(), 50);
        assertEquals(R.drawable.btn_play_pressed, playButton());

        idle(2000);
        // STOP then TOGGLE_PLAYBACK starts a fresh service, which resumes the saved song at the
        // place reached 2 s after the resume, checked within 100 ms.
        PlayerCommands.sendAction("mod.deck.alax1972.STOP");
        Host.settle();
        PlayerCommands.sendAction("mod.deck.alax1972.TOGGLE_PLAYBACK");
        Host.settle();
        assertSong(0, true);
        assertEquals(paused + 2000, player().getCurrentPosition(), 100);
        assertEquals("Alpha Song", text(R.id.songNameText));

        // a saved song that is no longer at its place is not resumed
        PlayerCommands.sendAction("mod.deck.alax1972.STOP");
        Host.settle();
        // The saved song id now points to row 1 while the saved place is still row 0's, so the
        // pair no longer matches and the toggle starts no player.
        PlaybackControl.setCurrentSongId(row(1).getId());
        PlayerCommands.sendAction("mod.deck.alax1972.TOGGLE_PLAYBACK");
        Host.settle();
        assertNull(player());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void nextAndPreviousMoveAlongThePlaylistAndATrackEndPlaysTheNext()
    {
        tapRow(0);
        click(R.id.buttonNext);
        assertSong(1, true);
        assertEquals("Bravo Song", text(R.id.songNameText));
        click(R.id.buttonPrev);
        assertSong(0, true);
        assertEquals("Alpha Song", text(R.id.songNameText));

        // after 10 s previous restarts the song
        idle(12000);
        click(R.id.buttonPrev);
        assertSong(0, true);
        // Previous after more than 10 s restarts the song: both the player and the bar are back at
        // 0.
        assertEquals(0, player().getCurrentPosition());
        assertEquals(0, bar().getPosition());

        // Idling 100 ms past row 0's duration ends the track, and row 1 starts on its own.
        idle(row(0).getDuration() + 100);
        assertSong(1, true);
        assertEquals("Bravo Song", text(R.id.songNameText));
        Host.assertNoErrorsLogged();
    }

    @Test
    public void musicBarSeeksThePlayerAndSnapsToTheStartUnderTenSeconds()
    {
        tapRow(0);
        MusicBar bar = bar();
        // Three quarters of the bar's width lands past 10 s of the song, and the player's position
        // equals the bar's exactly.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.75f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.75f);
        assertTrue(bar.getPosition() > 10000);
        assertEquals(bar.getPosition(), player().getCurrentPosition());

        // A quarter of the width lands under 10 s, so the seek snaps to 0 instead of that place.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.25f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.25f);
        assertEquals(0, player().getCurrentPosition());
        assertEquals(0, bar.getPosition());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void holdingNextWindsWithTheRewindSoundAndPlaysOnFromTheRelease()
    {
        // Hold-to-seek must be on for a held button to wind.
        Settings.setHoldToSeekEnabled(true);
        tapRow(0);
        idle(2000);
        View next = activity.findViewById(R.id.buttonNext);
        touch(next, MotionEvent.ACTION_DOWN, 1);
        // The hold runs 1.3 s in two steps before the state is read.
        idle(300);
        idle(1000);
        assertEquals(PlaybackState.Rewinding, BroadcastHub.getServiceState());
        assertFalse(player().isPlaying());
        // A second static MediaPlayer in the service plays the rewind sound while the song's
        // player is held.
        MediaPlayer rewind = ReflectionHelpers.getStaticField(MediaPlayerService.class, "rewindPlayer");
        assertTrue(rewind.isPlaying());
        int wound = bar().getPosition();
        // The bar was wound past 12 s from the 2 s where the hold began.
        assertTrue(wound > 12000);

        touch(next, MotionEvent.ACTION_UP, 1);
        assertSong(0, true);
        assertFalse(rewind.isPlaying());
        // Releasing resumes the song within 50 ms of where winding left the bar.
        assertEquals(wound, player().getCurrentPosition(), 50);
        Host.assertNoErrorsLogged();
    }

    @Test
    public void shuffleAndRepeatTogglesAreSavedSentShownAndSteerNavigation()
    {
        tapRow(2);
        click(R.id.buttonShuffle);
        assertTrue(Settings.isShuffle());
        // Both the saved setting and the service's own shuffle field are checked, so the toggle
        // was saved and sent.
        assertTrue(ReflectionHelpers.<Boolean>getField(Host.service(), "shuffle"));
        click(R.id.buttonNext);
        // With shuffle on, next from row 2 leads to another title.
        assertNotEquals(row(2).getTitle(), text(R.id.songNameText));
        click(R.id.buttonRepeat);
        // One click on repeat leaves continuous off.
        assertFalse(Settings.isContinuous());
        // Recreating shows the toggles are read back from what was saved.
        screen.recreate();
        activity = screen.get();
        Host.settle();
        assertTrue(((ToggleButton) activity.findViewById(R.id.buttonShuffle)).isChecked());
        assertFalse(((ToggleButton) activity.findViewById(R.id.buttonRepeat)).isChecked());

        // without shuffle and repeat the last row has no next, and its end pauses
        click(R.id.buttonShuffle);
        tapRow(2);
        // With shuffle and repeat off, next on the last row leaves row 2 playing.
        click(R.id.buttonNext);
        assertSong(2, true);
        // Its end then pauses instead of moving on, and the play button falls back to btn_pause.
        idle(row(2).getDuration() + 100);
        assertEquals(PlaybackState.Paused, BroadcastHub.getServiceState());
        assertEquals(R.drawable.btn_pause, playButton());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void volumePageAndQuickMenuBarSetTheVolumeAndMute()
    {
        tapRow(0);
        // Tab 3 of the options fragment on page 0 holds the mute toggle and the volume view.
        activity.setCurrentPage(0);
        PlaybackController.getOptionsFragment().selectTab(3);
        Host.settle();
        activity.findViewById(R.id.enableToggle).performClick();
        Host.settle();
        assertTrue(Settings.isMuted());
        // Muted puts 0 on the player's left volume.
        assertEquals(0f, shadowOf(player()).getLeftVolume(), 0.001f);
        View volume = activity.findViewById(R.id.volumeView);
        // A release at 80 % of the volume view unmutes and gives 0.64 on the player, 0.8 squared,
        // just as the quick menu's 0.5 later gives 0.25.
        touch(volume, MotionEvent.ACTION_UP, volume.getWidth() * 0.8f);
        assertFalse(Settings.isMuted());
        assertEquals(0.64f, shadowOf(player()).getLeftVolume(), 0.001f);
        // This click mutes again, so the quick menu's bar has to unmute on its own.
        activity.findViewById(R.id.enableToggle).performClick();
        Host.settle();

        // the quick menu's bar unmutes at its own level: half the bar is 0.25 on the player
        activity.setCurrentPage(1);
        click(R.id.circleButton);
        // The quick menu is a PopupWindow, taken as the latest one from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SeekBar seekBar = popup.getContentView().findViewById(R.id.seekBar);
        seekBar.setProgress(seekBar.getMax() / 2);
        Host.settle();
        assertFalse(Settings.isMuted());
        assertEquals(0.5f, Settings.getVolume(), 0.001f);
        assertEquals(0.25f, shadowOf(player()).getLeftVolume(), 0.001f);
        popup.dismiss();

        // a new service starts at the stored volume and limits the stream to 80 %
        Settings.setLimitVolume(true);
        PlayerCommands.sendAction("mod.deck.alax1972.STOP");
        Host.settle();
        assertNull(player());
        PlayerCommands.sendAction("mod.deck.alax1972.TOGGLE_PLAYBACK");
        Host.settle();
        // The fresh service starts at 0.25, the level the quick menu left.
        assertEquals(0.25f, shadowOf(player()).getLeftVolume(), 0.001f);
        AudioManager audio = (AudioManager) activity.getSystemService(AudioManager.class);
        // The music stream is set to 80 % of its maximum, truncated to an int.
        assertEquals((int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.8f),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        Host.assertNoErrorsLogged();
    }
}
