/*
 * Fragment for the volume boost, mute, equalizer and bass boost controls. Each of the four state
 * setters takes the new state and a silent flag: when not silent it pushes the state to the
 * player, audio stream or effect state and persists it in Settings, and in both cases it updates
 * the matching toggle and views. reload calls all of them silently to mirror Settings without
 * sending commands, while onClick calls them non-silently with the toggle's new checked state. The
 * page registers with PlaybackController and the session-id notifier in initControls and
 * unregisters in onDestroyView.
 */
package mod.deck.alax1972.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import mod.deck.alax1972.App;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.EQView;
import mod.deck.alax1972.Views.VolumeView;
import mod.deck.alax1972.audio.EffectsState;
import mod.deck.alax1972.audio.EqualizerState;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.interfaces.Refreshable;
import mod.deck.alax1972.interfaces.VolumeListener;
import mod.deck.alax1972.media.BroadcastHub;
import mod.deck.alax1972.media.PlayerCommands;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.media.SessionIdListener;

public class VolumePage extends Fragment implements View.OnClickListener, Refreshable, VolumeListener, SessionIdListener {
    Activity activity;
    View rootView;
    private VolumeView volumeView;
    private ToggleButton volumeToggle, enableToggle, equalizerToggle, bassBoostToggle;
    private EQView equalizerView;
    /**
     * safeVolume is 80% of the music stream maximum, truncated, and is the level used when boost
     * is turned off with the volume limit on.
     */
    private int originalVolume, safeVolume, maxVolume;

    private void restoreVolume() {
        // Dragging the volume unmutes first: if enabled (muted), it calls setMuteState(false).
        if (Settings.isMuted()) {
            setMuteState(false, false);
        }
    }

