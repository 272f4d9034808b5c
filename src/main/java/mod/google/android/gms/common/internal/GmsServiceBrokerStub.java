/*
 * Server side of a Binder interface named by the IGmsServiceBroker descriptor: a subclass supplies
 * the handler methods, and onTransact unmarshals each numbered call into one of them. asInterface
 * works the other way for clients, returning the local object when the binder lives in this
 * process and a GmsServiceBrokerProxy otherwise. Each numbered case checks the descriptor, reads
 * its arguments, calls its handler and writes a no-exception marker; codes without a case go to
 * Binder's default handling.
 */
package mod.google.android.gms.common.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class GmsServiceBrokerStub extends Binder implements GmsServiceBrokerInterface {
    public GmsServiceBrokerStub() {
        // The descriptor string must be identical here, in asInterface, in every enforceInterface
        // call and in the descriptor reply, or local lookups and interface checks fail.
        attachInterface(this, "mod.google.android.gms.common.internal.IGmsServiceBroker");
    }

    public static GmsServiceBrokerInterface asInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy around nothing.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
        // The instanceof test covers a local object registered under this descriptor but of
        // another type; in that case, or when no local object exists, calls go through a new
        // proxy.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof GmsServiceBrokerInterface)) ? new GmsServiceBrokerProxy(iBinder) : (GmsServiceBrokerInterface) queryLocalInterface;
    }

    @Override
    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Every numbered case except 28 reads a binder first and converts it with
            // ServiceCallbacks.asInterface before reading anything else.
            case 1:
                // enforceInterface throws when the caller's token names another descriptor, so no
                // argument is read for a mismatched call.
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                // Reads callbacks, an int, two strings, a string array, a string, then an optional
                // Bundle. An optional Bundle is an int flag followed by the bundle: 0 gives null
                // and reads nothing more, any other value means the bundle follows.
                handleTransaction1(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.createStringArray(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                // The marker tells the calling side the call returned normally; if the handler
                // throws, onTransact exits before this line and no marker is written.
                reply.writeNoException();
                // The reply carries only the marker, so a handler's outcome is never returned in
                // it.
                return true;
            case 2:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                // Callbacks, int, string, optional Bundle; cases 5 to 8, 11 to 18, 23, 25, 27, 37,
                // 38, 41 and 43 read this same layout.
                handleTransaction2(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 3:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                // Callbacks, int and one string with no Bundle; cases 21, 22, 24, 26, 31, 32, 35,
                // 36, 40, 42, 44 and 45 share this layout.
                handleTransaction3(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString());
                reply.writeNoException();
                return true;
            case 4:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                // Reads only the callbacks binder and one int.
                handleTransaction4(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt());
                reply.writeNoException();
                return true;
            case 5:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction5(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 6:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction6(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 7:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction7(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 8:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction8(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 9:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                // The longest layout: callbacks, int, two strings, string array, string, a raw
                // IBinder passed on unconverted, another string, then the optional Bundle.
                handleTransaction9(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.createStringArray(), parcel.readString(), parcel.readStrongBinder(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 10:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                // Same leading fields as case 1, callbacks, int, two strings and a string array,
                // but it stops there with no trailing string or Bundle.
                handleTransaction10(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.createStringArray());
                reply.writeNoException();
                return true;
            case 11:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction11(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 12:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction12(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 13:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction13(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 14:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction14(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 15:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction15(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 16:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction16(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 17:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction17(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 18:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction18(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 19:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                // Callbacks, int, string, then a raw IBinder passed on as is, then the optional
                // Bundle.
                handleTransaction19(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readStrongBinder(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 20:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                // Callbacks, int, one string, string array, string, optional Bundle; unlike case
                // 1, only one string comes before the array.
                handleTransaction20(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.createStringArray(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 21:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction21(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString());
                reply.writeNoException();
                return true;
            case 22:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction22(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString());
                reply.writeNoException();
                return true;
            case 23:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction23(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 24:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction24(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString());
                reply.writeNoException();
                return true;
            case 25:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction25(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 26:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction26(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString());
                reply.writeNoException();
                return true;
            case 27:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction27(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 28:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                // Takes no arguments, so nothing is read after the descriptor check.
                handleTransaction28();
                reply.writeNoException();
                return true;
            case 30:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                // Callbacks, int, two strings, string array, optional Bundle, without the extra
                // string that case 1 reads after the array.
                handleTransaction30(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.createStringArray(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 31:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction31(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString());
                reply.writeNoException();
                return true;
            case 32:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction32(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString());
                reply.writeNoException();
                return true;
            case 33:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                // Callbacks, int, three strings, then a string array, with no Bundle.
                handleTransaction33(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.createStringArray());
                reply.writeNoException();
                return true;
            case 34:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                // Callbacks, int and two strings, with no Bundle.
                handleTransaction34(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readString());
                reply.writeNoException();
                return true;
            case 35:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction35(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString());
                reply.writeNoException();
                return true;
            case 36:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction36(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString());
                reply.writeNoException();
                return true;
            case 37:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction37(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 38:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction38(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 40:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction40(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString());
                reply.writeNoException();
                return true;
            case 41:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction41(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 42:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction42(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString());
                reply.writeNoException();
                return true;
            case 43:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction43(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 44:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction44(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString());
                reply.writeNoException();
                return true;
            case 45:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                handleTransaction45(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt(), parcel.readString());
                reply.writeNoException();
                return true;
            case 46:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                // Instead of flat arguments, the last two cases take one parcelable request object
                // behind the same presence flag: 0 gives null, otherwise the object's CREATOR
                // reads it from the parcel.
                validateAccount(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt() != 0 ? ValidateAccountRequest.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            case 47:
                parcel.enforceInterface("mod.google.android.gms.common.internal.IGmsServiceBroker");
                // Same presence-flag pattern for a GetServiceRequest; its creator reads the whole
                // object before the handler runs.
                getService(ServiceCallbacks.asInterface(parcel.readStrongBinder()), parcel.readInt() != 0 ? (GetServiceRequest) GetServiceRequest.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            // Answers descriptor queries without an interface check or a no-exception marker.
            case INTERFACE_TRANSACTION:
                // Interface transaction: report the descriptor
                reply.writeString("mod.google.android.gms.common.internal.IGmsServiceBroker");
                return true;
            default:
                // Codes with no case, including 29 and 39, go to Binder's own onTransact, which
                // handles the system codes it knows and returns false for the rest.
                return super.onTransact(code, parcel, reply, flags);
        }
    }
}
