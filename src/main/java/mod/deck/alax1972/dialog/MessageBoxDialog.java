package mod.deck.alax1972.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mod.deck.alax1972.App;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.enums.ButtonType;

/**
 * Message box whose title, message and button set come from the arguments. The factory methods
 * below build those arguments.
 */
public class MessageBoxDialog extends MessageBoxDialogBase {

	private TextView titleView;
	private TextView messageView;

	/**
	 * Must run after bindViews so both buttons are found. Any exception is only logged, leaving
	 * the dialog partly filled.
	 */
	private void bindContent() {
		try {
			Resources res = getResources();

			// Select the title
			String title = this.getArguments().getString("title");

			titleView = (TextView) contentView
					.findViewById(R.id.dialog_title);
			titleView.setText(title);

			// Select the message
			String message = this.getArguments().getString("message");
			messageView = (TextView) contentView
					.findViewById(R.id.dialog_message);
			messageView.setText(message);

			// Get the type of buttons to display
			ButtonType buttons = (ButtonType) this.getArguments()
					.getSerializable("buttons");
			// A value of -1 means the button is not used. A null or unlisted ButtonType hides both
			// buttons, so the dialog can then only be dismissed by other means.
			int positiveTextId = -1;
			int negativeTextId = -1;

			if (buttons == ButtonType.Ok) {
				positiveTextId = R.string.button_ok;
			} else if (buttons == ButtonType.OkCancel) {
				positiveTextId = R.string.button_ok;
				negativeTextId = R.string.button_cancel;
			} else if (buttons == ButtonType.YesNo) {
				positiveTextId = R.string.button_yes;
				negativeTextId = R.string.button_no;
			}

			if (positiveTextId != -1) {
				// Show positive button with this text
				positiveButton.setText(res
						.getString(positiveTextId));
			}
			if (negativeTextId != -1) {
				// Show negative button with this text
				negativeButton.setText(res
						.getString(negativeTextId));
			}

			// Hide any buttons that might not be used
			positiveButton.setVisibility(positiveTextId != -1 ? View.VISIBLE
					: View.GONE);
			negativeButton.setVisibility(negativeTextId != -1 ? View.VISIBLE
					: View.GONE);
		} catch (Exception e) {
			Log2.logException("DialogMessageBox", e);
		}
	}
	
	/**
	 * This factory method gives you a MessageBoxDialog set up with the
	 * specified strings for use as title and message.
	 * 
	 * @param titleId
	 *            The title id for the message box
	 * @param messageId
	 *            The message id for the message box
	 * @param buttonType
	 *            Configuration of buttons on the dialog
	 * @return A MessageBoxDialog ready for show
	 */
	public static MessageBoxDialog createFromResource(int titleId, int messageId, ButtonType buttonType) {
		// Strings are resolved now and stored as text, unlike the list dialogs, which store
		// resource ids.
		Resources res = App.getInstance().getResources();

		MessageBoxDialog dialog = new MessageBoxDialog();
		
		dialog.setStyle(DialogFragment.STYLE_NO_TITLE, Settings.getDialogTheme());
		
		Bundle bundle = new Bundle();
		bundle.putString("title", res.getString(titleId));
		bundle.putString("message", res.getString(messageId));
		// ButtonType is stored as Serializable and cast back in bindContent, so the key "buttons"
		// must match.
		bundle.putSerializable("buttons", buttonType);
		dialog.setArguments(bundle);
		
		return dialog;
	}
	
	/**
	 * This factory method gives you a MessageBoxDialog set up with the
	 * specified strings for use as title and message.
	 * 
	 * @param title
	 *            The title for the message box
	 * @param message
	 *            The message for the message box
	 * @param buttonType
	 *            Configuration of buttons on the dialog
	 * @return A MessageBoxDialog ready for show
	 */
	public static MessageBoxDialog createFromText(String title, String message, ButtonType buttonType) {
		MessageBoxDialog dialog = new MessageBoxDialog();
		
		dialog.setStyle(DialogFragment.STYLE_NO_TITLE, Settings.getDialogTheme());
		
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("message", message);
		bundle.putSerializable("buttons", buttonType);
		dialog.setArguments(bundle);
		
		return dialog;
	}

	@Override
	protected void bindViews() {
		super.bindViews();

		try {
			// Stores the title and message views before bindContent looks them up again and fills
			// them.
			titleView = (TextView) contentView
					.findViewById(R.id.dialog_title);
			
			messageView = (TextView) contentView
					.findViewById(R.id.dialog_message);
		} catch (Exception e) {
			Log2.logException("DialogMessageBox", e);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Load dialog layout
		contentView = inflater.inflate(R.layout.dialog_message_box, null);

		// Get references to the button widgets
		bindViews();

		// Bind some content
		bindContent();
		
		return contentView;
	}
}
