/*
 * App widget provider that shows the current track, album art and playback, shuffle and repeat
 * state, and turns button taps into player commands. Taps return to onReceive as broadcasts to
 * this class; it sends the matching command, flips shuffle or repeat in Settings and redraws all
 * widgets. Playback state, track and art live in static fields shared with ServiceStateReceiver
 * and AlbumArtTask, which update them from local broadcasts, while a system update request asks
 * the player to resend its state. Each redraw first picks theme-specific layout and drawable ids,
 * then builds a new RemoteViews for each widget id.
 */
package mod.deck.alax1972;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;
import mod.deck.alax1972.utils.TimeFormat;
import mod.deck.alax1972.d.PlaybackControl;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.media.MediaQueries;
import mod.deck.alax1972.media.PlayerCommands;

public class Widget41 extends AppWidgetProvider
{
    // Resources
    private static int layoutId;
    /**
     * These ids are set only by applyThemeResources and stay zero until it first runs;
     * updateWidget calls it before anything reads them.
     */
    private static int playingBackground;
    private static int stoppedBackground;
    private static int shuffleOnBackground;
    private static int shuffleOffBackground;
    private static int repeatOnBackground;
    private static int repeatOffBackground;
    private static int artPlaceholder;

    public static String widgetTag = "mod.deck.alax1972.widget";
    /**
     * Shared by all provider instances and receivers; until the first SERVICE_STATE broadcast it
     * is NotAssigned, which shows the stopped background.
     */
    static PlaybackState playbackState = PlaybackState.NotAssigned;
    /**
     * Filled lazily by updateWidget from the saved song id or the first song, and replaced by each
     * TRACK_INFO broadcast.
     */
    static SongInfo currentSong = null;
    /**
     * Set by AlbumArtTask; null makes updateButtonsUI show the theme's placeholder image.
     */
    static Bitmap albumArt = null;

    /**
     * Ordinal of the theme whose resources are loaded; -1 matches no ordinal, so the first call
     * always loads them.
     */
    private static int lastTheme = -1;

