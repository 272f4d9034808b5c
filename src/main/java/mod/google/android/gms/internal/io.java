/*
 * Declares a package-private interface with one method taking two byte arrays.
 */
package mod.google.android.gms.internal;

interface io {

    void a(byte[] roundConst, byte[] temp);
}
