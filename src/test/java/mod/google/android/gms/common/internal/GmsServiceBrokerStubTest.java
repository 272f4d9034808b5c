/*
 * Drives GmsServiceBrokerStub's transaction dispatch with raw parcels and through
 * GmsServiceBrokerProxy. RecordingStub overrides every handler to log its transaction code and
 * arguments, so each test compares the logged arrays with what it wrote. Each parcel holds the
 * interface token, then the callbacks binder, then the handler's own arguments in order, with an
 * int flag of 0 giving a null Bundle or request. The tests also cover the descriptor query, codes
 * without a handler, a wrong token, the three outcomes of asInterface, and a handler exception
 * travelling back in the reply.
 */
package mod.google.android.gms.common.internal;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GmsServiceBrokerStubTest {

    /**
     * Must match the token the stub enforces and returns for the descriptor query; call() writes
     * it unless a test passes another.
     */
    private static final String DESCRIPTOR = "mod.google.android.gms.common.internal.IGmsServiceBroker";

    /** Records each handler call as {code, arguments...}; throws failure instead when it is set. */
    static final class RecordingStub extends GmsServiceBrokerStub {
        /**
         * One entry per handler run, in call order: element 0 is the transaction code and the rest
         * are the arguments as received.
         */
        final List<Object[]> calls = new ArrayList<>();
        RuntimeException failure;

        void rec(Object... call) {
            // Throwing before add means a failing call leaves calls unchanged.
            if (failure != null) throw failure;
            calls.add(call);
        }

        /**
         * The stub is its own binder, and asInterface(stub) hands back this same object, as the
         * third test checks.
         */
        @Override public IBinder asBinder() { return this; }
        public void handleTransaction1(ServiceCallbacks a, int b, String c, String d, String[] e, String f, Bundle g) { rec(1, a, b, c, d, e, f, g); }
        public void handleTransaction2(ServiceCallbacks a, int b, String c, Bundle d) { rec(2, a, b, c, d); }
        public void handleTransaction3(ServiceCallbacks a, int b, String c) { rec(3, a, b, c); }
        public void handleTransaction4(ServiceCallbacks a, int b) { rec(4, a, b); }
        public void handleTransaction5(ServiceCallbacks a, int b, String c, Bundle d) { rec(5, a, b, c, d); }
        public void handleTransaction6(ServiceCallbacks a, int b, String c, Bundle d) { rec(6, a, b, c, d); }
        public void handleTransaction7(ServiceCallbacks a, int b, String c, Bundle d) { rec(7, a, b, c, d); }
        public void handleTransaction8(ServiceCallbacks a, int b, String c, Bundle d) { rec(8, a, b, c, d); }
        public void handleTransaction9(ServiceCallbacks a, int b, String c, String d, String[] e, String f, IBinder g, String h, Bundle i) { rec(9, a, b, c, d, e, f, g, h, i); }
        public void handleTransaction10(ServiceCallbacks a, int b, String c, String d, String[] e) { rec(10, a, b, c, d, e); }
        public void handleTransaction11(ServiceCallbacks a, int b, String c, Bundle d) { rec(11, a, b, c, d); }
        public void handleTransaction12(ServiceCallbacks a, int b, String c, Bundle d) { rec(12, a, b, c, d); }
        public void handleTransaction13(ServiceCallbacks a, int b, String c, Bundle d) { rec(13, a, b, c, d); }
        public void handleTransaction14(ServiceCallbacks a, int b, String c, Bundle d) { rec(14, a, b, c, d); }
        public void handleTransaction15(ServiceCallbacks a, int b, String c, Bundle d) { rec(15, a, b, c, d); }
        public void handleTransaction16(ServiceCallbacks a, int b, String c, Bundle d) { rec(16, a, b, c, d); }
        public void handleTransaction17(ServiceCallbacks a, int b, String c, Bundle d) { rec(17, a, b, c, d); }
        public void handleTransaction18(ServiceCallbacks a, int b, String c, Bundle d) { rec(18, a, b, c, d); }
        public void handleTransaction19(ServiceCallbacks a, int b, String c, IBinder d, Bundle e) { rec(19, a, b, c, d, e); }
        public void handleTransaction20(ServiceCallbacks a, int b, String c, String[] d, String e, Bundle f) { rec(20, a, b, c, d, e, f); }
        public void handleTransaction21(ServiceCallbacks a, int b, String c) { rec(21, a, b, c); }
        public void handleTransaction22(ServiceCallbacks a, int b, String c) { rec(22, a, b, c); }
        public void handleTransaction23(ServiceCallbacks a, int b, String c, Bundle d) { rec(23, a, b, c, d); }
        public void handleTransaction24(ServiceCallbacks a, int b, String c) { rec(24, a, b, c); }
        public void handleTransaction25(ServiceCallbacks a, int b, String c, Bundle d) { rec(25, a, b, c, d); }
        public void handleTransaction26(ServiceCallbacks a, int b, String c) { rec(26, a, b, c); }
        public void handleTransaction27(ServiceCallbacks a, int b, String c, Bundle d) { rec(27, a, b, c, d); }
        /**
         * Transaction 28 takes no arguments, so only its code is recorded.
         */
        public void handleTransaction28() { rec(28); }
        /**
         * Codes 29 and 39 have no handler here; the second test expects transact to return false
         * for them.
         */
        public void handleTransaction30(ServiceCallbacks a, int b, String c, String d, String[] e, Bundle f) { rec(30, a, b, c, d, e, f); }
        public void handleTransaction31(ServiceCallbacks a, int b, String c) { rec(31, a, b, c); }
        public void handleTransaction32(ServiceCallbacks a, int b, String c) { rec(32, a, b, c); }
        public void handleTransaction33(ServiceCallbacks a, int b, String c, String d, String e, String[] f) { rec(33, a, b, c, d, e, f); }
        public void handleTransaction34(ServiceCallbacks a, int b, String c, String d) { rec(34, a, b, c, d); }
        public void handleTransaction35(ServiceCallbacks a, int b, String c) { rec(35, a, b, c); }
        public void handleTransaction36(ServiceCallbacks a, int b, String c) { rec(36, a, b, c); }
        public void handleTransaction37(ServiceCallbacks a, int b, String c, Bundle d) { rec(37, a, b, c, d); }
        public void handleTransaction38(ServiceCallbacks a, int b, String c, Bundle d) { rec(38, a, b, c, d); }
        public void handleTransaction40(ServiceCallbacks a, int b, String c) { rec(40, a, b, c); }
        public void handleTransaction41(ServiceCallbacks a, int b, String c, Bundle d) { rec(41, a, b, c, d); }
        public void handleTransaction42(ServiceCallbacks a, int b, String c) { rec(42, a, b, c); }
        public void handleTransaction43(ServiceCallbacks a, int b, String c, Bundle d) { rec(43, a, b, c, d); }
        public void handleTransaction44(ServiceCallbacks a, int b, String c) { rec(44, a, b, c); }
        public void handleTransaction45(ServiceCallbacks a, int b, String c) { rec(45, a, b, c); }
        /**
         * validateAccount and getService record as codes 46 and 47, the numbers the first test
         * sends them by.
         */
        public void validateAccount(ServiceCallbacks a, ValidateAccountRequest b) { rec(46, a, b); }
        public void getService(ServiceCallbacks a, GetServiceRequest b) { rec(47, a, b); }
    }

    /**
     * Writes the prefix the transactions read: the token, then a null callbacks binder, which
     * reaches handlers as a null ServiceCallbacks.
     */
    private static Parcel call(String token) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(token);
        data.writeStrongBinder(null);
        return data;
    }

    @Test
    public void transactionIsDispatchedToItsHandler() throws Exception {
        RecordingStub stub = new RecordingStub();
        Parcel data = call(DESCRIPTOR);
        // Arguments for code 2 after the callbacks: the int, the string, then 0 as the Bundle's
        // presence flag.
        data.writeInt(7);
        data.writeString("pkg");
        data.writeInt(0);
        Parcel reply = Parcel.obtain();
        assertTrue(stub.transact(2, data, reply, 0));
        assertEquals(1, stub.calls.size());
        assertArrayEquals(new Object[] {2, null, 7, "pkg", null}, stub.calls.get(0));
        // Returning without throwing shows the stub wrote a no-exception header into the reply.
        reply.readException();

        // a presence flag of 0 hands the handler null
        for (int code : new int[] {46, 47}) {
            // Only the flag follows the prefix, so the request parameter comes out null without
            // any object being parsed.
            data = call(DESCRIPTOR);
            data.writeInt(0);
            stub.transact(code, data, Parcel.obtain(), 0);
        }
        assertArrayEquals(new Object[] {46, null, null}, stub.calls.get(1));
        assertArrayEquals(new Object[] {47, null, null}, stub.calls.get(2));
    }

    @Test
    public void descriptorQueryUnknownCodesAndWrongTokenRunNoHandler() throws Exception {
        RecordingStub stub = new RecordingStub();
        Parcel reply = Parcel.obtain();
        // 1598968902 is IBinder.INTERFACE_TRANSACTION, which is answered with the descriptor even
        // though the data parcel is empty and carries no token.
        assertTrue(stub.transact(1598968902, Parcel.obtain(), reply, 0));
        assertEquals(DESCRIPTOR, reply.readString());
        // Codes without a handler make transact return false instead of running anything.
        assertFalse(stub.transact(29, call(DESCRIPTOR), Parcel.obtain(), 0));
        assertFalse(stub.transact(39, call(DESCRIPTOR), Parcel.obtain(), 0));

        // The token check comes before any argument is read, so the lone int never matters. The
        // refusal arrives as a SecurityException in the reply while transact still returns true.
        Parcel data = call("some.other.Interface");
        data.writeInt(7);
        reply = Parcel.obtain();
        assertTrue(stub.transact(3, data, reply, 0));
        assertThrows(SecurityException.class, reply::readException);
        assertTrue(stub.calls.isEmpty());
    }

    @Test
    public void asInterfaceAndProxyDeliverEveryArgument() throws Exception {
        RecordingStub stub = new RecordingStub();
        // asInterface gives null for null, the object itself for the local stub, and a proxy for a
        // plain Binder.
        assertNull(GmsServiceBrokerStub.asInterface(null));
        assertSame(stub, GmsServiceBrokerStub.asInterface(stub));
        assertTrue(GmsServiceBrokerStub.asInterface(new Binder()) instanceof GmsServiceBrokerProxy);

        Binder callbacks = new Binder();
        Binder someBinder = new Binder();
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // Built directly on the stub, the proxy's calls pass through real parcels into the stub's
        // dispatch, so each assertion checks the proxy's writing against the stub's reading.
        GmsServiceBrokerProxy proxy = new GmsServiceBrokerProxy(stub);
        // Transaction 9 has the longest argument list, mixing binders, a string array and a
        // Bundle.
        proxy.handleTransaction9(ServiceCallbacks.asInterface(callbacks), 11, "a", "b", new String[] {"s1", "s2"}, "c", someBinder, "d", bundle);
        Object[] got = stub.calls.get(0);
        assertEquals(9, got[0]);
        // The callbacks argument is rebuilt on the receiving side, so only its binder is compared
        // by identity.
        assertSame(callbacks, ((ServiceCallbacks) got[1]).asBinder());
        assertArrayEquals(new Object[] {11, "a", "b"}, Arrays.copyOfRange(got, 2, 5));
        assertArrayEquals(new String[] {"s1", "s2"}, (String[]) got[5]);
        assertEquals("c", got[6]);
        assertSame(someBinder, got[7]);
        assertEquals("d", got[8]);
        // The Bundle is compared by content, because the stub receives one read from the parcel.
        assertEquals("v", ((Bundle) got[9]).getString("k"));

        proxy.handleTransaction28();
        assertArrayEquals(new Object[] {28}, stub.calls.get(1));
        proxy.getService(null, new GetServiceRequest(3, 7, null, null, null, "pkg"));
        got = stub.calls.get(2);
        // The request reaches the stub parsed from the parcel, so its fields are checked one by
        // one.
        GetServiceRequest request = (GetServiceRequest) got[2];
        assertEquals(Arrays.asList(47, null, 3, 7, "pkg"), Arrays.asList(got[0], got[1], request.version, request.getServiceId(), request.getPackageName()));
        proxy.validateAccount(ServiceCallbacks.asInterface(callbacks), new ValidateAccountRequest());
        // Only the type is checked, since this ValidateAccountRequest is built with no values.
        assertTrue(stub.calls.get(3)[2] instanceof ValidateAccountRequest);

        // a handler's exception comes back through the reply to the caller
        stub.failure = new IllegalStateException("handler failed");
        // The exception thrown in rec inside the stub must be rethrown by the proxy as the same
        // type; IllegalStateException is among the types Parcel.writeException can carry.
        assertThrows(IllegalStateException.class, () -> proxy.handleTransaction4(null, 1));
    }
}
