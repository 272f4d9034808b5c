/*
 * Builds the appearance settings tab and keeps it in step with Settings. onCreateView inflates the
 * layout and initControls wires the five toggles, the theme spinner and the tape list;
 * onViewCreated then calls reload, which shows the stored values. That order matters, because
 * reload uses the spinner, the list and the entries that initControls creates. Each click or
 * selection writes its setting straight to Settings. A full-screen change or a new theme rebuilds
 * the current activity, and a tape choice is passed to the player when the player shows a
 * cassette.
 */
package mod.deck.alax1972.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import java.util.ArrayList;

import mod.deck.alax1972.App;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.d.TapeCatalog;
import mod.deck.alax1972.data.TapeRepository;
import mod.deck.alax1972.enums.Theme;
import mod.deck.alax1972.f.TapeEntry;
import mod.deck.alax1972.g.Era;
import mod.deck.alax1972.interfaces.Refreshable;
import mod.deck.alax1972.media.PlaybackController;

/**
 * Settings tab for the look: the tape on the player, grouped by era, the theme, the full-screen
 * player and where album art shows. A new theme or player rebuilds the activity.
 */
public class AppearancePage extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener, Refreshable
{
    /**
     * The inflated page, set in onCreateView; every findViewById here searches it.
     */
    View rootView;
    private Spinner themeSpinner;
    private ListView tapeList;
    /**
     * The tape of each list row; null for the era headers.
     */
    private ArrayList<TapeEntry> entries;

    /**
     * All five toggles share this page as their click listener, and onClick tells them apart by
     * view id.
     */
    private static final int[] toggleIds = {
            R.id.fullScreenToggle, R.id.coverArtToggle, R.id.listArtToggle,
            R.id.notificationArtToggle, R.id.landscapeOffToggle};

    /**
     * Any exception is logged and the rest of the setup is skipped, which can leave the spinner or
     * the list null; reload then fails inside its own catch instead of crashing.
     */
    private void initControls()
    {
        try
        {
            for (int id : toggleIds)
                rootView.findViewById(id).setOnClickListener(this);

            themeSpinner = (Spinner) rootView.findViewById(R.id.themeSpinner);
            ArrayAdapter<CharSequence> themes = ArrayAdapter.createFromResource(rootView.getContext(),
                    R.array.themeNames, android.R.layout.simple_spinner_item);
            themes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            themeSpinner.setAdapter(themes);
            themeSpinner.setOnItemSelectedListener(this);

            // Each era's header is followed by its tapes.
            entries = new ArrayList<TapeEntry>();
            // byEra is cast to Iterable so the tapes can go in a for-each loop; they keep the
            // catalog's order within each era.
            TapeCatalog catalog = TapeRepository.getInstance().getCatalog();
            String[] eraNames = getResources().getStringArray(R.array.eraNames);
            ArrayList<String> labels = new ArrayList<String>();
            for (Era era : Era.values())
            {
                // Era names are read by ordinal, so R.array.eraNames needs one name for each Era,
                // in the order of Era.values().
                labels.add(eraNames[era.ordinal()]);
                // A null stands for the header row, so that entries and labels stay the same
                // length and a list position indexes both.
                entries.add(null);
                for (TapeEntry entry : (Iterable<TapeEntry>) catalog.byEra(era))
                {
                    // The label has the form name (year, country); a tape named Blue from 1975
                    // reads "Blue (1975, Japan)" when its country string is Japan.
                    labels.add(entry.getName() + " (" + entry.getYear() + ", " + getString(entry.getCountryRes()) + ")");
                    entries.add(entry);
                }
            }

            tapeList = (ListView) rootView.findViewById(R.id.tapeList);
            // In single choice, checking one row unchecks the row checked before, so only one tape
            // is ever marked.
            tapeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            tapeList.setAdapter(new ArrayAdapter<String>(rootView.getContext(),
                    android.R.layout.simple_list_item_activated_1, labels));
            tapeList.setOnItemClickListener(this);
        }
        catch (Exception e)
        {
            Log2.logException("AppearancePage", e);
        }
    }

