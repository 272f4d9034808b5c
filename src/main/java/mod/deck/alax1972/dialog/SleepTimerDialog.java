package mod.deck.alax1972.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.d.Settings;

/**
 * Sleep timer options. The toggles are saved to Settings only when the positive button is pressed;
 * any other close discards changes.
 */
public class SleepTimerDialog extends MessageBoxDialogBase {
	
	private ToggleButton fadeOutToggle;
	private ToggleButton bluetoothOffToggle;
	
	private ToggleButton wifiOffToggle;
	
	private View fadeOutRow;
	private View bluetoothOffRow;
	private View wifiOffRow;

	/**
	 * This factory method gives you a SleepTimerDialog
	 * @return A SleepTimerDialog ready for show
	 */
	public static SleepTimerDialog createInstance() {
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
			fadeOutToggle.setChecked(Settings.isSleepFadeOut());
			bluetoothOffToggle.setChecked(Settings.isSleepBluetoothOff());
			
			wifiOffToggle.setChecked(Settings.isSleepWifiOff());
			
		} catch (Exception e) {
			Log2.logException("DialogSleepTimerOptions", e);
		}
	}

	@Override
	protected void bindViews() {
		super.bindViews();

		try {
			// If any view is missing, the rest stay unbound and the exception is only logged.
			fadeOutToggle = (ToggleButton) contentView.findViewById(R.id.sleep_fade_out);
			fadeOutToggle.setOnClickListener(this);
			
			bluetoothOffToggle = (ToggleButton) contentView.findViewById(R.id.sleep_bluetooth_off);
			bluetoothOffToggle.setOnClickListener(this);
			
			wifiOffToggle = (ToggleButton) contentView.findViewById(R.id.sleep_wifi_off);
			wifiOffToggle.setOnClickListener(this);
			
			fadeOutRow = contentView.findViewById(R.id.row_sleep_fade_out);
			fadeOutRow.setOnClickListener(this);
			
			bluetoothOffRow = contentView.findViewById(R.id.row_sleep_bluetooth_off);
			bluetoothOffRow.setOnClickListener(this);
			
			wifiOffRow = contentView.findViewById(R.id.row_sleep_wifi_off);
			wifiOffRow.setOnClickListener(this);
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
					fadeOutToggle.setChecked(!fadeOutToggle.isChecked());
					break;
				case R.id.row_sleep_bluetooth_off:
					bluetoothOffToggle.setChecked(!bluetoothOffToggle.isChecked());
					break;
				case R.id.row_sleep_wifi_off:
					wifiOffToggle.setChecked(!wifiOffToggle.isChecked());
					break;
				// This case has no break and is last, so control reaches super.onClick, which
				// closes the dialog.
				case R.id.button_positive:
					Settings.setSleepFadeOut(fadeOutToggle.isChecked());
					Settings.setSleepBluetoothOff(bluetoothOffToggle.isChecked());
					Settings.setSleepWifiOff(wifiOffToggle.isChecked());
			}
		} catch (Exception e) {
			Log2.logException("DialogSleepTimerOptions", e);
		}
		
		// Let super handle rest
		super.onClick(v);
	}
}
