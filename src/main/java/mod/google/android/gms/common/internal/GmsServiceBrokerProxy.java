/*
 * Client side of the service broker binder. Each call packs its arguments into a fresh Parcel and
 * sends it to the held remote binder under its transaction code, then waits for the reply. begin
 * writes the shared header, writeFlagged encodes optional parcelables, and transact sends the
 * parcel, rethrows any exception from the reply and recycles both parcels. The only state is the
 * remote binder, so one proxy can serve any number of calls, but a data parcel must not be touched
 * after transact returns.
 */
package mod.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Marshals each IGmsServiceBroker call for a remote binder, writing the arguments in exactly the
 * order the matching case of GmsServiceBrokerStub.onTransact reads them.
 */
final class GmsServiceBrokerProxy implements GmsServiceBrokerInterface {

    /**
     * Every transaction goes to this binder, and asBinder returns it to IInterface users that need
     * the underlying binder.
     */
    private final IBinder remote;

    GmsServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void handleTransaction1(ServiceCallbacks callbacks, int number, String text1, String text2, String[] texts, String text3, Bundle extras) throws RemoteException {
        // Trace for number 7, text1 "a", text2 null, texts {"x"}, text3 "b" and null extras:
        // token, callbacks binder, int 7, "a", a null string, an array of one, "b", int 0. The
        // receiving side must read them back in exactly this order.
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text1);
        data.writeString(text2);
        data.writeStringArray(texts);
        data.writeString(text3);
        // Extras go last, behind a presence flag, so null extras are accepted.
        writeFlagged(data, extras);
        transact(1, data);
    }

    @Override
    public void handleTransaction2(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(2, data);
    }

    @Override
    public void handleTransaction3(ServiceCallbacks callbacks, int number, String text) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        // There is no flag or extras here, and the parcel ends after the string, so the reader
        // must not expect a trailing int.
        transact(3, data);
    }

    @Override
    public void handleTransaction4(ServiceCallbacks callbacks, int number) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        // This is the shortest regular body: the header plus the int.
        transact(4, data);
    }

    @Override
    public void handleTransaction5(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(5, data);
    }

    @Override
    public void handleTransaction6(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(6, data);
    }

    @Override
    public void handleTransaction7(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(7, data);
    }

    @Override
    public void handleTransaction8(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(8, data);
    }

    @Override
    public void handleTransaction9(ServiceCallbacks callbacks, int number, String text1, String text2, String[] texts, String text3, IBinder binder, String text4, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text1);
        data.writeString(text2);
        data.writeStringArray(texts);
        data.writeString(text3);
        // The binder is written as a strong reference and may be null; it comes after the third
        // string and before the fourth.
        data.writeStrongBinder(binder);
        data.writeString(text4);
        writeFlagged(data, extras);
        transact(9, data);
    }

    @Override
    public void handleTransaction10(ServiceCallbacks callbacks, int number, String text1, String text2, String[] texts) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text1);
        data.writeString(text2);
        data.writeStringArray(texts);
        // Ends with the array, and no extras flag follows.
        transact(10, data);
    }

    @Override
    public void handleTransaction11(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(11, data);
    }

    @Override
    public void handleTransaction12(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(12, data);
    }

    @Override
    public void handleTransaction13(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(13, data);
    }

    @Override
    public void handleTransaction14(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(14, data);
    }

    @Override
    public void handleTransaction15(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(15, data);
    }

    @Override
    public void handleTransaction16(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(16, data);
    }

    @Override
    public void handleTransaction17(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(17, data);
    }

    @Override
    public void handleTransaction18(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(18, data);
    }

    @Override
    public void handleTransaction19(ServiceCallbacks callbacks, int number, String text, IBinder binder, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        // The binder sits between the string and the extras flag, matching the parameter order of
        // the interface.
        data.writeStrongBinder(binder);
        writeFlagged(data, extras);
        transact(19, data);
    }

    @Override
    public void handleTransaction20(ServiceCallbacks callbacks, int number, String text1, String[] texts, String text2, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text1);
        // The array is written between the two strings, in the same order as the interface
        // signature.
        data.writeStringArray(texts);
        data.writeString(text2);
        writeFlagged(data, extras);
        transact(20, data);
    }

    @Override
    public void handleTransaction21(ServiceCallbacks callbacks, int number, String text) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        transact(21, data);
    }

    @Override
    public void handleTransaction22(ServiceCallbacks callbacks, int number, String text) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        transact(22, data);
    }

    @Override
    public void handleTransaction23(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(23, data);
    }

    @Override
    public void handleTransaction24(ServiceCallbacks callbacks, int number, String text) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        transact(24, data);
    }

    @Override
    public void handleTransaction25(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(25, data);
    }

    @Override
    public void handleTransaction26(ServiceCallbacks callbacks, int number, String text) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        transact(26, data);
    }

    @Override
    public void handleTransaction27(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(27, data);
    }

    @Override
    public void handleTransaction28() throws RemoteException {
        // Code 28 does not use begin: only the interface token is written, with no callbacks
        // binder and no int.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("mod.google.android.gms.common.internal.IGmsServiceBroker");
        transact(28, data);
    }

    @Override
    public void handleTransaction30(ServiceCallbacks callbacks, int number, String text1, String text2, String[] texts, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text1);
        data.writeString(text2);
        data.writeStringArray(texts);
        // Code 30 is code 1 without its third string, so the extras flag follows the array
        // directly.
        writeFlagged(data, extras);
        transact(30, data);
    }

    @Override
    public void handleTransaction31(ServiceCallbacks callbacks, int number, String text) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        transact(31, data);
    }

    @Override
    public void handleTransaction32(ServiceCallbacks callbacks, int number, String text) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        transact(32, data);
    }

    @Override
    public void handleTransaction33(ServiceCallbacks callbacks, int number, String text1, String text2, String text3, String[] texts) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text1);
        data.writeString(text2);
        data.writeString(text3);
        // The array comes after the third string here, while code 1 writes it before its third
        // string.
        data.writeStringArray(texts);
        transact(33, data);
    }

    @Override
    public void handleTransaction34(ServiceCallbacks callbacks, int number, String text1, String text2) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text1);
        // Two strings are written and nothing follows them.
        data.writeString(text2);
        transact(34, data);
    }

    @Override
    public void handleTransaction35(ServiceCallbacks callbacks, int number, String text) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        transact(35, data);
    }

    @Override
    public void handleTransaction36(ServiceCallbacks callbacks, int number, String text) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        transact(36, data);
    }

    @Override
    public void handleTransaction37(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(37, data);
    }

    @Override
    public void handleTransaction38(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(38, data);
    }

    @Override
    public void handleTransaction40(ServiceCallbacks callbacks, int number, String text) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        transact(40, data);
    }

    @Override
    public void handleTransaction41(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(41, data);
    }

    @Override
    public void handleTransaction42(ServiceCallbacks callbacks, int number, String text) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        transact(42, data);
    }

    @Override
    public void handleTransaction43(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        writeFlagged(data, extras);
        transact(43, data);
    }

    @Override
    public void handleTransaction44(ServiceCallbacks callbacks, int number, String text) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        transact(44, data);
    }

    @Override
    public void handleTransaction45(ServiceCallbacks callbacks, int number, String text) throws RemoteException {
        Parcel data = begin(callbacks);
        data.writeInt(number);
        data.writeString(text);
        transact(45, data);
    }

    @Override
    public void validateAccount(ServiceCallbacks callbacks, ValidateAccountRequest request) throws RemoteException {
        Parcel data = begin(callbacks);
        // No int comes before the request: the flag and then the request's own writeToParcel
        // output follow the callbacks binder.
        writeFlagged(data, request);
        transact(46, data);
    }

    @Override
    public void getService(ServiceCallbacks callbacks, GetServiceRequest request) throws RemoteException {
        Parcel data = begin(callbacks);
        // For a non-null request this calls GetServiceRequest.writeToParcel with flags 0, which
        // hands the work over to GetServiceRequestCreator.
        writeFlagged(data, request);
        transact(47, data);
    }

    /**
     * Starts a parcel with the interface token and the callbacks binder, which every code but 28
     * sends first.
     */
    private static Parcel begin(ServiceCallbacks callbacks) {
        // The parcel comes from the pool and transact recycles it, so a caller must build the
        // whole parcel before calling transact and must not reuse it afterwards.
        Parcel data = Parcel.obtain();
        // The token lets the receiving side check that the parcel is meant for this interface
        // before it reads the rest.
        data.writeInterfaceToken("mod.google.android.gms.common.internal.IGmsServiceBroker");
        // A null callbacks object is written as a null binder, so the slot is still present and
        // the fields after it stay aligned.
        data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
        return data;
    }

    /**
     * A nullable object goes as a presence flag, 1 followed by the object or 0 alone for null.
     */
    private static void writeFlagged(Parcel data, Parcelable value) {
        // Null extras write only int 0, while a Bundle writes int 1 and then its own contents; the
        // reader decides from this int whether to unparcel anything.
        if (value != null) {
            data.writeInt(1);
            // Flags 0 mean the value is written as an argument, not as a return value.
            value.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }

    /**
     * With flags 0 the call is synchronous: transact blocks until the remote side has replied.
     */
    private void transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply. No result is read
            // from the reply; it serves only this exception check.
            reply.readException();
        } finally {
            // Both parcels are recycled even when the call throws, so neither may be used after
            // transact.
            reply.recycle();
            data.recycle();
        }
    }
}
