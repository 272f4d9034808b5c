package mod.google.android.gms.common;

final class ed {

    // Two entries built from encoded byte data.
    static final h[] a = {new ee(h.a("")), new ef(h.a(""))};
}
