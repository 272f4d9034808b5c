/*
 * Robolectric tests of the main screen's options page (page 0): its tab strip, the volume page's
 * equalizer, bass boost and volume boost, the meter and cassette shortcuts into the options pager,
 * the look page, and the playlist options. Static helpers open the activity on a given page and
 * settle it, start the first playlist song, read private fields by reflection, and find views
 * inside the options fragment's view. Two tests destroy the controller and reopen the screen to
 * check that the choices come back from Settings.
 */
package mod.deck.alax1972.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.App;
import mod.deck.alax1972.Host;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.CassetteView;
import mod.deck.alax1972.d.PlaylistManager;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.enums.PlayerType;
import mod.deck.alax1972.enums.ReplaceMode;
import mod.deck.alax1972.enums.Theme;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.media.PlayerCommands;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The options page (page 0 of the main screen): its tab strip and its four pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest
{
    @Before
    public void setUp()
    {
        // Each test gets the host set up afresh before any activity is built.
        Host.install(Host.musicDir());
    }

    /** The main screen on the given page. */
    static ActivityController<ShowcaseActivity> open(int page)
    {
        ActivityController<ShowcaseActivity> controller = Robolectric.buildActivity(ShowcaseActivity.class).setup();
        // Settles once after setup and again after the page change, so callers get a screen that
        // is already on that page.
        Host.settle();
        controller.get().setCurrentPage(page);
        Host.settle();
        return controller;
    }

    /** The first song of the playlist, chosen and played. */
    static void play()
    {
        SongInfo first = (SongInfo) PlaylistManager.getPlaylist().get(0);
        // The track is chosen by order id and song id first; only then does the PLAY action start
        // it.
        PlayerCommands.chooseTrack(first.getOrderId(), first.getId());
        PlayerCommands.sendAction("mod.deck.alax1972.PLAY");
        Host.settle();
    }

    static View playerView()
    {
        // The player is a Fragment; its root view holds the meter and cassette views.
        return ((Fragment) PlaybackController.getPlayer()).getView();
    }

    /** A value the views and effects keep to themselves. */
    static Object field(Object owner, String name)
    {
        try
        {
            // getDeclaredField searches only the runtime class itself, so a field declared in a
            // superclass is not found. Any reflective failure becomes an AssertionError that fails
            // the test with its cause.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        }
        catch (ReflectiveOperationException ex)
        {
            throw new AssertionError(ex);
        }
    }

    private static View settings(int id)
    {
        // Every lookup goes through the options fragment's view, so that fragment must already be
        // created.
        return PlaybackController.getOptionsFragment().getView().findViewById(id);
    }

    private static void touch(View view, int action, float x, float y)
    {
        // Down and event times are both 0; x and y are relative to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void settingsPagerShowsATabPerPageAndReopensTheLastOne()
    {
        ActivityController<ShowcaseActivity> controller = open(0);
        ViewGroup strip = (ViewGroup) ((ViewGroup) settings(R.id.sliding_tab_layout)).getChildAt(0);
        String[] titles = {"Playlist", "Meters", "Look", "Volume"};
        int[] icons = {R.drawable.tab_playlist_selected, R.drawable.tab_meters, R.drawable.tab_look, R.drawable.tab_volume};
        // Four tabs, each with its title and a top compound drawable (index 1). Tab 0 shows the
        // selected icon because the pager starts on it.
        assertEquals(4, strip.getChildCount());
        for (int i = 0; i < 4; i++)
        {
            TextView tab = (TextView) strip.getChildAt(i);
            assertEquals(titles[i], tab.getText().toString());
            assertEquals(icons[i], shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
        }

        strip.getChildAt(3).performClick();
        Host.settle();
        assertEquals(3, ((ViewPager) settings(R.id.viewPager)).getCurrentItem());
        TextView volumeTab = (TextView) strip.getChildAt(3);
        // Selecting tab 3 switches the pager and turns that tab's icon to its selected variant.
        assertEquals(R.drawable.tab_volume_selected, shadowOf(volumeTab.getCompoundDrawables()[1]).getCreatedFromResId());

        // The screen is destroyed and reopened in the Carbon theme. The pager comes back on tab 3,
        // and the strip's background becomes the carbon texture repeated across it.
        controller.pause().stop().destroy();
        Settings.setTheme(Theme.Carbon);
        open(0);
        assertEquals(3, ((ViewPager) settings(R.id.viewPager)).getCurrentItem());
        BitmapDrawable texture = (BitmapDrawable) settings(R.id.sliding_tab_layout).getBackground();
        assertEquals(R.drawable.texture_carbon_fiber, shadowOf(texture.getBitmap()).getCreatedFromResId());
        assertEquals(Shader.TileMode.REPEAT, texture.getTileModeX());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void volumePagePutsEqualizerAndBassBoostOnEveryAudioSession()
    {
        open(0);
        PlaybackController.getOptionsFragment().selectTab(3);
        Host.settle();
        View page = PlaybackController.getVolumeObserver().getView();
        View equalizerView = page.findViewById(R.id.equalizerView);
        // While the equalizer is off its view is disabled and dimmed to alpha 0.4.
        assertFalse(equalizerView.isEnabled());
        assertEquals(0.4f, equalizerView.getAlpha(), 0);

        page.findViewById(R.id.equalizerToggle).performClick();
        page.findViewById(R.id.bassBoostToggle).performClick();
        assertTrue(Settings.isEqualizerOn() && Settings.isBassBoostOn() && equalizerView.isEnabled());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fgEffectsIndicatorHolder).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bgEffectsIndicatorHolder).getVisibility());
        // the first band dragged to its floor, before any audio session exists
        touch(equalizerView, MotionEvent.ACTION_DOWN, 1, equalizerView.getHeight());
        touch(equalizerView, MotionEvent.ACTION_UP, 1, equalizerView.getHeight());

        Equalizer before = null;
        // Two play and stop rounds each create a new Equalizer; both must be on with band 0 at
        // -1500 millibels, so the level set before any session carries into each new one.
        for (int session = 0; session < 2; session++)
        {
            play();
            Equalizer equalizer = (Equalizer) field(App.getInstance().getEqualizerState(), "equalizer");
            BassBoost bassBoost = (BassBoost) field(App.getInstance().getEffectsState(), "bassBoost");
            assertNotSame(before, equalizer);
            assertTrue(equalizer.getEnabled() && bassBoost.getEnabled());
            assertEquals(-1500, equalizer.getBandLevel((short) 0));
            assertEquals(View.VISIBLE, page.findViewById(R.id.fgEffectsIndicatorHolder).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.bgEffectsIndicatorHolder).getVisibility());
            PlayerCommands.sendAction("mod.deck.alax1972.STOP");
            Host.settle();
            before = equalizer;
        }

        play();
        // Switching both effects off during playback turns off the live effects, the view and both
        // indicators.
        page.findViewById(R.id.equalizerToggle).performClick();
        page.findViewById(R.id.bassBoostToggle).performClick();
        assertFalse(((Equalizer) field(App.getInstance().getEqualizerState(), "equalizer")).getEnabled());
        assertFalse(((BassBoost) field(App.getInstance().getEffectsState(), "bassBoost")).getEnabled());
        assertFalse(equalizerView.isEnabled());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.fgEffectsIndicatorHolder).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.bgEffectsIndicatorHolder).getVisibility());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void volumeBoostRaisesTheStreamByAQuarterOrToTheLimits()
    {
        open(0);
        PlaybackController.getOptionsFragment().selectTab(3);
        Host.settle();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starting from level 8, each pass clicks the toggle once, so even passes switch the boost
        // on and odd passes switch it off.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        // Without the limit, boosting raises 8 by a quarter to 10 and switching it off returns to
        // 8. With the limit on, boosting reaches max and switching it off gives (int)(max * 0.8f),
        // with the fraction cut off.
        int[] levels = {10, 8, max, (int) (max * 0.8f)};
        for (int i = 0; i < levels.length; i++)
        {
            Settings.setLimitVolume(i >= 2);
            settings(R.id.volumeToggle).performClick();
            assertEquals(i % 2 == 0, Settings.isVolumeBoost());
            assertEquals(levels[i], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        Host.assertNoErrorsLogged();
    }

    @Test
    public void meterTapOpensTheChannelsWhereAChoiceChangesTheMeter()
    {
        // after a look at the playlist page
        ShowcaseActivity activity = open(2).get();
        // The player page is reached after the playlist page, so the meter shortcut is tested from
        // there.
        activity.setCurrentPage(1);
        Host.settle();
        View meter = playerView().findViewById(R.id.vuMeterView);
        meter.performClick();
        Host.settle();
        // A tap on the meter moves the main pager to page 0 and the options pager to its Meters
        // page.
        assertEquals(0, activity.getViewPager().getCurrentItem());
        assertEquals(1, ((ViewPager) settings(R.id.viewPager)).getCurrentItem());

        AdapterView<?> analog = (AdapterView<?>) settings(R.id.analogChannelsGrid);
        AdapterView<?> digital = (AdapterView<?>) settings(R.id.digitalChannelsGrid);
        assertEquals(1, analog.getCount());
        assertEquals(1, digital.getCount());
        View cell = digital.getChildAt(0);
        TextView title = (TextView) cell.findViewById(R.id.txtMenuTitle);
        assertEquals("Digital", title.getText().toString());

        // Picking the digital channel stores DigitalBar, applies it to the meter's own type field
        // and returns the main pager to the player page. The chosen cell is then drawn with the
        // light background and white text.
        digital.performItemClick(cell, 0, 0);
        Host.settle();
        assertEquals(PlayerType.DigitalBar, Settings.getPlayerType());
        assertEquals(PlayerType.DigitalBar, field(meter, "type"));
        assertEquals(1, activity.getViewPager().getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.light), ((ColorDrawable) cell.getBackground()).getColor());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void cassetteTapOpensTheLookPageForTapeArtThemeAndPlayer()
    {
        ShowcaseActivity activity = open(1).get();
        CassetteView cassette = (CassetteView) playerView().findViewById(R.id.cassetteView);
        cassette.performClick();
        Host.settle();
        assertEquals(0, activity.getViewPager().getCurrentItem());
        assertEquals(2, ((ViewPager) settings(R.id.viewPager)).getCurrentItem());

        // 93 tapes under 5 era headers
        AdapterView<?> tapes = (AdapterView<?>) settings(R.id.tapeList);
        // 98 entries: the 93 tapes plus 5 header rows.
        assertEquals(98, tapes.getCount());
        assertEquals("Seventies", tapes.getItemAtPosition(0));
        assertEquals("FUJI C-60 (1972, Japan)", tapes.getItemAtPosition(3));
        // Position 3 is the tape whose id is 2; clicking the header at position 0 leaves that
        // choice unchanged.
        tapes.performItemClick(null, 3, 0);
        assertEquals(2, Settings.getLastCassetteId());
        assertEquals(2, cassette.getCassetteInfo().getId());
        tapes.performItemClick(null, 0, 0);
        assertEquals(2, Settings.getLastCassetteId());

        int[] toggles = {R.id.coverArtToggle, R.id.listArtToggle, R.id.notificationArtToggle, R.id.landscapeOffToggle};
        // Each supplier reads the setting behind the toggle at the same index; each click must
        // flip that value.
        BooleanSupplier[] values = {Settings::isCoverArtEnabled, Settings::isAlbumArtEnabled, Settings::isShowAlbumArt,
                Settings::isLandscapeLayoutDisabled};
        for (int i = 0; i < toggles.length; i++)
        {
            boolean old = values[i].getAsBoolean();
            settings(toggles[i]).performClick();
            assertEquals(!old, values[i].getAsBoolean());
        }

        ((Spinner) settings(R.id.themeSpinner)).setSelection(Theme.Dark.ordinal());
        Host.settle();
        // A theme change recreates the screen, so the new activity is taken from
        // PlaybackController and the old one must be destroyed.
        ShowcaseActivity dark = (ShowcaseActivity) PlaybackController.getActivity();
        assertTrue(activity.isDestroyed());
        TypedValue color = new TypedValue();
        dark.getTheme().resolveAttribute(R.attr.primaryTextColor, color, true);
        // The Dark theme resolves primaryTextColor to 0xFFFAFAFA.
        assertEquals(0xFFFAFAFA, color.data);

        settings(R.id.fullScreenToggle).performClick();
        Host.settle();
        // The full-screen toggle recreates the screen again, and the player becomes a
        // FullScreenPlayerFragment.
        assertTrue(dark.isDestroyed());
        assertTrue(PlaybackController.getPlayer() instanceof FullScreenPlayerFragment);
        Host.assertNoErrorsLogged();
    }

    @Test
    public void playlistOptionsWriteTheirSettingsAndReadThemBack()
    {
        ActivityController<ShowcaseActivity> controller = open(0);
        int[] toggles = {R.id.showAllSongsToggle, R.id.holdToSeekToggle, R.id.rewindSoundToggle, R.id.pauseOnNoisyToggle,
                R.id.resumeOnPlugToggle, R.id.notificationToggle, R.id.notificationControlsToggle, R.id.mediaSessionToggle,
                R.id.lockScreenToggle, R.id.limitVolumeToggle, R.id.forceSyncToggle};
        BooleanSupplier[] values = {Settings::isLetterIndexShown, Settings::isHoldToSeekEnabled, Settings::isRewindSoundEnabled,
                Settings::isPauseOnNoisy, Settings::isResumeOnHeadsetPlug, Settings::isNotificationEnabled, Settings::isMediaControlsEnabled,
                Settings::isMediaSessionEnabled, Settings::isLockScreenControls, Settings::isLimitVolume, Settings::isSyncForced};
        // Each toggle's expected state after one click is kept, so it can be checked on the
        // reopened screen.
        boolean[] chosen = new boolean[toggles.length];
        for (int i = 0; i < toggles.length; i++)
        {
            chosen[i] = !values[i].getAsBoolean();
            settings(toggles[i]).performClick();
            assertEquals(chosen[i], values[i].getAsBoolean());
        }
        ((Spinner) settings(R.id.replaceModeSpinner)).setSelection(ReplaceMode.NeverReplace.ordinal());
        Host.settle();
        assertEquals(ReplaceMode.NeverReplace, Settings.getReplaceMode());

        // After destroy and reopen, the toggles and the spinner must show the stored values.
        controller.pause().stop().destroy();
        open(0);
        for (int i = 0; i < toggles.length; i++)
            assertEquals(chosen[i], ((ToggleButton) settings(toggles[i])).isChecked());
        assertEquals(ReplaceMode.NeverReplace.ordinal(), ((Spinner) settings(R.id.replaceModeSpinner)).getSelectedItemPosition());
        Host.assertNoErrorsLogged();
    }
}
