/*
 * Callback run when an action list's close button is clicked, before the dialog dismisses.
 */
package mod.deck.alax1972.dialog;

import android.view.View;

public interface ButtonClickListener {
	public void onButtonClick(View view);
}
