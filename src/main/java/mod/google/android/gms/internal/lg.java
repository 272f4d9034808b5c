/*
 * Declares an element-less annotation with default CLASS retention; SdkVersionInfo carries it.
 */
package mod.google.android.gms.internal;

@interface lg {
}
