/*
 * Receives the chosen row and its position before the option list closes.
 */
package mod.deck.alax1972.dialog;

import android.view.View;

public interface OptionItemSelectListener {
	public void onItemSelected(View view, int position);
}
