package mod.deck.alax1972.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;

/**
 * Base message box that routes the positive and negative buttons to optional listeners and always
 * closes afterwards. Subclasses supply their own layout and call bindViews.
 */
public class MessageBoxDialogBase extends DialogFragment implements
		View.OnClickListener {
	protected View contentView;

	protected Button positiveButton;

	protected Button negativeButton;

	private PositiveButtonListener positiveListener;
	/**
	 * No setter assigns this field here, so the negative callback only fires if something else
	 * sets it.
	 */
	private NegativeButtonListener negativeListener;

	/**
	 * Layouts without a button id simply leave that field null, but subclasses may still use it.
	 */
	protected void bindViews() {
		try {
			// Locate buttons if available
			positiveButton = (Button) contentView
					.findViewById(R.id.button_positive);

			if (positiveButton != null) {
				positiveButton.setOnClickListener(this);
			}

			negativeButton = (Button) contentView
					.findViewById(R.id.button_negative);

			if (negativeButton != null) {
				negativeButton.setOnClickListener(this);
			}
		} catch (Exception e) {
			Log2.logException("DialogMessageBoxBase", e);
		}
	}

	/**
	 * You don't have to use this to create message boxes. It is meant for more
	 * custom versions. Also, use createFromResource and createFromText as
	 * starting points as well.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Load dialog layout
		contentView = inflater.inflate(
				R.layout.dialog_message_box, null);

		// Get references to the button widgets
		bindViews();

		// Allow to be overridden to bind custom items
		return contentView;
	}

	public void setPositiveListener(PositiveButtonListener listener) {
		this.positiveListener = listener;
	}

	/**
	 * The listener runs before the dialog closes, and any exception from it skips the close.
	 */
	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.button_positive:
				if (positiveListener != null) {
					positiveListener.onPositiveClick(view);
				}
				
				// Close dialog
				dismiss();
				break;
			case R.id.button_negative:
				if (negativeListener != null) {
					negativeListener.onNegativeClick(view);
				}
				
				// Close dialog
				dismiss();
				break;
			}
		} catch (Exception e) {
			Log2.logException("DialogMessageBoxBase", e);
		}
	}
}
