package mod.google.android.gms.common;

final class dx {

    // Two entries built from encoded byte data.
    static final h[] a = {new dy(h.a("")), new dz(h.a(""))};
}
