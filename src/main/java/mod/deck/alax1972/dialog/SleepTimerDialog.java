package mod.deck.alax1972.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import mod.deck.alax1972.App;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.d.Settings;

/**
 * Sleep timer options. The toggles are saved to Settings only when the positive button is pressed;
 * any other close discards changes.
 */
public class SleepTimerDialog extends MessageBoxDialogBase {
	
	private ToggleButton firstToggle;
	private ToggleButton secondToggle;
	
	private ToggleButton thirdToggle;
	
	private View firstRow;
	private View secondRow;
	private View thirdRow;

	/**
	 * This factory method gives you a SleepTimerDialog
	 * @return A SleepTimerDialog ready for show
	 */
	public static SleepTimerDialog createInstance() {
		App.getInstance().getResources();

		// Initialize a new instance of SleepTimerDialog
		SleepTimerDialog dialog = new SleepTimerDialog();
		
		// Set style depending on user settings
		dialog.setStyle(DialogFragment.STYLE_NO_TITLE, Settings.getDialogTheme());

		// Return dialog
		return dialog;
	}
	
	/**
	 * Restore toggle states
	 */
	private void loadToggleStates() {
		try {
			firstToggle.setChecked(Settings.isSleepFadeOut());
			secondToggle.setChecked(Settings.isSleepBluetoothOff());
			
			thirdToggle.setChecked(Settings.isSleepWifiOff());
			
		} catch (Exception e) {
			Log2.logException("DialogSleepTimerOptions", e);
		}
	}

	@Override
	protected void bindViews() {
		super.bindViews();

		try {
			// If any view is missing, the rest stay unbound and the exception is only logged.
			firstToggle = (ToggleButton) contentView.findViewById(R.id.sleep_fade_out);
			firstToggle.setOnClickListener(this);
			
			secondToggle = (ToggleButton) contentView.findViewById(R.id.sleep_bluetooth_off);
			secondToggle.setOnClickListener(this);
			
			thirdToggle = (ToggleButton) contentView.findViewById(R.id.sleep_wifi_off);
			thirdToggle.setOnClickListener(this);
			
			firstRow = contentView.findViewById(R.id.row_sleep_fade_out);
			firstRow.setOnClickListener(this);
			
			secondRow = contentView.findViewById(R.id.row_sleep_bluetooth_off);
			secondRow.setOnClickListener(this);
			
			thirdRow = contentView.findViewById(R.id.row_sleep_wifi_off);
			thirdRow.setOnClickListener(this);
		} catch (Exception e) {
			Log2.logException("DialogSleepTimerOptions", e);
		}
	}

	/**
	 * Override non-activity onCreateView so we can interact with dialog
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Load dialog layout
		contentView = inflater.inflate(
				R.layout.dialog_sleep_timer, null);

		// Get references to the button widgets
		bindViews();
		
		// Update setting toggle buttons to the stored values
		loadToggleStates();

		// Return populated layout
		return contentView;
	}

	/*
	 * This intercepts onClick per button, we simply let parent handle closing
	 * of dialog afterwards for us.
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
				// A tap on the row flips its toggle. A tap on the toggle itself has already
				// flipped it, so it falls through to super with no case here.
				case R.id.row_sleep_fade_out:
					firstToggle.setChecked(firstToggle.isChecked() ? false : true);
					break;
				case R.id.row_sleep_bluetooth_off:
					secondToggle.setChecked(secondToggle.isChecked() ? false : true);
					break;
				case R.id.row_sleep_wifi_off:
					thirdToggle.setChecked(thirdToggle.isChecked() ? false : true);
					break;
				// This case has no break and is last, so control reaches super.onClick, which
				// closes the dialog.
				case R.id.button_positive:
					Settings.setSleepFadeOut(firstToggle.isChecked());
					Settings.setSleepBluetoothOff(secondToggle.isChecked());
					Settings.setSleepWifiOff(thirdToggle.isChecked());
			}
		} catch (Exception e) {
			Log2.logException("DialogSleepTimerOptions", e);
		}
		
		// Let super handle rest
		super.onClick(v);
	}
}
