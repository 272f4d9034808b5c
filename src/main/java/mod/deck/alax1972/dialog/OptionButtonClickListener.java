/*
 * Callback run when an option list's close button is clicked, before the dialog dismisses.
 */
package mod.deck.alax1972.dialog;

import android.view.View;

public interface OptionButtonClickListener {
	public void onButtonClick(View view);
}
