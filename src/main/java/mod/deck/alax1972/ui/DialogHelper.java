package mod.deck.alax1972.ui;

import android.app.Activity;
import android.app.AlertDialog;

import mod.deck.alax1972.d.Settings;

/**
 * Plain message dialogs in the dialog theme, closed by their one button.
 */
public final class DialogHelper
{
    public static void show(Activity a, int titleRes, int messageRes, int buttonRes)
    {
        new AlertDialog.Builder(a, Settings.getDialogTheme())
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(buttonRes, null)
                .show();
    }

    /**
     * The message takes the description in its format and is followed by the hint.
     */
    public static void show(Activity a, int titleRes, int messageRes, int hintRes, int buttonRes, String description)
    {
        new AlertDialog.Builder(a, Settings.getDialogTheme())
                .setTitle(titleRes)
                .setMessage(a.getString(messageRes, description) + "\n\n" + a.getString(hintRes))
                .setPositiveButton(buttonRes, null)
                .show();
    }
}
