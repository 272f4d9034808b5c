/*
 * Callback for a message box's negative button, run before the dialog dismisses.
 */
package mod.deck.alax1972.dialog;

import android.view.View;

public interface NegativeButtonListener {
	public void onNegativeClick(View view);
}
