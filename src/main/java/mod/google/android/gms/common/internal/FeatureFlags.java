/*
 * Exposes one constant flag, computed once at class load as false.
 */
package mod.google.android.gms.common.internal;

public class FeatureFlags {

	public static final boolean enabled = computeEnabled();

	private static final boolean computeEnabled() {
		return false;
	}

}
