package mod.deck.alax1972.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.ArrayList;
import java.util.Arrays;

import mod.deck.alax1972.App;
import mod.deck.alax1972.d.Settings;

public class ActionListDialog extends ActionListDialogBase {

	/**
	 * This factory method gives you a ActionListDialog set up with items from
	 * a string array resource
	 * @param titleId		Title of dialog
	 * @param listId		Resource of string array
	 * @param headerIcon	Icon ID for icon on header of dialog
	 * @return				Dialog ready for show
	 */
	public static ActionListDialog createFromResource(int titleId, int listId, int headerIcon) {
		// Load the string array resource
		String[] strings = App.getInstance().getResources().getStringArray(listId);
		
		// The array is copied into a fresh ArrayList because the bundle stores an ArrayList, and
		// Arrays.asList gives a fixed-size list of another type.
		return createFromList(titleId, new ArrayList<String>(Arrays.asList(strings)), headerIcon);
	}

	/**
	 * This factory method gives you a ActionListDialog set up with items from
	 * an array list of strings
	 * @param titleId		Title of dialog
	 * @param list			Array list of strings
	 * @param headerIcon	Icon ID for icon on header of dialog
	 * @return				Dialog ready for show
	 */
	public static ActionListDialog createFromList(int titleId, ArrayList<String> list, int headerIcon) {
		// Initialize a new instance of ActionListDialog
		ActionListDialog dialog = new ActionListDialog();
		
		// Set style depending on user settings
		dialog.setStyle(DialogFragment.STYLE_NO_TITLE, Settings.getDialogTheme());
		
		// Setup the arguments for the dialog
		Bundle bundle = new Bundle();
		// These keys must match the ones read back in ActionListDialogBase.setupViews; -1 there
		// means no title or no icon.
		bundle.putInt("title", titleId);
		bundle.putStringArrayList("source", list);
		bundle.putInt("header_icon", headerIcon);
		
		// Apply arguments
		dialog.setArguments(bundle);

		return dialog;
	}
	
	/**
	 * Passes -1 as the header icon, which setupViews treats as no icon and leaves the header image
	 * untouched.
	 */
	public static ActionListDialog createFromResourceDefaultIcon(int titleId, int listId) {
		return createFromResource(titleId, listId, -1);
	}
}
