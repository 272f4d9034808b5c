/*
 * Handles a pick from the sleep timer option list by using the item index as a position among
 * SleepTimerOption's constants. Disabled is saved to settings and to the app cache and applied at
 * once; any other option opens a second dialog whose confirm listener receives the chosen option.
 */
package mod.deck.alax1972.player;

import android.view.View;

import mod.deck.alax1972.App;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.data.SleepTimerHelper;
import mod.deck.alax1972.dialog.OptionItemSelectListener;
import mod.deck.alax1972.dialog.SleepTimerDialog;
import mod.deck.alax1972.enums.SleepTimerOption;

class SleepTimerOptionListener implements OptionItemSelectListener {
    private final BasePlayerFragment fragment;

    SleepTimerOptionListener(BasePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(View view, int selectedItem) {
        try {
            // Indexes outside the enum, such as -1 or one past the last constant, are ignored.
            if (selectedItem >= 0 && selectedItem < SleepTimerOption.values().length) {
                final SleepTimerOption sto = SleepTimerOption.values()[selectedItem];

                if (sto != SleepTimerOption.Disabled) {
                    SleepTimerDialog dlg = SleepTimerDialog.createInstance();
                    dlg.setPositiveListener(new PlayerClickListener(this, sto));
                    // The dialog is shown through the fragment's manager; the option is handled
                    // only when its positive button is pressed.
                    dlg.show(fragment.getFragmentManager(), "sleepTimerOptions");
                } else {
                    // Save preference
                    Settings.setSleepTimerOption(sto);
                    // Save also to cache
                    App.getInstance().getCache().setSleepTimerOption(sto);
                    // Disabled is applied straight away, with no confirmation dialog.
                    SleepTimerHelper.apply(sto);
                }
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayerBase", ex);
        }
    }
}
