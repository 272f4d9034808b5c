/*
 * Callback for a message box's positive button, run before the dialog dismisses.
 */
package mod.deck.alax1972.dialog;

import android.view.View;

public interface PositiveButtonListener {
	public void onPositiveClick(View view);
}
