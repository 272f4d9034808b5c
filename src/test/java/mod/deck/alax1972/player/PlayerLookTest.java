/*
 * Robolectric tests of the main screen's player. They check that the cassette's label, reel angle,
 * progress and level meters follow play, pause, rewind and next, and that the full-screen controls
 * hide after four seconds unless pinned. They also check that tape ids change with the tracks
 * unless the replace mode keeps them, that the sleep timer fades out, stops and switches the
 * radios off, and that the round button's quick menu shows its volume bar. Private view state is
 * read through SettingsPagesTest.field, and Host.idle advances time.
 */
package mod.deck.alax1972.player;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.Host;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.CassetteView;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.data.SleepTimerHelper;
import mod.deck.alax1972.enums.PlayerType;
import mod.deck.alax1972.enums.ReplaceMode;
import mod.deck.alax1972.enums.SleepTimerOption;
import mod.deck.alax1972.enums.Theme;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.media.BroadcastHub;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.media.PlayerCommands;

import static mod.deck.alax1972.Host.idle;
import static mod.deck.alax1972.Host.row;
import static mod.deck.alax1972.player.SettingsPagesTest.field;
import static mod.deck.alax1972.player.SettingsPagesTest.open;
import static mod.deck.alax1972.player.SettingsPagesTest.play;
import static mod.deck.alax1972.player.SettingsPagesTest.playerView;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player's look (cassette, meters, full-screen player) and its quick menu with the sleep timer.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLookTest
{
    @Before
    public void setUp()
    {
        Host.install(Host.musicDir());
    }

    private static float value(Object view, String name)
    {
        // A field held as a float array is read at element 0, otherwise as a boxed Float; a null
        // or any other type makes the cast or unboxing throw.
        Object value = field(view, name);
        return value instanceof float[] ? ((float[]) value)[0] : (Float) value;
    }

    /** The round menu button's popup, shown. */
    private static View menu()
    {
        // Clicks the round button, then takes the latest popup the application showed and fails
        // unless it is showing.
        playerView().findViewById(R.id.circleButton).performClick();
        Host.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static TextView menuItem(View menu, int position)
    {
        // Each row of the actionItems group carries its title in txtActionTitle; position 0 is
        // "Force sync" and 1 is "Sleep timer".
        View row = ((ViewGroup) menu.findViewById(R.id.actionItems)).getChildAt(position);
        return (TextView) row.findViewById(R.id.txtActionTitle);
    }

    /** Chooses a row of the sleep-timer options from the menu. */
    private static void chooseSleepTimer(ShowcaseActivity activity, int option)
    {
        ((View) menuItem(menu(), 1).getParent()).performClick();
        Host.settle();
        // The click goes to the title's parent row, which opens the dialog fragment tagged
        // "scheduleSleepTimer" with six options. As the sleep-timer tests show, option 0 turns the
        // timer off and option 1 picks fifteen minutes.
        ListView options = (ListView) activity.getSupportFragmentManager().findFragmentByTag("scheduleSleepTimer").getView()
                .findViewById(R.id.list_action);
        assertEquals(6, options.getCount());
        options.performItemClick(options.getChildAt(option), option, option);
        Host.settle();
    }

    @Test
    public void cassetteAndMetersFollowThePlayback()
    {
        Settings.setLastCassetteId(5);
        Settings.setPlayerType(PlayerType.DigitalBar);
        ActivityController<ShowcaseActivity> controller = open(1);
        CassetteView cassette = (CassetteView) playerView().findViewById(R.id.cassetteView);
        View meter = playerView().findViewById(R.id.vuMeterView);
        // The meter takes its type from the setting made before the activity opened.
        assertEquals(PlayerType.DigitalBar, field(meter, "type"));
        // Play keeps its place between Prev and Next, with the play/pause look before any state
        View[] row = {playerView().findViewById(R.id.buttonPrev), playerView().findViewById(R.id.buttonPlay),
                playerView().findViewById(R.id.buttonNext), playerView().findViewById(R.id.circleButton)};
        // Each button's right edge must not pass the next one's left edge, so the four sit left to
        // right without overlap.
        for (int i = 1; i < row.length; i++)
            assertTrue(row[i - 1].getRight() <= row[i].getLeft());
        // Before any playback state the Play button shows the pause look.
        assertEquals(R.drawable.btn_pause, shadowOf(row[1].getBackground()).getCreatedFromResId());

        play();
        SongInfo song = row(0);
        assertEquals(5, cassette.getCassetteInfo().getId());
        // The label is the artist and the title joined by " - ".
        assertEquals(song.getArtist() + " - " + song.getTitle(), field(cassette, "label"));
        float angle = value(cassette, "angle");
        idle(1000);
        // Adding 360 before the modulo keeps the difference positive when the angle wraps; one
        // second of play turns the reel about 180 degrees, within 20.
        assertEquals(180, (value(cassette, "angle") - angle + 360) % 360, 20);
        // One second of a song of duration d gives progress 1000/d, for example 0.005 when d is
        // 200000.
        assertEquals(1000f / song.getDuration(), value(cassette, "progress"), 0.01f);
        assertTrue(value(meter, "levels") > 0.2f);

        PlayerCommands.sendAction("mod.deck.alax1972.PAUSE");
        Host.settle();
        angle = value(cassette, "angle");
        float progress = value(cassette, "progress");
        // the meters fall by a fifth a frame until they rest
        idle(2000);
        // While paused, angle and progress stay exactly still over two seconds, and the meters
        // reach zero.
        assertEquals(angle, value(cassette, "angle"), 0);
        assertEquals(progress, value(cassette, "progress"), 0);
        assertEquals(0, value(meter, "levels"), 0);

        // winding moves the tape at ten times the playing speed
        PlayerCommands.sendAction("mod.deck.alax1972.REWIND");
        Host.settle();
        idle(100);
        // The angle is measured from its paused value after 100 ms of winding.
        assertEquals(144, (value(cassette, "angle") - angle + 360) % 360, 20);
        idle(400);
        assertEquals(PlaybackState.Rewinding, BroadcastHub.getServiceState());
        // 100 + 400 ms of winding at ten times the playing speed moves the tape by 5000 ms, hence
        // 5000/d.
        assertEquals(progress + 5000f / song.getDuration(), value(cassette, "progress"), 0.02f);
        assertEquals(0, value(meter, "levels"), 0);

        PlayerCommands.sendAction("mod.deck.alax1972.NEXT");
        Host.settle();
        // Next moves to the following cassette id, and pausing and stopping the activity saves it
        // as the last one.
        assertEquals(6, cassette.getCassetteInfo().getId());
        controller.pause().stop();
        assertEquals(6, Settings.getLastCassetteId());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void fullScreenControlsHideAfterFourSecondsAndComeBackUnlessPinned()
    {
        Settings.setFullScreenPlayer(true);
        Settings.setTheme(Theme.Dark);
        ShowcaseActivity activity = open(1).get();
        View bottom = playerView().findViewById(R.id.bottom_panel);
        View look = playerView().findViewById(R.id.fab_button);
        // Under the dark theme the full-screen bottom panel has a bitmap background.
        assertTrue(bottom.getBackground() instanceof BitmapDrawable);
        // At 3.9 s the controls still show; by 4.9 s the panel has slid down by its own height and
        // the look button is invisible.
        idle(3900);
        assertEquals(0, bottom.getTranslationY(), 0);
        assertEquals(View.VISIBLE, look.getVisibility());
        idle(1000);
        assertEquals(bottom.getHeight(), bottom.getTranslationY(), 0);
        assertEquals(View.INVISIBLE, look.getVisibility());

        // A tap on the player brings the controls back within a second.
        playerView().findViewById(R.id.player_view).performClick();
        idle(1000);
        assertEquals(0, bottom.getTranslationY(), 0);
        assertEquals(View.VISIBLE, look.getVisibility());

        // repeat_toggle2 pins the controls, so five seconds pass without hiding them; a second
        // click unpins them and they hide.
        playerView().findViewById(R.id.repeat_toggle2).performClick();
        idle(5000);
        assertTrue(Settings.isControlsPinned());
        assertEquals(View.VISIBLE, look.getVisibility());
        playerView().findViewById(R.id.repeat_toggle2).performClick();
        idle(1000);
        assertEquals(View.INVISIBLE, look.getVisibility());

        // The look button switches the main pager to page 0 and the options fragment's pager to
        // its third tab.
        look.performClick();
        Host.settle();
        assertEquals(0, activity.getViewPager().getCurrentItem());
        assertEquals(2, ((ViewPager) PlaybackController.getOptionsFragment().getView().findViewById(R.id.viewPager))
                .getCurrentItem());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void fullScreenTapesSkipWithTheTracksUnlessKept()
    {
        Settings.setFullScreenPlayer(true);
        open(1);
        play();
        CassetteView cassette = (CassetteView) playerView().findViewById(R.id.player_view);
        // Full screen starts on cassette id 0; Prev and Next change the id along with the track.
        assertEquals(0, cassette.getCassetteInfo().getId());
        playerView().findViewById(R.id.buttonPrev).performClick();
        Host.settle();
        assertEquals(92, cassette.getCassetteInfo().getId());
        playerView().findViewById(R.id.buttonNext).performClick();
        Host.settle();
        assertEquals(0, cassette.getCassetteInfo().getId());

        // Under NeverReplace the tape stays on id 0 when the track changes.
        Settings.setReplaceMode(ReplaceMode.NeverReplace);
        playerView().findViewById(R.id.buttonNext).performClick();
        Host.settle();
        assertEquals(0, cassette.getCassetteInfo().getId());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void sleepTimerFadesOutStopsAndTurnsTheRadiosOffAtTheChosenTime()
    {
        ShowcaseActivity activity = open(1).get();
        play();
        // Option 1 picks fifteen minutes; fade out, Bluetooth off and Wi-Fi off are switched on
        // before confirming.
        chooseSleepTimer(activity, 1);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("sleepTimerOptions").getView();
        dialog.findViewById(R.id.row_sleep_fade_out).performClick();
        dialog.findViewById(R.id.sleep_bluetooth_off).performClick();
        dialog.findViewById(R.id.row_sleep_wifi_off).performClick();
        dialog.findViewById(R.id.button_positive).performClick();
        Host.settle();
        assertEquals(SleepTimerOption.Minutes15, Settings.getSleepTimerOption());
        View menu = menu();
        int checked = AlbumArtLoader.resolveColor(menu.getContext().getTheme(), R.attr.textHighlightColor);
        // While a timer is set, the Sleep timer item takes the theme's textHighlightColor.
        assertEquals(checked, menuItem(menu, 1).getCurrentTextColor());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // Both radios are turned on so the timer's end has something to switch off.
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        Host.settle();
        // One second before the fifteen minutes run out, playback continues.
        idle(15 * 60000 - 1000);
        assertEquals(PlaybackState.Playing, BroadcastHub.getServiceState());

        // the commands the end sends, in order
        int first = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().size();
        // Eleven seconds later the fade and the stop have all been sent as service intents; only
        // those started after index first are read.
        ShadowLooper.idleMainLooper(11000, TimeUnit.MILLISECONDS);
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        ArrayList<String> sent = new ArrayList<String>();
        for (Intent intent : started.subList(first, started.size()))
            sent.add(intent.getAction().substring(18) + intent.getFloatExtra("mod.deck.alax1972.KEY_VOLUME", -1));
        // The fade steps down by 0.1 from 0.9 to 0.0, ten intents in all, then STOP.
        assertEquals("[SET_VOLUME0.9, SET_VOLUME0.8, SET_VOLUME0.7, SET_VOLUME0.6, SET_VOLUME0.5, SET_VOLUME0.4, "
                + "SET_VOLUME0.3, SET_VOLUME0.2, SET_VOLUME0.1, SET_VOLUME0.0, STOP-1.0]", sent.toString());
        Host.settle();
        assertEquals(PlaybackState.Stopped, BroadcastHub.getServiceState());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(SleepTimerOption.Disabled, Settings.getSleepTimerOption());
        // Once the timer has ended, the setting is Disabled and the menu item loses the highlight.
        assertNotEquals(checked, menuItem(menu(), 1).getCurrentTextColor());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void sleepTimerOffCancelsIt()
    {
        ShowcaseActivity activity = open(1).get();
        play();
        Settings.setSleepTimerOption(SleepTimerOption.Minutes15);
        // The timer is set and started directly, without the dialog, so only its cancelling goes
        // through the menu.
        SleepTimerHelper.apply(SleepTimerOption.Minutes15);
        chooseSleepTimer(activity, 0);
        assertEquals(SleepTimerOption.Disabled, Settings.getSleepTimerOption());
        // Sixteen minutes is past the fifteen, and playback still runs, so option 0 cancelled the
        // started timer.
        idle(16 * 60000);
        assertEquals(PlaybackState.Playing, BroadcastHub.getServiceState());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void quickMenuShowsTheVolumeBarAndItsItems()
    {
        Settings.setVolume(0.8f);
        ShowcaseActivity activity = open(0).get();
        // Selects tab 3 of the options fragment and moves the main pager to page 1 before the menu
        // opens.
        PlaybackController.getOptionsFragment().selectTab(3);
        activity.setCurrentPage(1);
        Host.settle();
        View menu = menu();
        // under Beige the code picks the black volume icon: the popup is light
        assertEquals(R.drawable.ic_volume_up_black_24dp,
                shadowOf(((ImageView) menu.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        assertTrue(Color.luminance(((ColorDrawable) menu.getBackground()).getColor()) > 0.5f);
        assertEquals("Force sync", menuItem(menu, 0).getText().toString());
        assertEquals("Sleep timer", menuItem(menu, 1).getText().toString());
        SeekBar bar = (SeekBar) menu.findViewById(R.id.seekBar);
        // The bar shows the volume of 0.8 as 80.
        assertEquals(80, bar.getProgress());

        // after the bar moved, dismissing the menu brings the Volume page up to date
        bar.setProgress(50);
        // Dismissing after the bar moved to 50 must push 0.5 to the level of the Volume page's
        // volumeView.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        Host.settle();
        View volumeView = PlaybackController.getVolumeObserver().getView().findViewById(R.id.volumeView);
        assertEquals(0.5f, value(volumeView, "level"), 0.001f);

        ((View) menuItem(menu(), 0).getParent()).performClick();
        // Force sync switches the main pager back to page 0.
        Host.settle();
        assertEquals(0, activity.getViewPager().getCurrentItem());
        Host.assertNoErrorsLogged();
    }
}
