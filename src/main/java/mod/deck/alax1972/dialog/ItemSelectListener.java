/*
 * Receives the clicked row and its position before the action list closes.
 */
package mod.deck.alax1972.dialog;

import android.view.View;

public interface ItemSelectListener {
	public void onItemSelected(View view, int position);
}
