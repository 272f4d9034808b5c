package mod.google.android.gms.common;

final class du {

    // Two entries built from encoded byte data.
    static final h[] a = {new dv(h.a("")), new dw(h.a(""))};
}
