package mod.google.android.gms.common;

/**
 * Subclasses must still provide b(). The only thing cl adds is the byte[] constructor.
 */
abstract class cl extends h {

    // The entry's bytes are read back through b(), so the array it was built from is not kept.
    cl(byte[] bytes) {
    }
}
