/*
 * Builds the settings tab for playlist, control and notification options. onCreateView inflates
 * the layout and initControls hooks up eleven toggles and the replace-mode spinner; onViewCreated
 * then calls reload, which copies the stored values into them. Reload needs the spinner that
 * initControls creates. Clicks write their setting straight away, while reload only reads values,
 * so it can run again whenever the host activity refreshes its pages.
 */
package mod.deck.alax1972.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.ToggleButton;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.enums.ReplaceMode;
import mod.deck.alax1972.interfaces.Refreshable;

/**
 * Settings tab for the playlist, the player's controls and its notification. Each control writes
 * its setting at once; a reload only shows the stored values.
 */
public class PlaylistPage extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, Refreshable
{
    /**
     * The inflated page, set in onCreateView; setChecked and initControls look up views inside it.
     */
    View rootView;
    private Spinner replaceModeSpinner;

    /**
     * All eleven toggles share one click listener, and onClick picks the setting by view id.
     */
    private static final int[] toggleIds = {
            R.id.showAllSongsToggle, R.id.holdToSeekToggle, R.id.rewindSoundToggle,
            R.id.pauseOnNoisyToggle, R.id.resumeOnPlugToggle, R.id.notificationToggle,
            R.id.notificationControlsToggle, R.id.mediaSessionToggle, R.id.lockScreenToggle,
            R.id.limitVolumeToggle, R.id.forceSyncToggle};

    private void initControls()
    {
        try
        {
            // A failure here is logged and stops the rest of the setup, which can leave the
            // spinner null; reload then fails inside its own catch.
            for (int id : toggleIds)
                rootView.findViewById(id).setOnClickListener(this);

            replaceModeSpinner = (Spinner) rootView.findViewById(R.id.replaceModeSpinner);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(rootView.getContext(),
                    R.array.replaceModes, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            replaceModeSpinner.setAdapter(adapter);
            replaceModeSpinner.setOnItemSelectedListener(this);
        }
        catch (Exception e)
        {
            Log2.logException("PlaylistPage", e);
        }
    }

    /**
     * The id must belong to a ToggleButton, or the cast throws into the caller's catch.
     */
    private void setChecked(int toggleId, boolean value)
    {
        ((ToggleButton) rootView.findViewById(toggleId)).setChecked(value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.page_playlist_options, container, false);
        initControls();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // This runs after onCreateView, so the controls already exist when the stored values are
        // applied.
        reload(false);
    }

    /**
     * The force flag is ignored; the controls are always set from Settings.
     */
    @Override
    public void reload(boolean force)
    {
        try
        {
            // The show-all-songs toggle is backed by the letter-index setting, the same pair that
            // onClick writes.
            setChecked(R.id.showAllSongsToggle, Settings.isLetterIndexShown());
            setChecked(R.id.holdToSeekToggle, Settings.isHoldToSeekEnabled());
            setChecked(R.id.rewindSoundToggle, Settings.isRewindSoundEnabled());
            setChecked(R.id.pauseOnNoisyToggle, Settings.isPauseOnNoisy());
            setChecked(R.id.resumeOnPlugToggle, Settings.isResumeOnHeadsetPlug());
            setChecked(R.id.notificationToggle, Settings.isNotificationEnabled());
            setChecked(R.id.notificationControlsToggle, Settings.isMediaControlsEnabled());
            setChecked(R.id.mediaSessionToggle, Settings.isMediaSessionEnabled());
            setChecked(R.id.lockScreenToggle, Settings.isLockScreenControls());
            setChecked(R.id.limitVolumeToggle, Settings.isLimitVolume());
            setChecked(R.id.forceSyncToggle, Settings.isSyncForced());
            // The spinner position is the ReplaceMode ordinal, so R.array.replaceModes must follow
            // the order of ReplaceMode.values(). onItemSelected relies on the same mapping.
            replaceModeSpinner.setSelection(Settings.getReplaceMode().ordinal());
        }
        catch (Exception e)
        {
            Log2.logException("PlaylistPage", e);
        }
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // The toggle has already changed when onClick runs, so isChecked is the value to save.
            boolean on = ((ToggleButton) view).isChecked();
            switch (view.getId())
            {
                case R.id.showAllSongsToggle:
                    Settings.setLetterIndexShown(on);
                    break;
                case R.id.holdToSeekToggle:
                    Settings.setHoldToSeekEnabled(on);
                    break;
                case R.id.rewindSoundToggle:
                    Settings.setRewindSoundEnabled(on);
                    break;
                case R.id.pauseOnNoisyToggle:
                    Settings.setPauseOnNoisy(on);
                    break;
                case R.id.resumeOnPlugToggle:
                    Settings.setResumeOnHeadsetPlug(on);
                    break;
                case R.id.notificationToggle:
                    Settings.setNotificationEnabled(on);
                    break;
                case R.id.notificationControlsToggle:
                    Settings.setMediaControlsEnabled(on);
                    break;
                case R.id.mediaSessionToggle:
                    Settings.setMediaSessionEnabled(on);
                    break;
                case R.id.lockScreenToggle:
                    Settings.setLockScreenControls(on);
                    break;
                case R.id.limitVolumeToggle:
                    Settings.setLimitVolume(on);
                    break;
                case R.id.forceSyncToggle:
                    Settings.setSyncForced(on);
                    break;
            }
        }
        catch (Exception e)
        {
            Log2.logException("PlaylistPage", e);
        }
    }

    /**
     * The stored mode is written only when another one is chosen, so showing it writes nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            // The position maps to a mode by ordinal; a position with no matching mode would throw
            // and be logged.
            ReplaceMode mode = ReplaceMode.values()[position];
            if (mode != Settings.getReplaceMode())
                Settings.setReplaceMode(mode);
        }
        catch (Exception e)
        {
            Log2.logException("PlaylistPage", e);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        // A spinner with entries always has a selection.
    }
}