    /**
     * Marks the row of the saved tape.
     */
    private void checkSavedTape()
    {
        // Every row is compared with the saved id, and header rows are skipped. If no tape
        // matches, nothing is checked. If two tapes share the id, the later one stays checked.
        int cassetteId = Settings.getLastCassetteId();
        for (int i = 0; i < entries.size(); i++)
        {
            if (entries.get(i) != null && entries.get(i).getId() == cassetteId)
                tapeList.setItemChecked(i, true);
        }
    }

    private void setChecked(int toggleId, boolean value)
    {
        ((ToggleButton) rootView.findViewById(toggleId)).setChecked(value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.page_appearance, container, false);
        initControls();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The force flag is not used; this shows the stored values once the views exist.
        reload(false);
    }

    @Override
    public void reload(boolean force)
    {
        try
        {
            setChecked(R.id.fullScreenToggle, Settings.isFullScreenPlayer());
            setChecked(R.id.coverArtToggle, Settings.isCoverArtEnabled());
            setChecked(R.id.listArtToggle, Settings.isAlbumArtEnabled());
            setChecked(R.id.notificationArtToggle, Settings.isShowAlbumArt());
            setChecked(R.id.landscapeOffToggle, Settings.isLandscapeLayoutDisabled());
            // Spinner positions are read as Theme ordinals, here and in onItemSelected, so
            // R.array.themeNames must follow the order of Theme.values().
            themeSpinner.setSelection(Settings.getTheme().ordinal());
            checkSavedTape();
        }
        catch (Exception e)
        {
            Log2.logException("AppearancePage", e);
        }
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // A ToggleButton has already flipped its state when the click arrives, so isChecked
            // gives the new value to store.
            boolean on = ((ToggleButton) view).isChecked();
            switch (view.getId())
            {
                case R.id.fullScreenToggle:
                    Settings.setFullScreenPlayer(on);
                    // Page 1 is built again as the chosen player.
                    App.recreateCurrent();
                    break;
                case R.id.coverArtToggle:
                    Settings.setCoverArtEnabled(on);
                    break;
                case R.id.listArtToggle:
                    Settings.setAlbumArtEnabled(on);
                    break;
                case R.id.notificationArtToggle:
                    Settings.setShowAlbumArt(on);
                    break;
                case R.id.landscapeOffToggle:
                    Settings.setLandscapeLayoutDisabled(on);
                    break;
            }
        }
        catch (Exception e)
        {
            Log2.logException("AppearancePage", e);
        }
    }

    /**
     * Only a theme other than the stored one is applied, so showing the stored theme does not
     * rebuild the activity again.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            // The position maps back to a Theme by ordinal, in the same order that reload uses.
            Theme theme = Theme.values()[position];
            if (theme != Settings.getTheme())
            {
                Settings.setTheme(theme);
                App.recreateCurrent();
            }
        }
        catch (Exception e)
        {
            Log2.logException("AppearancePage", e);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        // A spinner with entries always has a selection.
    }

    /**
     * A tape is saved and shown on the player; a tap on a header changes nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            // A null entry means the tapped row is an era header.
            TapeEntry entry = entries.get(position);
            if (entry == null)
            {
                // Single-choice mode has already checked the header; unchecking it and marking the
                // saved tape again puts the previous mark back.
                tapeList.setItemChecked(position, false);
                checkSavedTape();
                return;
            }

            // The id is narrowed to int to match the type of the setting.
            Settings.setLastCassetteId((int) entry.getId());
            // The listener is null when no player host is registered or the host does not show a
            // cassette. The change is then only saved, and the player shows it the next time it
            // reads the setting.
            if (PlaybackController.getShowcaseListener() != null)
                PlaybackController.getShowcaseListener().onCassetteInfoChanged(entry);
            tapeList.setItemChecked(position, true);
        }
        catch (Exception e)
        {
            Log2.logException("AppearancePage", e);
        }
    }
}
