package mod.google.android.gms.common;

// The certificate data of this copy is empty: a(String) decodes nothing and returns an empty array.
abstract class h {

    /**
     * Every call gives a new array, whatever the argument, so callers cannot depend on array
     * identity.
     */
    static byte[] a(String encoded) {
        return new byte[0];
    }

    // Encoded bytes supplied by each entry.
    protected abstract byte[] b();
}
