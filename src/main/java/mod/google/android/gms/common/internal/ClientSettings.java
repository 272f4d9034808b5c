/*
 * Holds a client's account, requested scopes, session id, view, package name, account name and
 * listener, all set once in the constructor; only the account name is exposed.
 */
package mod.google.android.gms.common.internal;

import android.accounts.Account;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import mod.google.android.gms.internal.ClientListener;

public final class ClientSettings {

	private final Account account;

	private final List scopes;

	private final View view;

	private final int sessionId;
	private final String packageName;
	private final String accountName;

	private final ClientListener listener;

	public ClientSettings(Account account, final Collection collection, final int sessionId, final View view, final String packageName, final String accountName, final ClientListener listener) {
		this.account = account;
		// A null collection becomes the shared empty list; otherwise the scopes are copied, so
		// later changes to the caller's collection do not show through, and then wrapped
		// read-only.
		this.scopes = (collection == null) ? Collections.EMPTY_LIST : Collections.unmodifiableList(new ArrayList(collection));
		this.view = view;
		this.sessionId = sessionId;
		this.packageName = packageName;
		this.accountName = accountName;
		this.listener = listener;
	}

	public final String getAccountName() {
		return this.accountName;
	}
}
