package mod.google.android.gms.common;

final class ej {

    // Two entries built from encoded byte data.
    static final h[] a = {new ek(h.a("")), new el(h.a(""))};
}
