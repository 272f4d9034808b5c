package mod.google.android.gms.common;

/**
 * Each call to b() gets a new array from h.a, so no two callers share one.
 */
final class ek extends cl {
    ek(byte[] bytes) {
        super(bytes);
    }

    // Encoded bytes supplied by this entry.
    @Override
    protected byte[] b() {
        return h.a("");
    }
}
