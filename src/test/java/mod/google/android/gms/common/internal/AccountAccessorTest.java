/*
 * Tests AccountAccessor under Robolectric. getAccount refuses callers by their binder uid, and
 * getAccountFromAccessor turns a null or failing remote accessor into null.
 */
package mod.google.android.gms.common.internal;

import static org.junit.Assert.*;

import android.accounts.Account;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AccountAccessorTest {

    private final Account account = new Account("user@x", "com.example");

    @Test
    public void callerThatIsNotPlayServicesIsRefused() {
        // ShadowBinder makes Binder.getCallingUid return 12345 for the getAccount calls that
        // follow.
        ShadowBinder.setCallingUid(12345);
        AccountAccessor accessor = new AccountAccessor(RuntimeEnvironment.getApplication(), account);
        SecurityException e = assertThrows(SecurityException.class, accessor::getAccount);
        assertEquals("Caller is not GooglePlayServices", e.getMessage());
        // A refused check records nothing, so verifiedUid keeps its initial 0.
        assertEquals(0, accessor.verifiedUid);
        // without a context the check still refuses rather than failing
        assertThrows(SecurityException.class, new AccountAccessor(null, account)::getAccount);
    }

    @Test
    public void accessorHandsOverItsAccountAndDeadRemoteGivesNull() {
        assertSame(account, AccountAccessor.getAccountFromAccessor(() -> account));
        assertNull(AccountAccessor.getAccountFromAccessor(null));
        assertNull(AccountAccessor.getAccountFromAccessor(() -> {
            throw new RemoteException();
        }));
        // Only the RemoteException case logs a warning. The null accessor and the working one
        // write nothing, hence exactly one entry.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AccountAccessor");
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("Remote account accessor probably died", logs.get(0).msg);
    }
}
