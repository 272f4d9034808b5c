/*
 * Static helpers for hashing several values, comparing two possibly null values and starting a
 * ToStringHelper.
 */
package mod.google.android.gms.common.internal;

import java.util.Arrays;

public final class ObjectHelper {
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    public static ToStringHelper toStringHelper(Object instance) {
        return new ToStringHelper(instance);
    }

    /**
     * Two nulls are equal; a null and a non-null are unequal without equals being called.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
