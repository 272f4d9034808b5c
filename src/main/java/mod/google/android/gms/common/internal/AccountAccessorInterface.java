/*
 * A contract for supplying an Account, declared as a call that may fail with RemoteException.
 */
package mod.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.RemoteException;

public interface AccountAccessorInterface {

	Account getAccount() throws RemoteException;
}
