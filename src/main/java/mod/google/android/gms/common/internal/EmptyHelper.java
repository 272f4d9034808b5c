/*
 * Declares a package-private class with no members or behaviour.
 */
package mod.google.android.gms.common.internal;

class EmptyHelper {
}
