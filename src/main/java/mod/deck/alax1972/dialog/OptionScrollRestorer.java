/*
 * Runnable posted 100 ms after an option list dialog starts, reapplying its saved scroll position.
 */
package mod.deck.alax1972.dialog;

import mod.deck.alax1972.Log2;

class OptionScrollRestorer implements Runnable {
	final OptionListDialogBase owner;
	
	OptionScrollRestorer(OptionListDialogBase owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			owner.restoreScroll();
		} catch (Exception e) {
			// Failures are logged under the option list's tag.
			Log2.logException("DialogOptionListBase", e);
		}
	}
}
