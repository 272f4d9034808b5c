package mod.google.android.gms.common;

final class ea {

    // Two entries built from encoded byte data.
    static final h[] a = {new eb(h.a("")), new ec(h.a(""))};
}
