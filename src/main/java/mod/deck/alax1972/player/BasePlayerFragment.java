/*
 * Base player screen that ties the shared transport controls (play, previous, next, shuffle,
 * repeat, seek bar, cover art and popup menu) to playback commands and keeps them in step with
 * playback events. onCreateView inflates the layout, then initViews wires the listeners, makes
 * this fragment the controller's host and registers it with three broadcast notifiers;
 * onDestroyView undoes both. Incoming state, position and track events flow through
 * onPlayStateChanged, setPosition and showSongInfo into the views. Clicks and touches go out
 * through PlayerCommands and Settings. Subclasses override hooks such as getLayoutId,
 * showSongInfo, onSeekStart/onSeekEnd and the cassette callbacks to drive their own views.
 */
package mod.deck.alax1972.player;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.App;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.CircleButton.CircleButton;
import mod.deck.alax1972.Views.quickaction.QuickActionItem;
import mod.deck.alax1972.Views.SeekBars.MusicBar;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.dialog.OptionListDialog;
import mod.deck.alax1972.enums.PlayerType;
import mod.deck.alax1972.enums.SeekDirection;
import mod.deck.alax1972.enums.SleepTimerOption;
import mod.deck.alax1972.enums.Theme;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.listeners.CassetteListener;
import mod.deck.alax1972.listeners.PlayerHost;
import mod.deck.alax1972.interfaces.Refreshable;
import mod.deck.alax1972.media.BroadcastHub;
import mod.deck.alax1972.media.SongArtTask;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.media.PlayerCommands;
import mod.deck.alax1972.media.PositionListener;
import mod.deck.alax1972.media.ServiceStateListener;
import mod.deck.alax1972.media.TrackInfoListener;
import mod.deck.alax1972.f.TapeEntry;

/**
 * Main fragment that has the player controls present
 */
