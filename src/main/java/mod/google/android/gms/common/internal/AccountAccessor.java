/*
 * Wraps an Account so it can be handed out over Binder and read back only by a caller that
 * PlayServicesUidChecker accepts; any other caller gets a SecurityException. The static helper
 * reads the account from an accessor under this process's own identity and turns a remote failure
 * into null.
 */
package mod.google.android.gms.common.internal;

import android.accounts.Account;
import android.content.Context;
import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

import mod.google.android.gms.common.PlayServicesUidChecker;

public class AccountAccessor extends AccountAccessorBase {

	private Account account;
	private Context context;
	/**
	 * Starts at 0 and holds the most recent uid the checker accepted, so repeat calls from that
	 * uid skip the check.
	 */
	int verifiedUid;

	public AccountAccessor(Context context, Account account) {
		this.context = context;
		this.account = account;
	}

	public static Account getAccountFromAccessor(AccountAccessorInterface accessor) {
		if (accessor != null) {
			// Clearing the identity makes a local getAccount see this process's uid rather than
			// the incoming caller's; the finally block restores it even after a caught
			// RemoteException.
			long clearedIdentity = Binder.clearCallingIdentity();
			try {
				return accessor.getAccount();
			} catch (RemoteException e) {
				Log.w("AccountAccessor", "Remote account accessor probably died");
			} finally {
				Binder.restoreCallingIdentity(clearedIdentity);
			}
		}
		return null;
	}

	@Override
	public Account getAccount() {
		int callingUid = Binder.getCallingUid();
		if (callingUid == this.verifiedUid) {
			return this.account;
		}
		if (PlayServicesUidChecker.isPlayServicesUid(this.context, callingUid)) {
			this.verifiedUid = callingUid;
			return this.account;
		}
		throw new SecurityException("Caller is not GooglePlayServices");
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj ? true :
			(obj instanceof AccountAccessor) ? this.account.equals(((AccountAccessor) obj).account) :
				false;
	}
}