    /**
     * One receiver is kept for the whole process; registerReceiver unregisters and replaces it on
     * every update.
     */
    private static BroadcastReceiver stateReceiver;
    private static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId)
    {
        // Runs for every widget id, but returns at once unless the saved theme changed since the
        // last load.
        applyThemeResources();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);

        // register for button event
        bindControls(context, remoteViews);

        // button click that open the application
        bindOpenAppIntent(context, remoteViews);

        // Button backgrounds and art come from the static state before the text is filled in.
        updateButtonsUI(context, remoteViews);

        // The MediaStore is queried only while no track is known; the result is kept in
        // currentSong for later redraws and may itself be null, which leads to the blank labels
        // below.
        if (currentSong == null)
        {
            long id = PlaybackControl.getLastMusicId();
            // -1 means no saved song
            if (id != -1L)
                currentSong = MediaQueries.getSongById(App.getInstance().getContentResolver(), id);
            else
                currentSong = MediaQueries.getFirstSong(App.getInstance().getContentResolver());
        }

        // initial
        if (currentSong != null)
        {
            remoteViews.setTextViewText(R.id.textView_widget_Title_Big, currentSong.getTitle());
            remoteViews.setTextViewText(R.id.textView_widget_artist, currentSong.getArtist());
            // The album text view shows the formatted track duration in square brackets, not an
            // album name.
            remoteViews.setTextViewText(R.id.textView_widget_album, "[" + TimeFormat.formatDuration(currentSong.getDuration()) + "]");
        }
        else
        {
            // Blanks all three labels when no saved or first song can be found.
            remoteViews.setTextViewText(R.id.textView_widget_Title_Big, "");
            remoteViews.setTextViewText(R.id.textView_widget_artist, "");
            remoteViews.setTextViewText(R.id.textView_widget_album, "");
        }

        // update
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

    /**
     * Re-registers the state receiver on every update, then redraws each id; an exception stops
     * the loop for the remaining ids and is only logged.
     */
    private void updateWidgets(Context context, AppWidgetManager manager, int[] ids)
    {
        try
        {
            registerReceiver(context);
            // Update each of the widgets
            for (int i = 0; i < ids.length; ++i)
            {
                updateWidget(context, manager, ids[i]);
            }
        }

        catch (Exception ex)
        {
            Log2.logException(widgetTag, ex);
        }
    }

    /**
     * Each tap is delivered back to onReceive in this class. The four PendingIntents share request
     * code 0 but differ by action, and actions take part in PendingIntent matching, so they stay
     * distinct; with flags 0 an existing matching PendingIntent is reused.
     */
    private static void bindControls(Context context, RemoteViews view)
    {
        // register for button event
        Intent playIntent = new Intent(context, Widget41.class);
        playIntent.setAction("mod.deck.alax1972.widget.TOGGLE_PLAYBACK");
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(context, 0, playIntent, 0);
        view.setOnClickPendingIntent(R.id.imageButton_widget_PlayPause, playPendingIntent);

        // register for button event
        Intent forwardIntent = new Intent(context, Widget41.class);
        forwardIntent.setAction("mod.deck.alax1972.widget.FORWARD");
        PendingIntent ffPendingIntent = PendingIntent.getBroadcast(context, 0, forwardIntent, 0);
        view.setOnClickPendingIntent(R.id.imageButton_widget_Forward, ffPendingIntent);

        // register for button event
        Intent shuffleIntent = new Intent(context, Widget41.class);
        shuffleIntent.setAction("mod.deck.alax1972.widget.TOGGLE_SHUFFLE");
        PendingIntent shufflePendingIntent = PendingIntent.getBroadcast(context, 0, shuffleIntent, 0);
        view.setOnClickPendingIntent(R.id.imageButton_widget_shuffle, shufflePendingIntent);

        // register for button event
        Intent repeatIntent = new Intent(context, Widget41.class);
        repeatIntent.setAction("mod.deck.alax1972.widget.TOGGLE_CONTINUOUS");
        PendingIntent repeatPendingIntent = PendingIntent.getBroadcast(context, 0, repeatIntent, 0);
        view.setOnClickPendingIntent(R.id.imageButton_widget_repeat, repeatPendingIntent);
    }

    /**
     * The receiver keeps this provider instance and calls its updateAllWidgets when state arrives.
     */
    private BroadcastReceiver createReceiver()
    {
        return new ServiceStateReceiver(this);
    }

    private static void bindOpenAppIntent(Context context, RemoteViews view)
    {
        // Both the title label and the album art image open ShowcaseActivity.
        PendingIntent openAppIntent = PendingIntent.getActivity(context, 0, new Intent(context, ShowcaseActivity.class), 0);
        view.setOnClickPendingIntent(R.id.label_widget_Title, openAppIntent);
        view.setOnClickPendingIntent(R.id.imageView_widget_album_art, openAppIntent);
    }

    private static void applyThemeResources()
    {
        // Skips the reassignment when the saved theme's ordinal equals the one already loaded.
        if (Settings.getTheme().ordinal() == lastTheme) return;

        switch (Settings.getTheme())
        {
            case Dark:
                layoutId = R.layout.widget_new_v2_2x2_dark;
                playingBackground = R.drawable.button_widget_background_playing_dark;
                stoppedBackground = R.drawable.button_widget_background_stopped_dark;
                shuffleOnBackground = R.drawable.button_widget_shuffle_on_dark;
                shuffleOffBackground = R.drawable.button_widget_shuffle_off_dark;
                repeatOnBackground = R.drawable.button_widget_repeat_on_dark;
                repeatOffBackground = R.drawable.button_widget_repeat_off_dark;
                artPlaceholder = R.drawable.ic_showcase_item_placeholder_dark;
                break;
            case Carbon:
                layoutId = R.layout.widget_new_v2_2x2_carbon;
                playingBackground = R.drawable.button_widget_background_playing_carbon;
                stoppedBackground = R.drawable.button_widget_background_stopped_carbon;
                shuffleOnBackground = R.drawable.button_widget_shuffle_on_carbon;
                shuffleOffBackground = R.drawable.button_widget_shuffle_off_carbon;
                repeatOnBackground = R.drawable.button_widget_repeat_on_carbon;
                repeatOffBackground = R.drawable.button_widget_repeat_off_carbon;
                artPlaceholder = R.drawable.ic_showcase_item_placeholder_dark;
                break;
            case Gunmetal:
                layoutId = R.layout.widget_new_v2_2x2_gunmetal;
                playingBackground = R.drawable.button_widget_background_playing_gun_metal;
                stoppedBackground = R.drawable.button_widget_background_stopped_gun_metal;
                shuffleOnBackground = R.drawable.button_widget_shuffle_on_gun_metal;
                shuffleOffBackground = R.drawable.button_widget_shuffle_off_gun_metal;
                repeatOnBackground = R.drawable.button_widget_repeat_on_gun_metal;
                repeatOffBackground = R.drawable.button_widget_repeat_off_gun_metal;
                artPlaceholder = R.drawable.ic_showcase_item_placeholder_gun_metal;
                break;
            // Any theme other than Dark, Carbon or Gunmetal uses the default resources.
            default:
                layoutId = R.layout.widget_new_v2_2x2;
                playingBackground = R.drawable.button_widget_background_playing;
                stoppedBackground = R.drawable.button_widget_background_stopped;
                shuffleOnBackground = R.drawable.button_widget_shuffle_on;
                shuffleOffBackground = R.drawable.button_widget_shuffle_off;
                repeatOnBackground = R.drawable.button_widget_repeat_on;
                repeatOffBackground = R.drawable.button_widget_repeat_off;
                artPlaceholder = R.drawable.ic_showcase_item_placeholder;
                break;

        }

        // Stored after every id is assigned, so the next call with the same theme returns early.
        lastTheme = Settings.getTheme().ordinal();
    }

    /**
     * Looks up every placed instance of this provider and redraws them; receivers and the art task
     * call this after state changes.
     */
    final void updateAllWidgets(Context context)
    {
        ComponentName widget = new ComponentName(context.getPackageName(), Widget41.class.getName());
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        updateWidgets(context, manager, manager.getAppWidgetIds(widget));
    }

    private static void updateButtonsUI(Context context, RemoteViews remoteViews)
    {
        // Playing and Rewinding both show the playing background, and every other state, including
        // NotAssigned, shows the stopped one. The art view is first set to null, then to the
        // bitmap or, when albumArt is null, the theme placeholder. If any call throws, it is
        // logged and the later calls in this block are skipped.
        try
        {
            // manage play pause controls
            remoteViews.setInt(R.id.imageButton_widget_PlayPause, "setBackgroundResource",
                    (playbackState == PlaybackState.Playing || playbackState == PlaybackState.Rewinding)
                            ? playingBackground : stoppedBackground);
            // shuffle
            remoteViews.setInt(R.id.imageButton_widget_shuffle, "setBackgroundResource",
                    Settings.isShuffle() ? shuffleOnBackground : shuffleOffBackground);

            // repeat
            remoteViews.setInt(R.id.imageButton_widget_repeat, "setBackgroundResource",
                    Settings.isContinuous() ? repeatOnBackground : repeatOffBackground);

            // bind the image here
            remoteViews.setImageViewBitmap(R.id.imageView_widget_album_art, null);

            // album
            if (albumArt != null) remoteViews.setImageViewBitmap(R.id.imageView_widget_album_art, albumArt);
            else remoteViews.setImageViewResource(R.id.imageView_widget_album_art, artPlaceholder);
        }
        catch (Exception ex)
        {
            Log2.logErrorWithThrowable(widgetTag, "Exception was thrown on updateButtonsUI", ex);
        }
    }

    /**
     * Unregistering first keeps repeated updates from stacking receivers, across provider instances.
     */
    public void registerReceiver(Context context)
    {
        // drop any previous receiver first
        unregisterReceiver(context);

        // Four actions are accepted, but ServiceStateReceiver acts only on SERVICE_STATE and
        // TRACK_INFO and ignores the others.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mod.deck.alax1972.broadcasting.SERVICE_STATE");
        intentFilter.addAction("mod.deck.alax1972.broadcasting.SERVICE_SESSION_ID");
        intentFilter.addAction("mod.deck.alax1972.broadcasting.TRACK_INFO");
        intentFilter.addAction("mod.deck.alax1972.broadcasting.TRACK_POSITION");

        // manage local brodcast receiver
        stateReceiver = createReceiver();

        // LocalBroadcastManager delivers only broadcasts sent through it inside this app's
        // process.
        LocalBroadcastManager.getInstance(context).registerReceiver(stateReceiver, intentFilter);
    }

    /**
     * With a null context the old receiver is not unregistered, yet the static reference is
     * cleared anyway.
     */
    public void unregisterReceiver(Context context)
    {
        if (context != null)
        {
            if (stateReceiver != null)
                LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
        }
        stateReceiver = null;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            boolean mustUpdateWidget = false;
            // The widget actions below arrive from the PendingIntents built in bindControls.
            String intentAction = intent.getAction();

            // manage broadcast.. here
            if (intentAction.equals("mod.deck.alax1972.widget.TOGGLE_PLAYBACK"))
            {
                // The play button redrawn below still reflects the old playbackState until the
                // player's SERVICE_STATE broadcast changes it.
                mustUpdateWidget = true;
                PlayerCommands.sendAction("mod.deck.alax1972.TOGGLE_PLAYBACK");
            }
            else if (intentAction.equals("mod.deck.alax1972.widget.FORWARD"))
            {
                mustUpdateWidget = true;
                PlayerCommands.sendAction("mod.deck.alax1972.NEXT");
            }
            else if (intentAction.equals("mod.deck.alax1972.widget.TOGGLE_SHUFFLE"))
            {
                mustUpdateWidget = true;
                // The new value is sent to the player first and then saved in Settings, which
                // updateButtonsUI reads during the redraw below.
                boolean shuffle = !Settings.isShuffle();
                PlayerCommands.setShuffle(shuffle);
                Settings.setShuffle(shuffle);
            }
            else if (intentAction.equals("mod.deck.alax1972.widget.TOGGLE_CONTINUOUS"))
            {
                mustUpdateWidget = true;
                boolean continuous = !Settings.isContinuous();
                PlayerCommands.setContinuous(continuous);
                Settings.setContinuous(continuous);
            }
            else if (intentAction.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
            {
                // A system update only asks the player to resend its state; the redraw itself
                // comes from super.onReceive dispatching to onUpdate.
                PlayerCommands.sendAction("mod.deck.alax1972.GET_STATE");
            }

            if (mustUpdateWidget) updateAllWidgets(context);
            // Called for every action, so the base class can still dispatch update and other
            // widget broadcasts.
            super.onReceive(context, intent);
        }
        catch (Exception ex)
        {
            Log2.logException(widgetTag, ex);
        }
    }

    /**
     * The system passes only the ids to redraw; each is rebuilt from the shared static state.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }
}
