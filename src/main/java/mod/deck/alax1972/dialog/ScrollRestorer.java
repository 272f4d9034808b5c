/*
 * Runnable posted 100 ms after an action list dialog starts, reapplying its saved scroll position.
 */
package mod.deck.alax1972.dialog;

import mod.deck.alax1972.Log2;

class ScrollRestorer implements Runnable {
	final ActionListDialogBase owner;
	
	ScrollRestorer(ActionListDialogBase owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			owner.restoreScroll();
		} catch (Exception e) {
			// Failures are logged under the action list's tag.
			Log2.logException("DialogActionListBase", e);
		}
	}
}
