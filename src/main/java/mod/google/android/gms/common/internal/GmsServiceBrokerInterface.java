/*
 * Declares the calls of the service broker binder interface, one method per transaction code, and
 * GmsServiceBrokerProxy implements them for a remote binder. Most calls take a callbacks object
 * and an int first. Their remaining parameters are strings, string arrays, binders and bundles, in
 * the order the proxy marshals them, so changing a signature or the order of its parameters
 * changes the wire layout.
 */
package mod.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The IGmsServiceBroker calls. Method N is transaction code N; codes 29 and 39 have none.
 */
public interface GmsServiceBrokerInterface extends IInterface {
    /**
     * This is the widest string form: two strings, a string array and a third string, then
     * optional extras.
     */
    void handleTransaction1(ServiceCallbacks callbacks, int number, String text1, String text2, String[] texts, String text3, Bundle extras) throws RemoteException;

    /**
     * Codes 2, 5 to 8, 11 to 18, 23, 25, 27, 37, 38, 41 and 43 share this shape of one string plus
     * extras that may be null.
     */
    void handleTransaction2(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    /**
     * Codes 3, 21, 22, 24, 26, 31, 32, 35, 36, 40, 42, 44 and 45 take only one string after the
     * int.
     */
    void handleTransaction3(ServiceCallbacks callbacks, int number, String text) throws RemoteException;

    /**
     * This is the only code whose arguments stop at the int.
     */
    void handleTransaction4(ServiceCallbacks callbacks, int number) throws RemoteException;

    void handleTransaction5(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction6(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction7(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction8(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    /**
     * Takes the arguments of code 1 and inserts a binder and a fourth string after the third
     * string, before the extras.
     */
    void handleTransaction9(ServiceCallbacks callbacks, int number, String text1, String text2, String[] texts, String text3, IBinder binder, String text4, Bundle extras) throws RemoteException;

    /**
     * Has the same leading fields as code 1 but ends at the string array, with no third string and
     * no extras.
     */
    void handleTransaction10(ServiceCallbacks callbacks, int number, String text1, String text2, String[] texts) throws RemoteException;

    void handleTransaction11(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction12(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction13(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction14(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction15(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction16(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction17(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction18(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    /**
     * Takes one string, then a binder, then optional extras.
     */
    void handleTransaction19(ServiceCallbacks callbacks, int number, String text, IBinder binder, Bundle extras) throws RemoteException;

    /**
     * Here the string array sits between two strings, while codes 1 and 30 put it after two
     * strings.
     */
    void handleTransaction20(ServiceCallbacks callbacks, int number, String text1, String[] texts, String text2, Bundle extras) throws RemoteException;

    void handleTransaction21(ServiceCallbacks callbacks, int number, String text) throws RemoteException;

    void handleTransaction22(ServiceCallbacks callbacks, int number, String text) throws RemoteException;

    void handleTransaction23(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction24(ServiceCallbacks callbacks, int number, String text) throws RemoteException;

    void handleTransaction25(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction26(ServiceCallbacks callbacks, int number, String text) throws RemoteException;

    void handleTransaction27(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    /**
     * Takes no arguments at all, and the proxy sends only the interface token, without a callbacks
     * binder or an int.
     */
    void handleTransaction28() throws RemoteException;

    /**
     * Uses the layout of code 1 without the third string.
     */
    void handleTransaction30(ServiceCallbacks callbacks, int number, String text1, String text2, String[] texts, Bundle extras) throws RemoteException;

    void handleTransaction31(ServiceCallbacks callbacks, int number, String text) throws RemoteException;

    void handleTransaction32(ServiceCallbacks callbacks, int number, String text) throws RemoteException;

    /**
     * The string array comes last, after three strings, where code 1 puts it before its third
     * string.
     */
    void handleTransaction33(ServiceCallbacks callbacks, int number, String text1, String text2, String text3, String[] texts) throws RemoteException;

    /**
     * Takes two strings and no extras.
     */
    void handleTransaction34(ServiceCallbacks callbacks, int number, String text1, String text2) throws RemoteException;

    void handleTransaction35(ServiceCallbacks callbacks, int number, String text) throws RemoteException;

    void handleTransaction36(ServiceCallbacks callbacks, int number, String text) throws RemoteException;

    void handleTransaction37(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction38(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction40(ServiceCallbacks callbacks, int number, String text) throws RemoteException;

    void handleTransaction41(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction42(ServiceCallbacks callbacks, int number, String text) throws RemoteException;

    void handleTransaction43(ServiceCallbacks callbacks, int number, String text, Bundle extras) throws RemoteException;

    void handleTransaction44(ServiceCallbacks callbacks, int number, String text) throws RemoteException;

    void handleTransaction45(ServiceCallbacks callbacks, int number, String text) throws RemoteException;

    /**
     * Sent as code 46, with the request as a flagged parcelable and no int before it.
     */
    void validateAccount(ServiceCallbacks callbacks, ValidateAccountRequest request) throws RemoteException;

    /**
     * Sent as code 47 in the same way; the request carries its own service id, version and package
     * name instead of separate arguments.
     */
    void getService(ServiceCallbacks callbacks, GetServiceRequest request) throws RemoteException;
}