public abstract class BasePlayerFragment extends Fragment implements
        View.OnClickListener,
        View.OnTouchListener,
        Refreshable,
        PlayerHost,
        CassetteListener,
        ServiceStateListener,
        TrackInfoListener,
        PositionListener {

    // Display state
    protected View rootView;
    protected TextView titleText;
    protected TextView artistText;
    protected TextView albumText;
    protected MusicBar musicBar;
    protected ImageView coverImage;
    /**
     * Current track, compared by id in showSongInfo to detect a track change; it is null before
     * the first track and after a null track arrives, and while it is null onTouch ignores presses
     * on previous and next.
     */
    protected SongInfo songInfo;
    /**
     * Last state passed to onPlayStateChanged, starting as NotAssigned in onCreateView; it decides
     * whether the play button sends play or pause, and it is captured into stateBeforeSeek when a
     * hold starts.
     */
    protected PlaybackState playState;
    protected CircleButton circleButton;
    protected Activity activity;
    protected Button playButton;
    /**
     * Direction of the last previous/next action; rewind animations read it, and subclasses use it
     * to choose the next or previous cassette.
     */
    protected SeekDirection seekDirection = SeekDirection.Forward;
    protected Button nextButton;
    protected Button prevButton;
    protected Button menuButton;
    protected Button infoButton;
    protected ToggleButton shuffleToggle;
    protected ToggleButton repeatToggle;
    /**
     * Items 1 and 2 of this menu are refreshed by updateMenuItems just before it is shown.
     */
    private PlayerMenu popupMenu;
    /**
     * Trimmed album name of the art last requested; updateCoverArt skips the reload while it is
     * unchanged, so tracks from one album share a single load.
     */
    private String coverKey = "";

    // Used to tell a hold (seek) from a single click
    private final long holdThreshold = 500;
    /**
     * Set on ACTION_DOWN and subtracted from the time at release to get how long the button was
     * held.
     */
    private long pressStartTime;
    /**
     * Milliseconds after a press before rewindRunnable fires; it is shorter than holdThreshold, so
     * a press that lasts between the two has already started rewinding but still counts as a tap.
     */
    private final long holdDelay = 250;
    /**
     * Playback state to restore when a hold ends: playing resumes, any other state pauses.
     */
    private PlaybackState stateBeforeSeek;
    /**
     * Created with the fragment, so the posted runnable runs on the thread that built the
     * fragment.
     */
    private Handler handler = new Handler();
    /**
     * A single instance, so removeCallbacks on release cancels exactly the runnable that was
     * posted on press.
     */
    private final Runnable rewindRunnable = new RewindRunnable(this);

    /**
     * Initialize views
     */
    private void initViews() {
        // Needs rootView to be already inflated; if any required view is missing, the cast or
        // listener call throws, the catch logs it, and the wiring after that point (including
        // notifier registration) is skipped.
        try {
            // Makes this fragment the controller's host; onDestroyView sets it back to null.
            PlaybackController.setPlayerHost(this);

            musicBar = (MusicBar) rootView.findViewById(R.id.musicBar);
            // Drags on the seek bar report back through onPositionChanged.
            musicBar.setPositionChangeListener(this);

            coverImage = (ImageView) rootView.findViewById(R.id.coverImage);
            coverImage.setOnClickListener(this);
            rootView.findViewById(R.id.movementFrameLayout).setOnClickListener(this);

            playButton = (Button) rootView.findViewById(R.id.buttonPlay);
            playButton.setOnClickListener(this);

            nextButton = (Button) rootView.findViewById(R.id.buttonNext);
            // Previous and next get both a touch and a click listener: onTouch handles
            // hold-to-seek, and onClick handles plain taps only when hold-to-seek is off.
            nextButton.setOnTouchListener(this);
            nextButton.setOnClickListener(this);

            prevButton = (Button) rootView.findViewById(R.id.buttonPrev);
            prevButton.setOnTouchListener(this);
            prevButton.setOnClickListener(this);

            menuButton = (Button) rootView.findViewById(R.id.buttonMenu);
            menuButton.setOnClickListener(this);

            infoButton = (Button) rootView.findViewById(R.id.buttonInfo);
            infoButton.setOnClickListener(this);

            shuffleToggle = (ToggleButton) rootView.findViewById(R.id.buttonShuffle);
            shuffleToggle.setOnClickListener(this);

            repeatToggle = (ToggleButton) rootView.findViewById(R.id.buttonRepeat);
            repeatToggle.setOnClickListener(this);

            titleText = (TextView) rootView.findViewById(R.id.songNameText);
            artistText = (TextView) rootView.findViewById(R.id.songArtistText);
            albumText = (TextView) rootView.findViewById(R.id.albumNameText);

            circleButton = (CircleButton) rootView.findViewById(R.id.circleButton);
            // The circle button may be absent from a layout, so it is the one view here that is
            // null-checked.
            if (circleButton != null) {
                circleButton.setOnClickListener(this);
            }

            // Set menu items
            popupMenu = new PlayerMenu(this, rootView.getContext());

            // Bring play button to top
            playButton.bringToFront();

            // Register for notifier updates
            BroadcastHub.stateNotifier.register(this);
            // Paired with the unregister calls in onDestroyView(); skipping those would keep this
            // fragment receiving updates after teardown.
            BroadcastHub.positionNotifier.register(this);
            BroadcastHub.trackInfoNotifier.register(this);
        } catch (Exception ex) {
            // A setup failure is only logged, so the fragment still shows its view with whatever
            // was wired before the error.
            Log2.logException("FragmentPlayerBase", ex);
        }
    }

    /**
     * Opens the option list preselected at the stored sleep timer option; the choice is handled by
     * SleepTimerOptionListener.
     */
    void showSleepTimerDialog() {
        OptionListDialog dialog = OptionListDialog.createFromResourceWithEnumIcon(
                R.string.dialog_sleep_timer,
                R.array.sleepTimerOptions,
                Settings.getSleepTimerOption(),
                R.attr.sleep_timer_icon);
        dialog.setItemListener(new SleepTimerOptionListener(this));
        dialog.show(getFragmentManager(), "scheduleSleepTimer");
    }

    /**
     * Apply shuffle state/icon to ui
     *
     * @param isChecked Indicates if shuffle is on/off
     * @param suppress  Indicates if the change should not be sent to the player and settings
     */
    private void applyShuffle(boolean isChecked, boolean suppress) {
        // reload passes suppress=true to show the stored values without sending them back to the
        // player or rewriting them to settings.
        if (!suppress) {
            PlayerCommands.setShuffle(isChecked);
            Settings.setShuffle(isChecked);
        }

        // After a click the toggle has already flipped, so this sets the same value; on reload it
        // copies the stored setting into the button.
        shuffleToggle.setChecked(isChecked);
    }

    /**
     * Apply repeat state/icon to ui
     *
     * @param isChecked Indicates if repeat is on/off
     * @param suppress  Indicates if the change should not be sent to the player and settings
     */
    private void applyRepeat(boolean isChecked, boolean suppress) {
        if (!suppress) {
            PlayerCommands.setContinuous(isChecked);
            Settings.setContinuous(isChecked);
        }
        repeatToggle.setChecked(isChecked);
    }

    /**
     * @return The layoutId for the inflater
     */
    public int getLayoutId() {
        // Called by onCreateView before any view lookup, so a subclass layout must contain every
        // id that initViews looks up without a null check.
        return R.layout.fragment_player;
    }

    /**
     * Empty hook; the cassette subclass draws the label on its tape.
     */
    @Override
    public void updateCassetteLabel() {
    }

    /**
     * Hook called when a hold on previous or next begins.
     */
    public void onSeekStart() {
    }

    /**
     * Hook called after a seek-bar drag and after a hold on previous or next is released.
     */
    public void onSeekEnd() {
    }

    /**
     * Runs right before the popup is shown, so items 1 and 2 show the current sync and sleep-timer
     * state; item 1 is rewritten only if it exists.
     */
    public void updateMenuItems() {
        try {
            QuickActionItem item = null;

            item = popupMenu.getItem(1);
            if (item != null) {
                // The sync controller is refreshed before isSyncForced is read, so the label
                // matches its current state.
                PlaybackController.getSyncController().refreshState();
                // While sync is forced, the item offers recovery and otherwise it offers to force
                // sync; the Beige theme takes the dark icon variant in both cases.
                if (Settings.isSyncForced()) {
                    item.setTitle(getResources().getString(R.string.nav_forceRecovery));
                    item.setIcon(android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(),
                            (Settings.getTheme() == Theme.Beige) ? R.drawable.ic_menu_disagree_dark : R.drawable.ic_menu_disagree,
                            null));
                } else {
                    item.setTitle(getResources().getString(R.string.nav_forceSync));
                    item.setIcon(android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(),
                            (Settings.getTheme() == Theme.Beige) ? R.drawable.ic_menu_agree_dark : R.drawable.ic_menu_agree,
                            null));
                }
            }

            item = popupMenu.getItem(2);
            if (item != null) {
                // Checked whenever any sleep timer option other than Disabled is stored.
                item.setChecked(Settings.getSleepTimerOption() != SleepTimerOption.Disabled);
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayerBase", ex);
        }
    }

    /**
     * Reapplies the stored shuffle and repeat settings to the toggles; onViewCreated calls this
     * once the views exist.
     */
    public void refreshState() {
        reload(false);
    }

    @Override
    public SongInfo getSongInfo() {
        return songInfo;
    }

    @Override
    public void refreshSongInfo() {
        try {
            // Only the cover art is redrawn; because of the coverKey check, the image reloads only
            // if the album or the cover-art setting has changed the key.
            updateCoverArt(songInfo);
        } catch (Exception ex) {
            Log2.logException("FragmentPlayerBase", ex);
        }
    }

    @Override
    public PlaybackState getPlayState() {
        return playState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated outside the try so that a view is always returned, even if the setup below
        // fails.
        rootView = inflater.inflate(getLayoutId(), container, false);

        try {
            activity = getActivity();
            // Clearing the track makes the first track that arrives count as new in showSongInfo.
            setSongInfo(null);
            playState = PlaybackState.NotAssigned;

            initViews();
        } catch (Exception ex) {
            Log2.logException("FragmentPlayerBase", ex);
        }

        return rootView;
    }

    @Override
    public void onHostResume() {
        try {
            if (musicBar != null) {
                // The seek bar is null if initViews failed before finding it.
                musicBar.resume();
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayerBase", ex);
        }
    }

    @Override
    public void onPositionChanged(View sender, int position) {
        try {
            // The bar reports where the drag ended; that position is sent to the player, then the
            // onSeekEnd hook runs.
            PlayerCommands.seekTo(position);
            onSeekEnd();
        } catch (Exception ex) {
            Log2.logException("FragmentPlayerBase", ex);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so the toggles exist when the settings are applied.
        refreshState();
    }

    /**
     * Updates the labels, the seek-bar duration and the cover art only on a track change; the
     * subclass overrides this method with its own copy.
     */
    public void showSongInfo(SongInfo songInfo) {
        try {
            boolean isNewTrack = false;
            // A null track clears the field but leaves the labels and art as they were.
            if (songInfo == null) {
                setSongInfo(null);
            } else {
                // Example: the current id is 7. An incoming id of 7 redraws nothing, and an
                // incoming id of 9 refreshes every field below.
                isNewTrack = (this.songInfo == null || this.songInfo.getId() != songInfo.getId());
            }

            if (isNewTrack) {
                setSongInfo(songInfo);
                if (titleText != null) {
                    titleText.setText(songInfo.getTitle());
                }
                if (artistText != null) {
                    artistText.setText(songInfo.getArtist());
                }
                if (albumText != null) {
                    albumText.setText(songInfo.getAlbum());
                }
                if (musicBar != null) {
                    musicBar.setDuration(songInfo.getDuration());
                }

                updateCoverArt(songInfo);
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayerBase", ex);
        }
    }

    @Override
    public void onServiceState(PlaybackState state) {
        // Service state changes take the same path as other play-state changes.
        onPlayStateChanged(state);
    }

    @Override
    public void onCassetteInfoChanged(TapeEntry cassetteInfo) {
    }

    @Override
    public void onPlayerTypeChanged(PlayerType type) {
    }

    /**
     * Apply the playing state to the play button.
     */
    protected void updatePlayButton(boolean isPlaying) {
        // Always the non-busy drawable; the busy variant is used only from onPlayStateChanged when
        // playing.
        applyPlayButtonDrawable(isPlaying, false);
    }

    /**
     * isBusy matters only when isPlaying is true, choosing the pressed play icon over the normal
     * one; any non-playing state gets the pause icon.
     */
    protected void applyPlayButtonDrawable(boolean isPlaying, boolean isBusy) {
        Drawable icon;

        // If not playing set the pause image
        if (!isPlaying) {
            icon = AlbumArtLoader.getThemeDrawable(activity.getTheme(), R.attr.pause_icon);
        } else {
            icon = AlbumArtLoader.getThemeDrawable(activity.getTheme(),
                    (isBusy ? R.attr.play_icon_pressed : R.attr.play_icon));
        }
        // Detach the old background before replacing it
        if (playButton.getBackground() != null) {
            // Clears the old drawable's callback so it no longer refers back to the button once it
            // is replaced.
            playButton.getBackground().setCallback(null);
        }

        AlbumArtLoader.setBackground(playButton, icon);
    }

    @Override
    public void onHostPause() {
        try {
            if (musicBar != null) {
                // The current state is passed so the bar can pause in step with it.
                musicBar.pause(playState);
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayerBase", ex);
        }
    }

    /**
     * Subclasses override this and call super to move their own time displays as well.
     */
    public void setPosition(int position) {
        try {
            if (musicBar != null) {
                musicBar.setPosition(position);
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayerBase", ex);
        }
    }

    @Override
    public void onTrackInfo(SongInfo songInfo) {
        // Track info from the notifier goes through showSongInfo, so repeats of the same track id
        // are ignored.
        showSongInfo(songInfo);
    }

    /**
     * Playing starts the bar and shows the busy play icon; Paused and Stopped both stop the bar;
     * Rewinding animates it in seekDirection. Any other state only updates the field.
     */
    public void onPlayStateChanged(PlaybackState playstate) {
        try {
            playState = playstate;

            if (playState == PlaybackState.Playing) {
                if (musicBar != null) {
                    musicBar.play();
                }
                // The busy variant marks active playback.
                applyPlayButtonDrawable(true, true);
            } else if (playState == PlaybackState.Paused || playState == PlaybackState.Stopped) {
                if (musicBar != null) {
                    musicBar.stop();
                }
                // Paused and Stopped share one branch, so the button looks the same for both.
                updatePlayButton(false);
            } else if (playState == PlaybackState.Rewinding) {
                if (musicBar != null) {
                    // The bar moves in the direction of the last previous/next press.
                    musicBar.rewind(seekDirection);
                }
                updatePlayButton(true);
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayerBase", ex);
        }
    }

    @Override
    public void reload(boolean suppressEvent) {
        try {
            // suppress=true here so reloading only reflects the stored settings on screen.
            applyShuffle(Settings.isShuffle(), true);
            applyRepeat(Settings.isContinuous(), true);
        } catch (Exception ex) {
            Log2.logException("FragmentPlayerBase", ex);
        }
    }

    @Override
    public void onPosition(final int position) {
        // Position ticks from the notifier update the seek bar, and in subclasses their other time
        // displays.
        setPosition(position);
    }

    public void setSongInfo(SongInfo songInfo) {
        this.songInfo = songInfo;
    }

    @Override
    public void setPreviousState(PlaybackState playState) {
        // Lets other code replace the state that is restored when a hold on previous or next ends.
        this.stateBeforeSeek = playState;
    }

    /**
     * Get the cover art via AsyncTask
     */
    protected void updateCoverArt(SongInfo songInfo) {
        // The name stays empty unless cover art is enabled and the track has an album; any other
        // album name is trimmed before it is compared.
        String albumName = "";
        if (Settings.isCoverArtEnabled()) {
            if (songInfo != null) {
                String album = songInfo.getAlbum();
                if (album != null) {
                    albumName = album.trim();
                }
            }
        }
        // If the album changed, reload the image
        if (!albumName.equals(coverKey)) {
            if (albumName == null || albumName.isEmpty()) {
                coverImage.setImageBitmap(null);
                coverImage.setImageDrawable(AlbumArtLoader.getDefaultAlbumArt());
            } else {
                // The art is loaded by an AsyncTask, off the UI thread, and the task writes it
                // into coverImage.
                new SongArtTask(App.getInstance().getContentResolver(), coverImage, AlbumArtLoader.getCoverSize())
                        .execute(songInfo);
            }

            // The key is updated as soon as the load starts, so repeated calls for the same album
            // do not start more tasks.
            coverKey = albumName;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // Tapping the cover or its frame opens page 2; the host activity must be a
                // ShowcaseActivity, otherwise the cast throws and the catch logs it.
                case R.id.movementFrameLayout:
                case R.id.coverImage:
                    ((ShowcaseActivity) activity).setCurrentPage(2);
                    break;

                // Menu items are refreshed first, then the popup is anchored to the circle button.
                case R.id.circleButton:
                    // Update menu items
                    updateMenuItems();
                    // Show details
                    popupMenu.show(circleButton);
                    break;

                case R.id.buttonInfo:
                    ((ShowcaseActivity) activity).showInfo();
                    break;

                case R.id.buttonMenu:
                    ((ShowcaseActivity) activity).showMenu();
                    break;

                case R.id.buttonShuffle:
                    // A ToggleButton flips its checked state before onClick runs, so isChecked is
                    // already the new value, which is then saved and sent.
                    applyShuffle(shuffleToggle.isChecked(), false);
                    break;

                case R.id.buttonRepeat:
                    applyRepeat(repeatToggle.isChecked(), false);
                    break;

                case R.id.buttonPlay:
                    // Only a Playing state sends pause; any other state, including NotAssigned,
                    // sends play.
                    if (playState == PlaybackState.Playing) {
                        PlayerCommands.sendAction("mod.deck.alax1972.PAUSE");
                    } else {
                        PlayerCommands.sendAction("mod.deck.alax1972.PLAY");
                    }
                    break;

                case R.id.buttonPrev:
                    // With hold-to-seek on, onTouch already sends previous for a short tap, so
                    // skipping it here keeps the action from being sent twice.
                    if (!Settings.isHoldToSeekEnabled()) {
                        seekDirection = SeekDirection.Backward;
                        PlayerCommands.sendAction("mod.deck.alax1972.PREV");
                    }
                    break;

                case R.id.buttonNext:
                    if (!Settings.isHoldToSeekEnabled()) {
                        seekDirection = SeekDirection.Forward;
                        PlayerCommands.sendAction("mod.deck.alax1972.NEXT");
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayerBase", ex);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Hold-to-seek is read on every event, so changing the setting takes effect on the next
        // press.
        if (Settings.isHoldToSeekEnabled()) {
            final int action = motionEvent.getAction();
            switch (view.getId()) {
                case R.id.buttonPrev:
                    // With no track loaded, presses are ignored, and with them the request to the
                    // ViewPager.
                    if (getSongInfo() != null) {
                        // Detect action down or up only
                        if (action == MotionEvent.ACTION_DOWN) {
                            seekDirection = SeekDirection.Backward;
                            // Example: released at 200 ms, the callback is removed before it fires
                            // and previous is sent; at 300 ms rewind has already fired at 250 ms
                            // but previous is still sent; at 900 ms the player seeks to the bar's
                            // position.
                            pressStartTime = System.currentTimeMillis();
                            // The state is captured before the silent pause below changes it, so
                            // the release can restore it.
                            stateBeforeSeek = playState;
                            // Pause
                            PlayerCommands.sendActionSilently("mod.deck.alax1972.PAUSE", true);
                            // Initiate the Runnable to seek after holdDelay has
                            // elapsed
                            handler.postDelayed(rewindRunnable, holdDelay);
                            // Subclasses get the hook after the pause and the delayed rewind are
                            // set up.
                            onSeekStart();
                        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                            // Calculate how long the user held the button
                            final long elapsed = System.currentTimeMillis() - pressStartTime;
                            // Remove not called runnable
                            handler.removeCallbacks(rewindRunnable);
                            // Below the threshold go to the previous track, otherwise set the new position
                            if (elapsed < holdThreshold) {
                                // Go to previous
                                PlayerCommands.sendAction("mod.deck.alax1972.PREV");
                            } else {
                                // Go to updated position
                                PlayerCommands.seekTo(musicBar.getPosition());
                            }

                            // Restores the state captured on press: playing resumes, and any other
                            // earlier state ends paused.
                            if (stateBeforeSeek == PlaybackState.Playing) {
                                PlayerCommands.sendAction("mod.deck.alax1972.PLAY");
                            } else {
                                PlayerCommands.sendAction("mod.deck.alax1972.PAUSE");
                            }

                            // Runs for both the short-tap and the seek outcome.
                            onSeekEnd();
                        }

                        // Asks the ViewPager not to intercept this button's touch events, so a
                        // hold is not taken as a page swipe; it is sent for every event on the
                        // button, not only down and up.
                        ViewPager vpg = PlaybackController.getMainActivity().getViewPager();
                        if (vpg != null) {
                            vpg.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    break;

                // Same sequence as the previous button, but forward: a short tap sends next and a
                // longer hold seeks to the bar's position.
                case R.id.buttonNext:
                    if (getSongInfo() != null) {
                        // Detect action down or up only
                        if (action == MotionEvent.ACTION_DOWN) {
                            seekDirection = SeekDirection.Forward;
                            pressStartTime = System.currentTimeMillis();
                            stateBeforeSeek = playState;
                            // Pause
                            PlayerCommands.sendActionSilently("mod.deck.alax1972.PAUSE", true);
                            // Initiate the Runnable to seek after holdDelay has
                            // elapsed
                            handler.postDelayed(rewindRunnable, holdDelay);

                            onSeekStart();
                        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                            // Calculate how long the user held the button
                            final long elapsed = System.currentTimeMillis() - pressStartTime;
                            // Remove not called runnable
                            handler.removeCallbacks(rewindRunnable);
                            // Below the threshold go to the next track, otherwise set the new position
                            if (elapsed < holdThreshold) {
                                // Go to next
                                PlayerCommands.sendAction("mod.deck.alax1972.NEXT");
                            } else {
                                // Go to updated position
                                PlayerCommands.seekTo(musicBar.getPosition());
                            }

                            if (stateBeforeSeek == PlaybackState.Playing) {
                                PlayerCommands.sendAction("mod.deck.alax1972.PLAY");
                            } else {
                                PlayerCommands.sendAction("mod.deck.alax1972.PAUSE");
                            }

                            onSeekEnd();
                        }

                        ViewPager vpg = PlaybackController.getMainActivity().getViewPager();
                        if (vpg != null) {
                            vpg.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    break;
            }
        }

        // Returning false leaves normal button handling in place, so onClick still runs, and
        // onClick ignores previous and next while hold-to-seek is on.
        return false;
    }

    @Override
    public void onDestroyView() {
        try {
            // Unregister from notifier updates
            BroadcastHub.stateNotifier.unregister(this);
            BroadcastHub.positionNotifier.unregister(this);
            BroadcastHub.trackInfoNotifier.unregister(this);

            if (coverImage != null) {
                // Drops the cover bitmap so the view no longer holds it after teardown.
                coverImage.setImageBitmap(null);
            }

            if (musicBar != null) {
                // Both custom views are disposed here, and each call is skipped if the view was
                // never found.
                musicBar.dispose();
            }

            if (circleButton != null) {
                circleButton.dispose();
            }

            // Unregister from the playback controller
            PlaybackController.setPlayerHost(null);
        } catch (Exception ex) {
            Log2.logException("FragmentPlayerBase", ex);
        }
        // super runs after the cleanup, and even if the cleanup throws, because the exception is
        // caught above.
        super.onDestroyView();
    }
}
