package mod.deck.alax1972.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mod.deck.alax1972.R;
import mod.deck.alax1972.d.Settings;

/**
 * Message box base with the basic layout and no arguments. Buttons work only if that layout has
 * them.
 */
public class BasicDialog extends MessageBoxDialogBase {

	public static BasicDialog createInstance() {
		BasicDialog dialog = new BasicDialog();
		
		dialog.setStyle(DialogFragment.STYLE_NO_TITLE, Settings.getDialogTheme());
		
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Load dialog layout
		contentView = inflater.inflate(R.layout.dialog_basic, null);

		// Get references to the button widgets
		bindViews();
		
		// Allow to be overridden to bind custom items
		return contentView;
	}
}
