package mod.deck.alax1972.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.ArrayList;
import java.util.Arrays;

import mod.deck.alax1972.App;
import mod.deck.alax1972.d.Settings;

/**
 * Factories for a single-choice list dialog that highlights the current value.
 */
public class OptionListDialog extends OptionListDialogBase {

	/**
	 * This factory method gives you a OptionListDialog set up with items from
	 * a string array resource
	 * @param titleId		Title of dialog
	 * @param listId		Resource of string array
	 * @param selectedValue An enum, its ordinal is stored as the selected value
	 * @return				Dialog ready for show
	 */
	public static OptionListDialog createFromResourceWithEnum(int titleId, int listId, Enum selectedValue) {
		// An icon of -1 means no header icon.
		return createFromResourceWithEnumIcon(titleId, listId, selectedValue, -1);
	}
	/**
	 * This factory method gives you a OptionListDialog set up with items from
	 * a string array resource
	 * @param titleId		Title of dialog
	 * @param listId		Resource of string array
	 * @param selectedValue An enum, its ordinal is stored as the selected value
	 * @param headerIcon Icon to show on header of dialog if any, -1 if none
	 * @return				Dialog ready for show
	 */
	public static OptionListDialog createFromResourceWithEnumIcon(int titleId, int listId, Enum selectedValue, int headerIcon) {
		// Load the string array resource
		String[] strings = App.getInstance().getResources().getStringArray(listId);
		
		// The enum's ordinal is used as the highlighted index, so the string-array order must
		// match the enum's declaration order. A null enum throws here.
		return createFromListWithValueIcon(titleId, new ArrayList<String>(Arrays.asList(strings)), selectedValue.ordinal(), headerIcon);
	}

	/**
	 * This factory method gives you a OptionListDialog set up with items from
	 * an array list of strings
	 * @param titleId		Title of dialog
	 * @param list			Array list of strings
	 * @param selectedValue Currently selected item value to highlight
	 * @return				Dialog ready for show
	 */
	public static OptionListDialog createFromListWithValue(int titleId, ArrayList<String> list, int selectedValue) {
		// Same as the icon variant, but with no header icon.
		return createFromListWithValueIcon(titleId, list, selectedValue, -1);
	}
	/**
	 * This factory method gives you a OptionListDialog set up with items from
	 * an array list of strings
	 * @param titleId		Title of dialog
	 * @param list			Array list of strings
	 * @param selectedValue Currently selected item value to highlight
	 * @param headerIcon Icon to show on header of dialog if any, -1 if none
	 * @return				Dialog ready for show
	 */
	public static OptionListDialog createFromListWithValueIcon(int titleId, ArrayList<String> list, int selectedValue, int headerIcon) {
		// Initialize a new instance of OptionListDialog
		OptionListDialog dialog = new OptionListDialog();
		
		// Set style depending on user settings
		dialog.setStyle(DialogFragment.STYLE_NO_TITLE, Settings.getDialogTheme());
		
		// Setup the arguments for the dialog
		Bundle bundle = new Bundle();
		bundle.putInt("title", titleId);
		// The highlighted index is stored under "value". setupViews reads it back and defaults to
		// -1, which highlights nothing.
		bundle.putInt("value", selectedValue);
		bundle.putStringArrayList("source", list);
		bundle.putInt("header_icon", headerIcon);
		
		// Apply arguments
		dialog.setArguments(bundle);

		return dialog;
	}
}
