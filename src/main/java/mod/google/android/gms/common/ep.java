package mod.google.android.gms.common;

final class ep {

    // Two entries built from encoded byte data.
    static final h[] a = {new eq(h.a("")), new er(h.a(""))};
}