    private void updateIndicators() {
        // The background indicator follows the effects state set by bass boost, the foreground
        // indicator the equalizer state.
        EffectsState state = App.getInstance().getEffectsState();
        LinearLayout bgEffectsIndicatorHolder = (LinearLayout) rootView.findViewById(R.id.bgEffectsIndicatorHolder);
        bgEffectsIndicatorHolder.setVisibility(state.isEnabled() ? View.VISIBLE : View.INVISIBLE);

        EqualizerState eqState = App.getInstance().getEqualizerState();
        LinearLayout fgEffectsIndicatorHolder = (LinearLayout) rootView.findViewById(R.id.fgEffectsIndicatorHolder);
        fgEffectsIndicatorHolder.setVisibility(eqState.isEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    private void setVolumeState(boolean set, boolean silent) {
        // Silent calls only set the toggle; the stream volume and the boost setting stay as they
        // are.
        if (!silent) {

            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

            if (set) {
                // With the limit on, boost jumps straight to the stream maximum.
                if (Settings.isLimitVolume()) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                } else {
                    // Without the limit the volume grows by a quarter and is capped at the
                    // maximum: with a maximum of 15, 8 becomes 10 and 13 becomes 15 (16.25
                    // capped).
                    int volume = (int) Math.min(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.25, maxVolume);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                }
            } else {
                if (Settings.isLimitVolume()) {
                    // Turning boost off with the limit on sets the 80% level, 12 for a maximum of
                    // 15.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, safeVolume, 0);
                } else {
                    // Otherwise the volume is divided by 1.25 and truncated: 10 becomes 8, 9
                    // becomes 7 (7.2).
                    int volume = (int) Math.max(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / 1.25, 0);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                }
            }

            Settings.setVolumeBoost(set);
        }

        // The toggle always follows the requested state, silent or not.
        volumeToggle.setChecked(set);
    }

    private void initControls() {
        try {
            PlaybackController.setVolumePage(this);

            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

            // Reads the music stream's current and maximum index once, when the controls are
            // built.
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            safeVolume = (int) (maxVolume * 0.8f);

            volumeView = (VolumeView) rootView.findViewById(R.id.volumeView);
            volumeView.setVolumeChangedListener(this);

            volumeToggle = (ToggleButton) rootView.findViewById(R.id.volumeToggle);
            volumeToggle.setOnClickListener(this);

            enableToggle = (ToggleButton) rootView.findViewById(R.id.enableToggle);
            enableToggle.setOnClickListener(this);

            equalizerToggle = (ToggleButton) rootView.findViewById(R.id.equalizerToggle);
            equalizerToggle.setOnClickListener(this);

            bassBoostToggle = (ToggleButton) rootView.findViewById(R.id.bassBoostToggle);
            bassBoostToggle.setOnClickListener(this);

            equalizerView = (EQView) rootView.findViewById(R.id.equalizerView);
            equalizerView.setFragmentManager(getActivity().getSupportFragmentManager());

            // Paired with the unregister call in onDestroyView.
            BroadcastHub.sessionIdNotifier.register(this);

        } catch (Exception e) {
            Log2.logException("PageVolume", e);
        }
    }

    private void setMuteState(boolean set, boolean silent) {
        try {
            if (!silent) {
                // Sends mute to the player and persists it; silent calls skip both.
                PlayerCommands.setMute(set);
                Settings.setMuted(set);
            }

            // Checked means not muted; the volume view is then redrawn.
            enableToggle.setChecked(!set);

            volumeView.invalidate();
        } catch (Exception e) {
            Log2.logException("PageVolume", e);
        }
    }

    private void setEqualizerState(boolean set, boolean silent) {
        try {
            if (!silent) {
                Settings.setEqualizerOn(set);

                EqualizerState eqState = App.getInstance().getEqualizerState();
                // Enabling only turns the equalizer on; disabling also saves its current state.
                if (set) {
                    eqState.enable();
                } else {
                    eqState.disable();
                    eqState.save();
                }
            }

            equalizerToggle.setChecked(set);
            equalizerView.setEnabled(set);
            updateIndicators();
        } catch (Exception e) {
            Log2.logException("PageVolume", e);
        }
    }

    private void setBassBoostState(boolean set, boolean silent) {
        try {
            if (!silent) {
                Settings.setBassBoostOn(set);
                // Bass boost is stored in the shared effects state, which also drives the
                // background indicator.
                App.getInstance().getEffectsState().setEnabled(set);
            }

            bassBoostToggle.setChecked(set);
            equalizerView.setBassBoostEnabled(set);
            updateIndicators();
        } catch (Exception e) {
            Log2.logException("PageVolume", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.page_volume, container, false);

        try {
            activity = getActivity();
            initControls();
        } catch (Exception e) {
            Log2.logException("PageVolume", e);
        }

        return rootView;
    }

    public void refresh() {
        reload(false);
    }

    @Override
    public void onVolumeDragged(View view, float percent, float volume) {
        try {
            // Unmutes first, then sends the absolute volume to the player and stores the
            // percentage the slider reports.
            restoreVolume();

            PlayerCommands.setVolume(volume);
            Settings.setVolume(percent);
        } catch (Exception e) {
            Log2.logException("PageVolume", e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refresh();
    }

    @Override
    public void onSessionId(int sessionId) {
        // A new audio session is handled like a stream change.
        onStreamChanged(sessionId);
    }

    @Override
    public void reload(boolean forced) {
        try {
            // Every call below is silent, so reopening the page mirrors Settings without sending
            // commands or touching the stream volume.
            volumeView.setVolume(Settings.getVolume());

            setVolumeState(Settings.isVolumeBoost(), true);
            setMuteState(Settings.isMuted(), true);
            setEqualizerState(Settings.isEqualizerOn(), true);
            setBassBoostState(Settings.isBassBoostOn(), true);

            updateIndicators();


        } catch (Exception e) {
            Log2.logException("PageVolume", e);
        }
    }

    public void onStreamChanged(int streamId) {
        try {
            updateIndicators();

            // Null when initControls failed before finding the EQ view, since that method catches
            // its own exceptions.
            if (equalizerView != null) {
                equalizerView.refresh();
            }
        } catch (Exception e) {
            Log2.logException("PageVolume", e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // A ToggleButton has already flipped its checked state when the click listener runs,
            // so isChecked is the state being requested.
            switch (view.getId()) {
                case R.id.volumeToggle:
                    setVolumeState(volumeToggle.isChecked(), false);
                    break;
                case R.id.enableToggle:
                    // the toggle shows the inverse of the enabled state
                    setMuteState(!enableToggle.isChecked(), false);
                    break;
                case R.id.equalizerToggle:
                    setEqualizerState(equalizerToggle.isChecked(), false);
                    break;
                case R.id.bassBoostToggle:
                    setBassBoostState(bassBoostToggle.isChecked(), false);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log2.logException("PageVolume", e);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Undoes the registrations made in initControls and releases the volume view before
            // the base class destroys the view.
            BroadcastHub.sessionIdNotifier.unregister(this);

            if (volumeView != null) {
                volumeView.release();
            }

            PlaybackController.setVolumePage(null);
        } catch (Exception e) {
            Log2.logException("PageVolume", e);
        }

        super.onDestroyView();
    }
}
