package mod.google.android.gms.common.internal;

/**
 * Null checks for this package; a failure carries no message.
 */
final class Preconditions {

	/**
	 * Throws NullPointerException for null, otherwise returns the reference unchanged.
	 */
	static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}
}
